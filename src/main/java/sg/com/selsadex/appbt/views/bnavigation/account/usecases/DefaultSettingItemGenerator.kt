/*
 * Builds the ordered list of SettingItem rows for the account settings screen from string
 * resources and the current login state. generate calls one open builder method per row in a fixed
 * order, so the list order is set by generate, and a subclass can change a single row by
 * overriding its builder. The login manager's session decides which account rows appear and what
 * the sign-in row shows. The remote config provider is read only by getSubscriptionName. Each
 * builder reads state when it is called, so each generate call reflects the session at that
 * moment.
 */
package sg.com.selsadex.appbt.views.bnavigation.account.usecases

import android.content.Context
import android.content.res.Resources

import sg.com.selsadex.appbt.R
import sg.com.selsadex.appbt.domains.enums.SettingsType
import sg.com.selsadex.appbt.domains.firebase.remoteconfig.RemoteConfigProvider
import sg.com.selsadex.appbt.inapppurchase.billing.BillingUtils
import sg.com.selsadex.appbt.model.SettingItem
import sg.com.selsadex.appbt.utils.Utils
import sg.com.selsadex.loginmodule.LoginManager
import sg.com.selsadex.loginmodule.external.data.UserType

/**
 * This class consists of all common method of account setting menu items.
 * Subclasses may override [generate] to produce a different set of items.
 */
abstract class DefaultSettingItemGenerator(
    val context: Context,
    val loginManager: LoginManager,
    val configProvider: RemoteConfigProvider
) {

    /**
     * Which rows appear depends on isGoogleUser. A Google user gets no sign-in row, no fingerprint
     * toggle and no connected-devices row, but gets a subscription row. For example, a non-Google
     * subscriber with fingerprint options shown gets header, sign-in, fingerprint, newsletter,
     * general header, downloaded and connected, then the shared tail from the appearance header
     * onward. A Google user gets header, newsletter, general header, downloaded and subscription,
     * then the same tail.
     */
    open fun generate(): List<SettingItem> {
        val resources = context.resources
        return mutableListOf<SettingItem>().apply {
            add(headerSetting(resources))
            if(!loginManager.userSession.isGoogleUser)
                add(subscribeNow(resources))
            // Both conditions must hold, so a Google user never gets the fingerprint toggle, even
            // when shouldShowFingerPrintOptions is true.
            if (loginManager.shouldShowFingerPrintOptions() && !loginManager.userSession.isGoogleUser)
                add(fingerprint(resources))
            add(subscribeToNewsletter(resources))
            add(generalHeader(resources))
            add(downloaded(resources))
            // The connected-devices row needs a subscriber who is not a Google user. A
            // non-subscriber, or any Google user, skips it.
            if (loginManager.isSubscriber() && !loginManager.userSession.isGoogleUser) add(connected(resources))
            if (loginManager.userSession.isGoogleUser){
                // The subtitle comes from getSubscriptionName, which falls back to remote config
                // when the stored purchase name is empty.
                add(subscription(resources,getSubscriptionName()))
            }
            add(appearanceHeader(resources))
            add(appearance())
            add(faq(resources))
            add(about(resources))
            add(enquiry(resources))
            add(help(resources))
            add(notifications(resources))
            add(clearCache(resources))
            add(textToSpeechSpeedHeader(resources))
            add(textToSpeechSpeed())
            add(supportHeader(resources))
            add(customerService(resources))
            add(hotline(resources))
            add(policy(resources))
            add(term(resources))
            add(autoDownloadEpaper(resources))
            add(openSourceLicense(resources))
            // version is added last. It is the only builder here that takes the Context instead of
            // Resources.
            add(version(context))
        }
    }

    /**
     * Uses the purchase name stored in the session when it is not empty. Otherwise it maps the
     * stored purchase id to a name through the in-app product list read from remote config under
     * the key in_app_purchase_products. Whatever BillingUtils returns for that id is passed
     * straight to the caller.
     */
    fun getSubscriptionName(): String {
        val purchaseName = loginManager.userSession.inAppPurchaseData.purchaseName
        if(purchaseName.isNotEmpty()){
            return purchaseName
        }
        return BillingUtils.getPurchaseName(loginManager.userSession.inAppPurchaseData.purchaseId,configProvider.getIAPProductsConfig(context,"in_app_purchase_products"))
    }
    /**
     * The sign-in row's title, action text and status all come from the user type. REGISTERED and
     * PAID users see their username with the logout text and LOGGED_IN status. A logged-out user
     * sees the become-subscriber title with the login text and LOGGED_OUT status. PAID keeps the
     * default of 8.
     */
    open fun subscribeNow(resource: Resources): SettingItem {
        lateinit var title: String
        lateinit var message: String
        lateinit var subStatus: SettingItem.SubStatus
        // REGISTERED is the only type that sets this to 0; every other type passes 8 to
        // subscriberTextVisibility.
        var canCancel = 8
        when (loginManager.getUserType()) {
            UserType.REGISTERED -> {
                title = loginManager.userSession.getUsername()
                message = resource.getString(R.string.settings_logout)
                subStatus = SettingItem.SubStatus.LOGGED_IN
                canCancel = 0
            }
            UserType.PAID -> {
                title = loginManager.userSession.getUsername()
                message = resource.getString(R.string.settings_logout)
                subStatus = SettingItem.SubStatus.LOGGED_IN
            }
            UserType.LOGGED_OUT -> {
                title = resource.getString(R.string.become_subscriber)
                message = resource.getString(R.string.settings_login)
                subStatus = SettingItem.SubStatus.LOGGED_OUT
                canCancel = 8
            }
            else -> {
                canCancel = 8
            }
        }
        // getUserType is called again here, so userType holds what the manager reports at this
        // point, separately from the value the when branched on.
        return SettingItem(
            id = 1,
            type = SettingsType.WITH_TEXT,
            title = title,
            message = message,
            resourceId = R.drawable.ic_setting_arrow_right,
            subStatus = subStatus,
            subscriberTextVisibility = canCancel,
            userType = loginManager.getUserType()
        )
    }

    /**
     * Header rows carry only an id, a type and a title. All five header builders in this class use
     * id 0, so an id of 0 does not tell one header from another.
     */
    open fun headerSetting(resource: Resources): SettingItem {
        return SettingItem(
            id = 0,
            type = SettingsType.HEADER,
            title = resource.getString(R.string.title_account)
        )
    }

    /**
     * isChecked is a snapshot of userAllowedFingerPrint taken when the list is built. It shows a
     * later change only after generate runs again.
     */
    open fun fingerprint(resource: Resources): SettingItem {
        return SettingItem(
            id = 5,
            type = SettingsType.TOGGLE,
            title = resource.getString(R.string.fingerprint),
            isChecked = loginManager.userAllowedFingerPrint()
        )
    }

    open fun subscribeToNewsletter(resource: Resources): SettingItem {
        return SettingItem(
            id = 12,
            type = SettingsType.WITH_IMAGE,
            title = resource.getString(R.string.subscribe_to_newsletter),
            resourceId = R.drawable.ic_setting_arrow_right
        )
    }

    open fun generalHeader(resource: Resources): SettingItem {
        return SettingItem(
            id = 0,
            type = SettingsType.HEADER,
            title = resource.getString(R.string.general)
        )
    }

    /**
     * Ids do not follow list order. Downloaded has id 3, while fingerprint, which generate adds
     * earlier, has id 5.
     */
    open fun downloaded(resource: Resources): SettingItem {
        return SettingItem(
            id = 3,
            type = SettingsType.WITH_IMAGE,
            title = resource.getString(R.string.downloaded_epaper),
            resourceId = R.drawable.ic_setting_arrow_right
        )
    }

    open fun connected(resource: Resources): SettingItem {
        return SettingItem(
            id = 4,
            type = SettingsType.WITH_IMAGE,
            title = resource.getString(R.string.connected_devices),
            resourceId = R.drawable.ic_setting_arrow_right
        )
    }

    /**
     * Carries the purchase id as iapSubscriptionId alongside the display name, so the row keeps the id as
     * well as the name.
     */
    open fun subscription(resource: Resources,subscriptionName: String): SettingItem {
        // subTitle shows the name the caller resolved, while the purchase id is read directly from
        // the session here.
        return SettingItem(
            id = 33,
            type = SettingsType.SUBSCRIPTION,
            title = resource.getString(R.string.subscription),
            resourceId = R.drawable.ic_setting_arrow_right,
            subTitle = subscriptionName,
            iapSubscriptionId = loginManager.userSession.inAppPurchaseData.purchaseId
        )
    }

    open fun appearanceHeader(resource: Resources): SettingItem {
        return SettingItem(
            id = 0,
            type = SettingsType.HEADER,
            title = resource.getString(R.string.appearance)
        )
    }

    /**
     * Has no title or resource. Only the APPEARANCE type marks this row.
     */
    open fun appearance(): SettingItem {
        return SettingItem(
            id = 6,
            type = SettingsType.APPEARANCE
        )
    }

    /**
     * faq, help, about and enquiry have ids 7 to 10, but generate adds them in the order faq,
     * about, enquiry, help. Display order comes from generate, not from the id.
     */
    open fun faq(resource: Resources): SettingItem {
        return SettingItem(
            id = 7,
            type = SettingsType.WITH_IMAGE,
            title = resource.getString(R.string.faq),
            resourceId = R.drawable.ic_setting_arrow_right
        )
    }

    open fun help(resource: Resources): SettingItem {
        return SettingItem(
            id = 8,
            type = SettingsType.WITH_IMAGE,
            title = resource.getString(R.string.help),
            resourceId = R.drawable.ic_setting_arrow_right
        )
    }

    open fun about(resource: Resources): SettingItem {
        return SettingItem(
            id = 9,
            type = SettingsType.WITH_IMAGE,
            title = resource.getString(R.string.about_this_app),
            resourceId = R.drawable.ic_setting_arrow_right
        )
    }

    open fun enquiry(resource: Resources): SettingItem {
        return SettingItem(
            id = 10,
            type = SettingsType.WITH_IMAGE,
            title = resource.getString(R.string.advertising_enquiry),
            resourceId = R.drawable.ic_setting_arrow_right
        )
    }

    /**
     * The title is the version string resource, one space, then Utils.getAppVersionName(). It is
     * read through the passed Context, not the class's own. No resourceId is set.
     */
    open fun version(context: Context): SettingItem {
        return SettingItem(
            id = 11,
            type = SettingsType.WITH_IMAGE,
            title = "${context.resources.getString(R.string.version)} ${Utils.getAppVersionName()}"
        )
    }

    /**
     * WITH_TEXT row that sets only a title; unlike the sign-in row, it has no message.
     */
    open fun notifications(resource: Resources): SettingItem {
        return SettingItem(
            id = 19,
            type = SettingsType.WITH_TEXT,
            title = resource.getString(R.string.notifications)
        )
    }

    open fun textToSpeechSpeedHeader(resource: Resources) =
        SettingItem(
            id = 0,
            type = SettingsType.HEADER,
            title = resource.getString(R.string.text_to_speech_speed)
        )

    /**
     * Like appearance, it has no title; the TEXT_TO_SPEECH type alone marks the row under its
     * header.
     */
    open fun textToSpeechSpeed() =
        SettingItem(
            id = 16,
            type = SettingsType.TEXT_TO_SPEECH
        )

    open fun supportHeader(resource: Resources): SettingItem {
        return SettingItem(
            id = 0,
            type = SettingsType.HEADER,
            title = resource.getString(R.string.support)
        )
    }

    /**
     * customerService and hotline are WITH_TEXT rows with ids 21 and 22 and a title only. They
     * follow the support header in generate.
     */
    open fun customerService(resource: Resources) =
        SettingItem(
            id = 21,
            type = SettingsType.WITH_TEXT,
            title = resource.getString(R.string.email_customer_service)
        )

    open fun hotline(resource: Resources) =
        SettingItem(
            id = 22,
            type = SettingsType.WITH_TEXT,
            title = resource.getString(R.string.call_our_hotline)
        )

    open fun policy(resource: Resources): SettingItem {
        return SettingItem(
            id = 15,
            type = SettingsType.WITH_IMAGE,
            title = resource.getString(R.string.privacy_policy),
            resourceId = R.drawable.ic_setting_arrow_right
        )
    }
    /**
     * A LINE row with id 17 and no title. generate does not add it to its list.
     */
    open fun line(): SettingItem {
        return SettingItem(
            id = 17,
            type = SettingsType.LINE
        )
    }

    open fun term(resource: Resources): SettingItem {
        return SettingItem(
            id = 14,
            type = SettingsType.WITH_IMAGE,
            title = resource.getString(R.string.terms_and_conditions),
            resourceId = R.drawable.ic_setting_arrow_right
        )
    }

    /**
     * Credits row uses WITH_IMAGE but sets no resourceId, unlike the other WITH_IMAGE rows.
     */
    open fun openSourceLicense(resource: Resources): SettingItem {
        return SettingItem(
            id = 38,
            type = SettingsType.WITH_IMAGE,
            title = resource.getString(R.string.credits)
        )
    }

    open fun clearCache(resource: Resources): SettingItem {
        return SettingItem(
            id = 20,
            type = SettingsType.WITH_TEXT,
            title = resource.getString(R.string.clear_cache)
        )
    }

    /**
     * isChecked is the literal true, so this row is always built checked.
     */
    open fun autoDownloadEpaper(resource: Resources): SettingItem {
        return SettingItem(
            id = 18,
            type = SettingsType.TOGGLE,
            title = resource.getString(R.string.auto_download_epaper),
            isChecked = true
        )
    }
}
