package sg.com.selsadex.appbt.views.bnavigation.account

import android.os.Looper
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.ui.platform.ComposeView
import com.google.android.gms.tasks.Task
import okhttp3.OkHttpClient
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
import sg.com.selsadex.appbt.domains.push.PushDataManager
import sg.com.selsadex.appbt.domains.push.data.PushDataRepo
import sg.com.selsadex.network.push.BTPushApi
import sg.com.selsadex.appbt.model.SettingItem
import sg.com.selsadex.appbt.views.notification.NotificationFragment
import sg.com.selsadex.moduleads.util.AdsPref
import sg.com.selsadex.appbt.views.bnavigation.account.listeners.OnSettingsClickListener
import sg.com.selsadex.appbt.views.bnavigation.account.usecases.interfaces.SettingsDownloadedUseCase

/**
 * The account tab as the menu opens it: a logged-out reader gets the login row and no
 * subscriber rows; a toggle of the notifications row is stored.
 */
@RunWith(RobolectricTestRunner::class)
class AccountFragmentTest {

    // The push API (topic lists and syncs); every call gets an empty success.
    private val pushServer = MockWebServer().apply {
        dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest) = MockResponse().setBody("""{"code":200}""")
        }
    }

    @Before
    fun setUp() {
        pushServer.start()
        // The downloaded-issues count is the e-paper part's (DownloadedPdfRepo), the device's push ids
        // part 06's push services (no PushDataManager is bound yet): here nothing is downloaded and
        // the device has fixed ids.
        loadKoinModules(module {
            single<PushDataManager> {
                object : PushDataManager {
                    override fun getDeviceID() = "device-1"
                    override fun shouldSyncToken(token: String) = false
                    override fun saveSyncedToken(token: String) = Unit
                    override fun setLastSyncedFBInstanceIdAdd(anonId: String?, token: String) = Unit
                    override val oneSignalPlayerId = "player-1"
                    override val oneSignalToken = "os-token"
                    override val firebaseInstanceIdToken = "fb-token"
                    override val tokenFromFirebaseMessaging: Task<String>? = null
                }
            }
            single { PushDataRepo(BTPushApi(pushServer.url("/v2/").toString(), OkHttpClient()), get()) }
            factory<SettingsDownloadedUseCase> {
                object : SettingsDownloadedUseCase {
                    override suspend fun shouldShowDownloaded() = false
                }
            }
        })
    }

    @After
    fun tearDown() {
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
}
