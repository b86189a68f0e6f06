/*
 * Holds the account settings screen state. It builds the setting rows from generated defaults,
 * overlays stored toggle and slider values from the settings use cases, and publishes the list
 * through LiveData for the screen to observe. Toggle and slider callbacks write straight back to
 * those use cases, and the auto-download toggle also syncs a push topic whose progress reaches
 * pushApiAction through loaderObserver. Screen events such as dialogs, loading and logout errors
 * go out through actionType. setupLogin registers the login and logout callbacks, which route back
 * through updateLogin to rebuild the list, and tearDownLogin removes them.
 */
package sg.com.selsadex.appbt.views.bnavigation.account

import android.content.Context
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import org.koin.core.component.KoinComponent
import org.koin.core.component.get
import org.koin.core.component.inject
import sg.com.selsadex.appbt.domains.friendlyMessage
import sg.com.selsadex.appbt.domains.enums.SubscriptionTopics
import sg.com.selsadex.appbt.domains.push.data.PushApiAction
import sg.com.selsadex.appbt.domains.push.data.PushApiActionObserver
import sg.com.selsadex.appbt.domains.push.data.PushResponseLoaderObserver
import sg.com.selsadex.appbt.domains.push.usecase.SyncPushTopicUseCase
import sg.com.selsadex.appbt.model.SettingItem
import sg.com.selsadex.appbt.pushnotification.onesignal.subscription.SubscriptionManager
import sg.com.selsadex.appbt.utils.BuildConfigProvider
import sg.com.selsadex.appbt.views.bnavigation.account.listeners.LogoutSettingListener
import sg.com.selsadex.appbt.views.bnavigation.account.login.SettingsPageLoginCallback
import sg.com.selsadex.appbt.views.bnavigation.account.login.SettingsPageLogoutCallback
import sg.com.selsadex.appbt.views.bnavigation.account.usecases.DefaultSettingItemGenerator
import sg.com.selsadex.appbt.views.bnavigation.account.usecases.interfaces.AccountSettingsUseCase
import sg.com.selsadex.appbt.views.bnavigation.account.usecases.interfaces.SettingsDownloadedUseCase
import sg.com.selsadex.appbt.views.bnavigation.account.usecases.interfaces.SettingsNotificationUseCase
import sg.com.selsadex.loginmodule.LoginManager

class AccountViewModel(
    private val accSettingsUseCase: AccountSettingsUseCase,
    private val loginManager: LoginManager,
    private val analyticManager: SettingsAnalyticManager,
    private val syncPushTopicUseCase: SyncPushTopicUseCase,
    private val notificationUseCase: SettingsNotificationUseCase,
    private val downloadedUseCase: SettingsDownloadedUseCase
) : ViewModel(), KoinComponent, LogoutSettingListener {

    /**
     * One-off screen events for the view, set from toggle, click and logout callbacks.
     */
    private val actionType = MutableLiveData<ActionType>()
    private val settingItems = MutableLiveData<List<SettingItem>>()
    private val defaultSettingItemGenerator: DefaultSettingItemGenerator by inject()
    /**
     * Both callbacks receive this view model as their listener, which is why it implements
     * LogoutSettingListener.
     */
    private val logoutCallback = SettingsPageLogoutCallback(this)
    private val loginCallback = SettingsPageLoginCallback(this)

    private val pushApiAction = MutableLiveData<PushApiAction>()
    /**
     * Wraps pushApiAction so topic-sync results reported to the loader observer reach whoever
     * calls observeFirebaseApiAction.
     */
    private val loaderObserver = PushResponseLoaderObserver(pushApiAction)
    /**
     * Public alias of settingItems, the same LiveData instance, so a write through either is seen
     * by observers of both.
     */
    val settingItemState: MutableLiveData<List<SettingItem>> = settingItems

    init {
        analyticManager.sendScreenView()
        // The publication's push topics, fetched once, for the notifications row's preferences.
        get<SubscriptionManager>().init()
    }

    /**
     * Mutates the freshly generated default rows in place; firstOrNull skips any id missing from
     * the generated list, so an absent row never throws.
     */
    private fun buildSettingItems(): List<SettingItem> {
        val items = defaultSettingItemGenerator.generate()
        // 6: appearance, 18: e-paper auto download, 16: text to speech, 19: notifications
        items.firstOrNull { it.id == 6 }?.apply {
            isChecked = accSettingsUseCase.isAppearanceEnabled()
        }
        items.firstOrNull { it.id == 6 }?.apply {
            progress = accSettingsUseCase.appearanceValue
        }
        items.firstOrNull { it.id == 18 }?.apply {
            isChecked = accSettingsUseCase.isEPaperAutoDownloadEnabled()
        }
        items.firstOrNull { it.id == 16 }?.apply {
            progress = accSettingsUseCase.textToSpeechValue
        }
        items.firstOrNull { it.id == 19 }?.apply {
            isChecked = notificationUseCase.isNotificationEnabled()
        }
        return items
    }

    /**
     * Returns null before the first load has published a list; a position outside a loaded list
     * throws from List.get.
     */
    fun getSectionItem(position: Int): SettingItem? = settingItems.value?.get(position)

    /**
     * Rows are built synchronously, but the downloaded check runs in a coroutine in
     * viewModelScope, so the LiveData update lands after that check finishes and only while the
     * view model is alive.
     */
    fun loadSettingsItem() {
        val items = buildSettingItems()
        viewModelScope.launch {
            // Example: with rows [3, 6, 11] and shouldShowDownloaded false, the published list is
            // [6, 11].
            if (downloadedUseCase.shouldShowDownloaded()) {
                settingItems.value = items
            } else {
                // 3: downloaded items entry
                settingItems.value = items.filter { it.id != 3 }
            }
        }
    }

    fun onAppearanceProgress(value: Float) {
        accSettingsUseCase.appearanceValue = value
    }

    fun onAppearanceToggle(value: Boolean) {
        accSettingsUseCase.enableAppearance(value)
        // Turning appearance on in a BT build resets the slider to 2.0; turning it off, or any
        // other build, leaves the stored value unchanged.
        if (BuildConfigProvider.isBTPub() && value) {
            accSettingsUseCase.appearanceValue = 2.0f
        }
    }

    fun onAutoDownloadToggle(autoDownloadEnabled: Boolean) {
        accSettingsUseCase.enableEPaperAutoDownload(autoDownloadEnabled)
        // The stored preference is written first, then the AUTO_DOWNLOAD push topic is subscribed
        // or unsubscribed to match, with results reported through loaderObserver.
        syncPushTopicUseCase.syncTopicSubscription(
            loaderObserver, SubscriptionTopics.AUTO_DOWNLOAD, autoDownloadEnabled
        )
    }

    /**
     * With no enrolled fingerprint, enabling asks the view to show a dialog instead, while
     * disabling still records the opt-out; with enrollment the choice goes straight to the login
     * manager.
     */
    fun onFingerprintToggle(enabled: Boolean, context: Context?) {
        if (loginManager.isFingerprintEnrolled()) {
            loginManager.userAllowBiometric(enabled, context)
        } else {
            if (enabled) {
                actionType.value = ActionType.ShowDialog
            } else {
                loginManager.userAllowBiometric(false, context)
            }
        }
    }

    fun onNotificationToggle(isEnabled: Boolean) {
        notificationUseCase.enableNotification(isEnabled)
        analyticManager.sendPushNotificationOption(isEnabled)
    }

    fun onTextToSpeechProgress(value: Float) {
        accSettingsUseCase.textToSpeechValue = value
    }

    /**
     * Only the app version row emits an event; taps on other rows, or before any list is loaded,
     * do nothing here.
     */
    fun settingItemClicked(position: Int) {
        // 11: app version entry
        if (settingItems.value?.get(position)?.id == 11) {
            actionType.value = ActionType.VersionClicked
        }
    }

    /**
     * tearDownLogin removes these same instances, held in fields, so registration and removal stay
     * matched.
     */
    fun setupLogin() {
        loginManager.add(loginCallback)
        loginManager.add(logoutCallback)
    }

    fun tearDownLogin() {
        loginManager.remove(loginCallback)
        loginManager.remove(logoutCallback)
    }

    /**
     * A login state change rebuilds the whole list, including a fresh downloaded check.
     */
    fun updateLoginStatus() {
        loadSettingsItem()
    }

    fun observeActionType(lifecycle: LifecycleOwner, observer: Observer<ActionType?>) {
        actionType.observe(lifecycle, observer)
    }

    fun observeFirebaseApiAction(lifecycle: LifecycleOwner, observer: PushApiActionObserver) {
        pushApiAction.observe(lifecycle, observer)
    }

    fun observeSettingItem(lifecycle: LifecycleOwner, observer: Observer<List<SettingItem>?>) {
        settingItems.observe(lifecycle, observer)
    }

    override fun updateLogin() {
        updateLoginStatus()
    }

    /**
     * Loading(true) asks the view to show the logout progress dialog and Loading(false) to hide
     * it.
     */
    override fun showLogoutProgressDialog(isShow: Boolean) {
        actionType.value = ActionType.Loading(isShow)
    }

    override fun showLogoutError(error: Throwable) {
        // friendlyMessage turns the throwable into the text passed to the view.
        actionType.value = ActionType.LogoutError(error.friendlyMessage())
    }
}
