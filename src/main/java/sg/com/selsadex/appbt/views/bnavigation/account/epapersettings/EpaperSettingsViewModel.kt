/*
 * Builds the e-paper settings list and keeps its two auto-download toggles in step with stored
 * preferences and push topic subscriptions. load takes the items from the generator, sets the two
 * toggle items' checked state from the account settings use case, and then publishes the list
 * through settingItems. init calls load once, so an observer attached later gets a filled list
 * straight away. Each toggle handler first stores the new flag and then syncs the matching push
 * topic, passing in that toggle's own observer.
 */
package sg.com.selsadex.appbt.views.bnavigation.account.epapersettings

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModel
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import sg.com.selsadex.appbt.domains.enums.SubscriptionTopics
import sg.com.selsadex.appbt.domains.push.data.PushApiAction
import sg.com.selsadex.appbt.domains.push.data.PushResponseLoaderObserver
import sg.com.selsadex.appbt.domains.push.usecase.SyncPushTopicUseCase
import sg.com.selsadex.appbt.model.SettingItem
import sg.com.selsadex.appbt.views.bnavigation.account.usecases.interfaces.AccountSettingsUseCase

class EpaperSettingsViewModel : ViewModel(), KoinComponent {

    /**
     * Holds the list the view renders; getItem and observeSettingItem both read from it.
     */
    val settingItems = MutableLiveData<List<SettingItem>>()

    private val itemGenerator: EpaperSettingsItemGenerator by inject()
    private val accountSettingsUseCase: AccountSettingsUseCase by inject()
    private val syncPushTopicUseCase: SyncPushTopicUseCase by inject()
    val autoDownloadObserver: PushResponseLoaderObserver
    val shinMinAutoDownloadObserver: PushResponseLoaderObserver

    init {
        // Both observers report into the same action stream
        val pushApiAction = MutableLiveData<PushApiAction>()
        autoDownloadObserver = PushResponseLoaderObserver(pushApiAction)
        shinMinAutoDownloadObserver = PushResponseLoaderObserver(pushApiAction)
        // load runs last in init, after the injected delegates above are declared; it uses
        // itemGenerator and accountSettingsUseCase, which Koin resolves lazily on first access.
        load()
    }

    /**
     * Returns null before any list has been published; a position outside the list throws from
     * List.get.
     */
    fun getItem(position: Int) = settingItems.value?.get(position)

    fun load() {
        // An id that the generated list lacks is skipped through firstOrNull and ?., so the other
        // toggle is still set.
        val generatedItems = itemGenerator.generate()
        // Item id 18: e-paper auto download toggle
        generatedItems.firstOrNull { it.id == 18 }
            ?.isChecked = accountSettingsUseCase.isEPaperAutoDownloadEnabled()
        // Item id 30: Shin Min e-paper auto download toggle
        generatedItems.firstOrNull { it.id == 30 }
            ?.isChecked = accountSettingsUseCase.isShinMinEPaperAutoDownloadEnabled()
        // setValue must be called on the main thread, so load is only usable there.
        settingItems.value = generatedItems
    }

    fun onAutoDownloadToggle(autoDownloadEnabled: Boolean) {
        // The flag is stored before the topic sync, so a later load shows the user's choice
        // whatever the sync reports.
        accountSettingsUseCase.enableEPaperAutoDownload(autoDownloadEnabled)
        syncPushTopicUseCase.syncTopicSubscription(
            autoDownloadObserver,
            SubscriptionTopics.AUTO_DOWNLOAD,
            autoDownloadEnabled
        )
    }

    /**
     * Same order as onAutoDownloadToggle, but with the Shin Min preference, the AUTO_DOWNLOAD_SM
     * topic and its own observer.
     */
    fun onShinMinAutoDownloadToggle(autoDownloadEnabled: Boolean) {
        accountSettingsUseCase.enableShinMinEPaperAutoDownload(autoDownloadEnabled)
        syncPushTopicUseCase.syncTopicSubscription(
            shinMinAutoDownloadObserver,
            SubscriptionTopics.AUTO_DOWNLOAD_SM,
            autoDownloadEnabled
        )
    }

    /**
     * LiveData hands the current list to the observer once the owner is active, and again on each
     * later load.
     */
    fun observeSettingItem(
        lifecycle: LifecycleOwner,
        observer: Observer<List<SettingItem>>
    ) {
        settingItems.observe(lifecycle, observer)
    }
}
