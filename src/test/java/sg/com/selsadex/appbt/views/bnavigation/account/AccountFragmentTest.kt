package sg.com.selsadex.appbt.views.bnavigation.account

import android.os.Looper
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.ui.platform.ComposeView
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.loadKoinModules
import org.koin.core.context.stopKoin
import org.koin.core.parameter.parametersOf
import org.koin.androidx.viewmodel.ext.android.getViewModel
import org.koin.dsl.module
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import sg.com.selsadex.appbt.R
import sg.com.selsadex.appbt.data.db.repo.account.AccountRepo
import sg.com.selsadex.appbt.di.ProductConfig
import sg.com.selsadex.appbt.domains.push.PushDataManager
import sg.com.selsadex.network.model.Publication
import java.util.concurrent.TimeUnit
import sg.com.selsadex.appbt.model.SettingItem
import sg.com.selsadex.appbt.pushnotification.onesignal.subscription.SubscriptionDataProvider
import sg.com.selsadex.appbt.views.notification.NotificationFragment
import sg.com.selsadex.appbt.views.notification.NotificationViewModel
import sg.com.selsadex.moduleads.util.AdsPref
import sg.com.selsadex.appbt.views.bnavigation.account.listeners.OnSettingsClickListener
import sg.com.selsadex.appbt.views.bnavigation.account.usecases.interfaces.AccountSettingsUseCase
import sg.com.selsadex.appbt.views.bnavigation.account.usecases.interfaces.SettingsDownloadedUseCase

/**
 * The account tab as the menu opens it, in the program's Koin: a logged-out reader gets the login row and no
 * subscriber rows; a toggle of the notifications row is stored; the auto-download toggle subscribes its push topic.
 */
@RunWith(RobolectricTestRunner::class)
class AccountFragmentTest {

    // The push API (topic lists and syncs): the device follows "singapore"; every other call gets an empty success.
    private val pushServer = MockWebServer().apply {
        dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest) = MockResponse().setBody(
                if (request.method == "POST" && request.path == "/v2/push/mytopics/st") {
                    """{"code":200,"data":{"topics":[{"key":"singapore","value":"1"},{"key":"markets","value":"0"}]}}"""
                } else """{"code":200}"""
            )
        }
    }
    private val publication = ProductConfig.publication

    @Before
    fun setUp() {
        pushServer.start()
        // The app's APIs (push among them) on this test's server.
        ProductConfig.publication = Publication.StraitsTimes(pushServer.url("/v2/").toString())
        // The downloaded-issues count is the e-paper part's (DownloadedPdfRepo): here nothing is downloaded.
        loadKoinModules(module {
            factory<SettingsDownloadedUseCase> {
                object : SettingsDownloadedUseCase {
                    override suspend fun shouldShowDownloaded() = false
                }
            }
        })
    }

    @After
    fun tearDown() {
        ProductConfig.publication = publication
        pushServer.shutdown()
        stopKoin()
    }

    private fun openAccountTab(): Pair<AppCompatActivity, AccountFragment> {
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val fragment = AccountFragment()
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        shadowOf(Looper.getMainLooper()).idle()
        return activity to fragment
    }

    // The fragment's own view model (same ViewModelStore).
    private fun AccountFragment.model(): AccountViewModel = getViewModel()

    private fun AccountFragment.viewModelItems(): List<SettingItem> = model().settingItemState.value!!

    @Test
    fun loggedOutReaderSeesTheLoginRowAndNoSubscriberRows() {
        val (activity, fragment) = openAccountTab()

        assertTrue(fragment.requireView() is ComposeView)
        val rows = fragment.viewModelItems()
        val loginRow = rows.single { it.id == SettingItem.SUBSCRIBE }
        assertEquals(SettingItem.SubStatus.LOGGED_OUT, loginRow.subStatus)
        assertEquals(activity.getString(R.string.settings_login).uppercase(), loginRow.message)
        assertFalse(rows.any { it.id == SettingItem.CONNECTED_DEVICE || it.id == SettingItem.DOWNLOADED })
        assertTrue(rows.any { it.id == SettingItem.VERSION })
    }

    @Test
    fun notificationsToggleIsStored() {
        val (_, fragment) = openAccountTab()
        val rows = fragment.viewModelItems()
        val listener = GlobalContext.get().get<OnSettingsClickListener> {
            parametersOf(fragment, fragment.model())
        }

        listener.switch(rows.indexOfFirst { it.id == SettingItem.NOTIFICATION }, true)

        assertTrue(GlobalContext.get().get<AccountRepo>().getToggleValue("notification_settings"))
    }

    @Test
    fun notificationsRowOpensTheNotificationPreferences() {
        val (activity, fragment) = openAccountTab()
        val listener = GlobalContext.get().get<OnSettingsClickListener> { parametersOf(fragment, fragment.model()) }

        listener.clicked(fragment.viewModelItems().indexOfFirst { it.id == SettingItem.NOTIFICATION })
        shadowOf(Looper.getMainLooper()).idle()

        val shown = activity.supportFragmentManager.findFragmentById(android.R.id.content)
        assertTrue(shown is NotificationFragment)
        assertTrue(shown!!.requireView().findViewById<View>(R.id.recyclerViewNotification) != null)
    }

    @Test
    fun fiveTapsOnTheVersionResetTheSplashAdTimer() {
        val (activity, fragment) = openAccountTab()
        AdsPref(activity).setSplashAdsLastRefreshTime(1_700_000_000_000L)
        val listener = GlobalContext.get().get<OnSettingsClickListener> { parametersOf(fragment, fragment.model()) }
        val version = fragment.viewModelItems().indexOfFirst { it.id == SettingItem.VERSION }

        repeat(4) { listener.clicked(version) }
        assertEquals(1_700_000_000_000L, AdsPref(activity).getSplashAdsLastRefreshTime())
        listener.clicked(version)

        assertEquals(0L, AdsPref(activity).getSplashAdsLastRefreshTime())
    }

    @Test
    fun autoDownloadToggleSubscribesTheDeviceToItsPushTopic() {
        val (_, fragment) = openAccountTab()

        fragment.model().onAutoDownloadToggle(true)

        val body = pushRequest("POST", "/v2/push/subscribe")
        assertTrue(body.contains("\"topic\":\"auto_download\""))
        assertTrue(body.contains("\"deviceId\":\"${GlobalContext.get().get<PushDataManager>().getDeviceID()}\""))
        assertTrue(GlobalContext.get().get<AccountSettingsUseCase>().isEPaperAutoDownloadEnabled())
    }

    @Test
    fun aTopicSwitchOfTheNotificationPreferencesSendsTheTopicStatuses() {
        // The publication's topics as fetched before.
        val topics = GlobalContext.get().get<SubscriptionDataProvider>().apply { setNotificationList(listOf("markets", "singapore")) }
        val (activity, fragment) = openAccountTab()
        val listener = GlobalContext.get().get<OnSettingsClickListener> { parametersOf(fragment, fragment.model()) }
        listener.clicked(fragment.viewModelItems().indexOfFirst { it.id == SettingItem.NOTIFICATION })
        shadowOf(Looper.getMainLooper()).idle()
        val preferences = activity.supportFragmentManager.findFragmentById(android.R.id.content) as NotificationFragment
        // The preferences load the device's followed topics from the push API first.
        pushRequest("POST", "/v2/push/mytopics/st")
        val deadline = System.currentTimeMillis() + 10_000
        while (topics.getUserNotificationList() == null && System.currentTimeMillis() < deadline) {
            Thread.sleep(10)
            shadowOf(Looper.getMainLooper()).idle()
        }
        assertEquals(listOf("singapore"), topics.getUserNotificationList())

        preferences.getViewModel<NotificationViewModel>().subscribeToTopic("markets", true)

        val body = pushRequest("PUT", "/v2/push/mytopics/st")
        assertTrue(body.contains("\"topics\":{\"markets\":\"1\",\"singapore\":\"1\",\"userType\":\"anonymous\"}"))
    }

    /** The body of the next push API call with this method and path (other calls of the tab are passed over). */
    private fun pushRequest(method: String, path: String): String {
        while (true) {
            val request = pushServer.takeRequest(10, TimeUnit.SECONDS)!!
            if (request.method == method && request.path == path) return request.body.readUtf8()
        }
    }
}
