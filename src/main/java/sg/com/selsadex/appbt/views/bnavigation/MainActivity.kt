package sg.com.selsadex.appbt.views.bnavigation

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.net.Network
import android.net.Uri
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.launch
import org.koin.android.ext.android.get
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import sg.com.selsadex.appbt.data.interceptors.ConnectionState
import sg.com.selsadex.appbt.domains.push.data.PushApiActionObserver
import sg.com.selsadex.appbt.inappupdate.InAppUpdate
import sg.com.selsadex.appbt.utils.DeepLinkUtils
import sg.com.selsadex.appbt.views.bnavigation.main.ExpandDeeplinkState
import sg.com.selsadex.appbt.views.bnavigation.main.MainView
import sg.com.selsadex.appbt.views.bnavigation.play.podcast.PodcastManager
import sg.com.selsadex.appbt.views.podcast.PodcastVM

/**
 * The launcher: bottom navigation over the app's screens. The intent's data is the deep link to open,
 * with the extras [KEY_FROM] (analytics source) and [KEY_LAUNCH_IN_BROWSER].
 */
class MainActivity : AppCompatActivity() {

    private val viewModel: MainActivityViewModel by viewModel()
    private val mainView: MainView by lazy { get<MainView>() }
    private val podcastVM: PodcastVM by viewModel()
    private val podcastManager: PodcastManager by inject()
    private val deepLinkUtils: DeepLinkUtils by inject()
    private val inAppUpdate: InAppUpdate by inject()
    // A network (again) available resumes the e-paper downloads that were interrupted.
    private val networkCallback = object : ConnectivityManager.NetworkCallback() {
        override fun onAvailable(network: Network) = viewModel.onNetworkChanged(ConnectionState.NetworkActive)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(mainView.inflate(layoutInflater, null, savedInstanceState))
        mainView.setFragmentManager(supportFragmentManager)
        mainView.setupNavBar(this)
        mainView.setupPlayerHostFragment(this)
        // The podcast player sits in the player host, hidden until a podcast is loaded; the screens show or hide
        // it through the shared PodcastVM.
        mainView.createPodcastPlayer()
        podcastManager.setup(this, null)
        podcastManager.bindService()
        podcastVM.observePlayerVisibility(this) { mainView.changeState(it) }
        podcastVM.restorePlayerVisibility()

        viewModel.observeIsBottomNavView(this) { mainView.visibleNavBar(it) }
        viewModel.observeFirebaseApiAction(this, PushApiActionObserver(mainView))
        // The link of the intent, once expanded, opens its screen (article, web view, PDF, ...).
        viewModel.expandedUrlLiveData.observe(this) { state ->
            if (state is ExpandDeeplinkState.ExpandedUrlLoaded) deepLinkUtils.launchDeepLink(this, state.value, state.from)
        }
        lifecycleScope.launch {
            viewModel.badgePreferenceFlow.collect { mainView.showBadge(it.show) }
        }

        viewModel.fetchRemoteConfig()
        viewModel.startPurger()
        viewModel.saveAdsId()
        viewModel.syncFirebaseInstanceIdToken()
        // A Play update: its flow starts at launch; a downloaded flexible update is offered on the main view.
        inAppUpdate.setSuccessListener(this)
        inAppUpdate.setInstalledListener(mainView)
        inAppUpdate.checkUpdate()
        getSystemService(ConnectivityManager::class.java).registerDefaultNetworkCallback(networkCallback)
        handleDeepLink(intent)
    }

    override fun onDestroy() {
        getSystemService(ConnectivityManager::class.java).unregisterNetworkCallback(networkCallback)
        inAppUpdate.unregisterListener()
        podcastManager.unbindService()
        super.onDestroy()
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        handleDeepLink(intent)
    }

    private fun handleDeepLink(intent: Intent) {
        // A home widget tap opens the package's launch intent with the widget's action: the Flutter host's widget
        // plugin takes it on from there.
        if (intent.action?.startsWith(WIDGET_ACTION_PREFIX) == true) {
            startActivity(Intent(intent).setClass(this, com.tortalin.st.MainActivity::class.java))
            return
        }
        viewModel.getDeepLinkUrl(this, intent)?.let { url ->
            viewModel.handleDeepLink(
                this, url, intent.getStringExtra(KEY_FROM).orEmpty(), intent.getBooleanExtra(KEY_LAUNCH_IN_BROWSER, false)
            )
        }
    }

    companion object {
        const val KEY_FROM = "from"
        const val KEY_LAUNCH_IN_BROWSER = "launchinbrowser"
        private const val WIDGET_ACTION_PREFIX = "com.selsadex.flutter_home_widget.action.WIDGET_OPEN_"

        /** The intent that opens the launcher on [url] (none: the launcher's start), tagged with [from]. */
        fun getIntent(context: Context, url: String = "", from: String): Intent =
            Intent(context, MainActivity::class.java).apply {
                if (url.isNotEmpty()) data = Uri.parse(url)
                putExtra(KEY_FROM, from)
            }

        fun launch(context: Context, url: String, from: String, launchInBrowser: Boolean) {
            context.startActivity(getIntent(context, url, from).apply {
                putExtra(KEY_LAUNCH_IN_BROWSER, launchInBrowser)
                if (context !is Activity) addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            })
        }

        /** Back to the running launcher, closing the screens above it. */
        fun launchToPage(context: Context) {
            context.startActivity(Intent(context, MainActivity::class.java).apply {
                addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP)
                if (context !is Activity) addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            })
        }
    }
}
