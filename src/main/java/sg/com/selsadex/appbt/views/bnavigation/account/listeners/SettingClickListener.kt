/*
 * Routes taps, toggles and slider changes on the account settings rows. Each callback looks up the
 * SettingItem at the given position through the view model and branches on its id. Navigation goes
 * through the injected ActivityLauncher, and state changes go back to AccountViewModel. Subclasses
 * can override the two open methods for external links and subscribing.
 */
package sg.com.selsadex.appbt.views.bnavigation.account.listeners

import android.content.Context
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import sg.com.selsadex.appbt.R
import sg.com.selsadex.appbt.base.BaseFragment
import sg.com.selsadex.appbt.model.SettingItem
import sg.com.selsadex.appbt.views.bnavigation.ActivityLauncher
import sg.com.selsadex.appbt.views.bnavigation.account.AccountViewModel
import sg.com.selsadex.appbt.views.notification.NotificationFragment
import sg.com.selsadex.loginmodule.LoginManager

/**
 * Clicks of the account tab's setting rows, by row id (SettingItem's constants). Subscribing goes
 * through in-app purchase here; SettingEshopClickListener sends it and external links to the
 * browser instead.
 */
open class SettingClickListener(
    private val viewModel: AccountViewModel,
    private val baseFragment: BaseFragment
) : BaseSettingClickListener(), KoinComponent {

    /**
     * Both fields are resolved lazily through KoinComponent on first use.
     */
    private val activityLauncher: ActivityLauncher by inject()
    private val loginManager: LoginManager by inject()

    override fun clicked(position: Int) {
        // A position without an item, or a fragment no longer attached to a context, ends the
        // click with no effect.
        val item = viewModel.getSectionItem(position) ?: return
        val context = baseFragment.context ?: return
        // Ids without a branch open their url in the web view only when the url is not blank;
        // otherwise the tap does nothing.
        when (item.id) {
            SettingItem.SUBSCRIBE -> {
                // A logged-in status logs the user out; any other status opens the login screen.
                if (item.subStatus == SettingItem.SubStatus.LOGGED_IN) loginManager.logoutUser()
                else activityLauncher.launchLoginActivity(context)
            }
            SettingItem.DOWNLOADED -> activityLauncher.launchDownloadedPdfActivity(context, item.analyticInfo)
            SettingItem.CONNECTED_DEVICE -> activityLauncher.launchConnectedDevicesActivity(context)
            SettingItem.FAQ -> activityLauncher.launchFAQ(context, item.analyticInfo)
            SettingItem.ABOUT -> activityLauncher.launchAboutAppActivity(context)
            SettingItem.NOTIFICATION -> NotificationFragment.startFragment(baseFragment, item.analyticInfo)
            SettingItem.NEWSLETTER -> activityLauncher.launchNewsletter(context)
            SettingItem.TNC -> activityLauncher.launchTnc(context)
            SettingItem.PRIVACY -> activityLauncher.launchPrivacyPolicy(context)
            SettingItem.EPAPER_SETTINGS -> activityLauncher.launchEpaperSettingsActivity(context)
            SettingItem.READING_SETTINGS -> activityLauncher.launchReadingSettingsActivity(context)
            SettingItem.TEXT_TO_SPEECH_SETTINGS -> activityLauncher.launchTextToSpeechSettingsActivity(context)
            // The version row goes back to the view model with its position instead of launching a
            // screen.
            SettingItem.VERSION -> viewModel.settingItemClicked(position)
            SettingItem.CUSTOMER_SERVICE -> activityLauncher.launchEmailIntent(context, context.getString(R.string.cs_email))
            else -> if (item.url.isNotBlank()) onExternalBrowserLinkClick(item)
        }
    }

    override fun subscribeClicked(position: Int) {
        viewModel.getSectionItem(position)?.let {
            // The version row's button acts like a version tap, and any other row goes to
            // onSubscribeLinkClick.
            if (it.id == SettingItem.VERSION) viewModel.settingItemClicked(position) else onSubscribeLinkClick(it)
        }
    }

    override fun switch(position: Int, flag: Boolean) {
        // A missing item, or any id other than these four, ignores the toggle; the fingerprint
        // toggle passes a context that is null once the fragment has detached.
        when (viewModel.getSectionItem(position)?.id) {
            SettingItem.FINGERPRINT -> viewModel.onFingerprintToggle(flag, baseFragment.context)
            SettingItem.APPEARANCE -> viewModel.onAppearanceToggle(flag)
            SettingItem.AUTO_DOWNLOAD -> viewModel.onAutoDownloadToggle(flag)
            SettingItem.NOTIFICATION -> viewModel.onNotificationToggle(flag)
        }
    }

    override fun progressUpdate(position: Int, value: Float) {
        // Only the appearance and text to speech sliders report progress; other ids are ignored.
        when (viewModel.getSectionItem(position)?.id) {
            SettingItem.APPEARANCE -> viewModel.onAppearanceProgress(value)
            SettingItem.TEXT_TO_SPEECH -> viewModel.onTextToSpeechProgress(value)
        }
    }

    /**
     * Opens the store's subscription management page for this app's package in the browser; a null
     * productId becomes an empty sku parameter.
     */
    override fun manageSubscriptionClicked(context: Context, productId: String?) {
        activityLauncher.launchBrowser(
            context,
            "https://play.google.com/store/account/subscriptions?sku=${productId.orEmpty()}&package=${context.packageName}"
        )
    }

    open fun onExternalBrowserLinkClick(settingsItem: SettingItem) {
        baseFragment.context?.let {
            activityLauncher.launchWebViewActivity(it, settingsItem.url, settingsItem.title, settingsItem.analyticInfo)
        }
    }

    open fun onSubscribeLinkClick(settingsItem: SettingItem) {
        baseFragment.activity?.let {
            // 202: the product list opened from the settings (onboarding 200, article 201, menu 203)
            activityLauncher.launchInAppPurchaseProductList(it, 202)
        }
    }
}
