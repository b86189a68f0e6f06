/*
 * Runs startup tasks and deep-link routing for an activity, with each collaborator injected lazily
 * by Koin and built only when its value is first read. Deep links go from getDeepLinkUrl into
 * handleDeepLink, whose expansion results reach expandedUrlLiveData through expandUrlObserver.
 * Push token sync results pass through pushResponseLoaderObserver into pushApiActionLiveData,
 * which callers watch through observeFirebaseApiAction.
 */
package sg.com.selsadex.appbt.views.bnavigation

import android.content.Context
import android.content.Intent
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import bolts.AppLinks
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.launch
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import sg.com.selsadex.appbt.data.interceptors.ConnectionState
import sg.com.selsadex.appbt.domains.SingleLiveEvent
import sg.com.selsadex.appbt.domains.firebase.firebaseinstance.usecase.SyncFirebaseInstanceIdTokenUseCase
import sg.com.selsadex.appbt.domains.firebase.realtimedatabase.RealtimeDbManager
import sg.com.selsadex.appbt.domains.firebase.remoteconfig.RemoteConfigManager
import sg.com.selsadex.appbt.domains.push.data.PushApiAction
import sg.com.selsadex.appbt.domains.push.data.PushApiActionObserver
import sg.com.selsadex.appbt.domains.push.data.PushResponseLoaderObserver
import sg.com.selsadex.appbt.domains.usecases.ExpandURLUseCase
import sg.com.selsadex.appbt.domains.usecases.StartPurgerUseCase
import sg.com.selsadex.appbt.utils.WebViewUtil
import sg.com.selsadex.appbt.utils.preference.BadgePreference
import sg.com.selsadex.appbt.utils.preference.BadgePreferenceRepository
import sg.com.selsadex.appbt.views.aaid.RetrieveAdsIdUseCase
import sg.com.selsadex.appbt.views.bnavigation.main.ExpandDeeplinkState
import sg.com.selsadex.appbt.views.bnavigation.main.ExpandURLObserver
import sg.com.selsadex.pdfdirector.downloader.zip.ZipDownloader

class MainActivityViewModel : ViewModel(), KoinComponent {
    val expandedUrlLiveData = SingleLiveEvent<ExpandDeeplinkState>()
    val isBottomNavViewLiveData = SingleLiveEvent<Boolean>()

    private val remoteConfigManager: Lazy<RemoteConfigManager> = inject()
    private val realtimeDbManager: Lazy<RealtimeDbManager> = inject()
    private val syncFirebaseInstanceIdTokenUseCase: Lazy<SyncFirebaseInstanceIdTokenUseCase> = inject()
    private val expandUrlUseCase: Lazy<ExpandURLUseCase> = inject()
    private val startPurgerUseCase: Lazy<StartPurgerUseCase> = inject()

    /**
     * Private, and in this class written only through pushResponseLoaderObserver; outside code can
     * only observe it through observeFirebaseApiAction.
     */
    private val pushApiActionLiveData: MutableLiveData<PushApiAction> = MutableLiveData<PushApiAction>()
    private val pushResponseLoaderObserver = PushResponseLoaderObserver(pushApiActionLiveData)
    private val expandUrlObserver = ExpandURLObserver(expandedUrlLiveData)

    private val zipDownloader: Lazy<ZipDownloader> = inject()
    private val webViewUtil: Lazy<WebViewUtil> = inject()
    private val retrieveAdsIdUseCase: Lazy<RetrieveAdsIdUseCase> = inject()
    private val badgePreferenceRepository: Lazy<BadgePreferenceRepository> = inject()
    /**
     * Reading value here resolves the repository while the ViewModel is being constructed, unlike
     * the other injected dependencies.
     */
    val badgePreferenceFlow: Flow<BadgePreference> = badgePreferenceRepository.value.badgePreferenceFlow

    /**
     * Issues the four calls in this order and returns nothing, so callers get no result or error
     * from it.
     */
    fun fetchRemoteConfig() {
        remoteConfigManager.value.fetchRemoteConfig()
        remoteConfigManager.value.activateRemoteConfig()
        realtimeDbManager.value.getFeaturesEnableConfig()
        realtimeDbManager.value.setupRealtimeRemoteConfig()
    }

    fun getDeepLinkUrl(context: Context, intent: Intent): String? {
        // Returns null when the intent carries no data URI. Otherwise it prefers the target URL
        // that Bolts AppLinks takes from an inbound app link, and falls back to the raw data
        // string when that lookup gives null.
        return intent.dataString?.let {
            AppLinks.getTargetUrlFromInboundIntent(context, intent)?.toString() ?: it
        }
    }

    fun handleDeepLink(
        context: Context,
        url: String,
        from: String = "",
        launchInBrowser: Boolean = false
    ) {
        // launchInBrowser is checked first, so a redirect.php URL still opens in a custom tab when
        // it is true. For example, with launchInBrowser false and a URL ending in
        // /redirect.php?id=5, IgnoreUrlLoading is posted and no expansion runs.
        if (launchInBrowser) {
            webViewUtil.value.launchCustomTab(context, url)
        } else if (url.contains("redirect.php")) {
            expandedUrlLiveData.value = ExpandDeeplinkState.IgnoreUrlLoading
        } else {
            // Expansion runs on the IO scheduler, and its result is delivered on the main thread
            // to expandUrlObserver, which was built with expandedUrlLiveData.
            expandUrlUseCase.value.invoke(url)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .also {
                    // expandUrlObserver is one instance shared by every call, so from is stored on
                    // it just before subscribing and holds the most recent caller's value.
                    expandUrlObserver.analyticsFrom = from
                    it.subscribe(expandUrlObserver)
                }
        }
    }

    fun onNetworkChanged(state: ConnectionState) {
        // Only NetworkActive resumes the zip downloader; any other state is ignored, and nothing
        // here pauses it.
        if (state is ConnectionState.NetworkActive) {
            zipDownloader.value.resume()
        }
    }

    /** Runs the purger use case. */
    fun startPurger() {
        startPurgerUseCase.value.invoke()
    }

    /** Syncs the Firebase instance id token. */
    fun syncFirebaseInstanceIdToken() {
        // pushResponseLoaderObserver was built with pushApiActionLiveData, so the sync's outcomes
        // reach observers registered through observeFirebaseApiAction.
        syncFirebaseInstanceIdTokenUseCase.value.syncTokenAdd(pushResponseLoaderObserver)
    }

    fun observeFirebaseApiAction(lifecycle: LifecycleOwner, observer: PushApiActionObserver) {
        // The observation is bound to the given lifecycle owner and is dropped when that owner is
        // destroyed.
        pushApiActionLiveData.observe(lifecycle, observer)
    }

    fun observeIsBottomNavView(lifecycle: LifecycleOwner, observer: Observer<Boolean>) {
        // Nothing in this class sets isBottomNavViewLiveData, so any values this observer gets are
        // set from outside.
        isBottomNavViewLiveData.observe(lifecycle, observer)
    }

    fun saveAdsId() {
        // viewModelScope cancels the update if the ViewModel is cleared before it finishes.
        viewModelScope.launch {
            retrieveAdsIdUseCase.value.updateAdsId()
        }
    }
}
