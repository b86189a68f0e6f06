package sg.com.selsadex.appbt.views.bnavigation.account

import android.os.Looper
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.ui.platform.ComposeView
import com.google.android.gms.tasks.Task
import okhttp3.OkHttpClient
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
import sg.com.selsadex.appbt.views.bnavigation.account.listeners.OnSettingsClickListener
import sg.com.selsadex.appbt.views.bnavigation.account.usecases.interfaces.SettingsDownloadedUseCase

/**
 * The account tab as the menu opens it: a logged-out reader gets the login row and no
 * subscriber rows; a toggle of the notifications row is stored.
 */
@RunWith(RobolectricTestRunner::class)
class AccountFragmentTest {

    @Before
    fun setUp() {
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
            // Topic syncs go nowhere in these tests (no toggle here syncs one).
            single { PushDataRepo(BTPushApi("http://localhost/v2/", OkHttpClient()), get()) }
            factory<SettingsDownloadedUseCase> {
                object : SettingsDownloadedUseCase {
                    override suspend fun shouldShowDownloaded() = false
                }
            }
        })
    }

    @After
    fun tearDown() = stopKoin()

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
}
