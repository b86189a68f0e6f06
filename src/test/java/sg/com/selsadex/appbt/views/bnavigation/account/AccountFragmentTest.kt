package sg.com.selsadex.appbt.views.bnavigation.account

import android.content.Intent
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import org.robolectric.Shadows.shadowOf
import androidx.navigation.fragment.NavHostFragment
import androidx.compose.ui.platform.ComposeView
import com.google.android.material.bottomnavigation.BottomNavigationView
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.koin.core.parameter.parametersOf
import org.koin.androidx.viewmodel.ext.android.getViewModel
import org.robolectric.RobolectricTestRunner
import sg.com.selsadex.appbt.R
import sg.com.selsadex.appbt.data.db.repo.account.AccountRepo
import sg.com.selsadex.appbt.domains.push.PushDataManager
import java.util.concurrent.TimeUnit
import sg.com.selsadex.appbt.model.SettingItem
import sg.com.selsadex.appbt.pushnotification.onesignal.subscription.SubscriptionDataProvider
import sg.com.selsadex.appbt.views.bnavigation.FeedTestSupport
import sg.com.selsadex.appbt.views.bnavigation.FeedTestSupport.Companion.await
import sg.com.selsadex.appbt.views.bnavigation.MainActivity
import sg.com.selsadex.appbt.views.notification.NotificationFragment
import sg.com.selsadex.appbt.views.notification.NotificationViewModel
import sg.com.selsadex.moduleads.util.AdsPref
import sg.com.selsadex.appbt.views.bnavigation.account.listeners.OnSettingsClickListener
import sg.com.selsadex.appbt.views.bnavigation.account.usecases.interfaces.AccountSettingsUseCase

/**
 * The account tab as the launcher's menu opens it (its Settings icon), in the program's Koin: a logged-out reader
 * gets the login row and no subscriber rows; a toggle of the notifications row is stored; the auto-download toggle
 * subscribes its push topic.
 */
@RunWith(RobolectricTestRunner::class)
class AccountFragmentTest {

    // The app's APIs as the local news server answers them; the push API's topic list of the device: it follows
    // "Opinion".
    private val support = FeedTestSupport { request, body ->
        if (request.method == "POST" && request.path == "/v2/push/mytopics/st") {
            """{"code":200,"data":{"topics":[{"key":"Opinion","value":"1"},{"key":"Markets","value":"0"}]}}"""
        } else body
    }

    @After
    fun tearDown() {
        support.stop()
        stopKoin()
    }

    /** The screen the launcher's nav host shows. */
    private fun shown(activity: MainActivity) =
        (activity.supportFragmentManager.findFragmentById(R.id.navHostFragment) as NavHostFragment)
            .childFragmentManager.primaryNavigationFragment

    /** From the launcher: the menu tab, then its Settings icon. */
    private fun openAccountTab(): Pair<MainActivity, AccountFragment> {
        val activity = support.start()
        await { activity.findViewById<BottomNavigationView>(R.id.bottomNavView)?.takeIf { it.isShown } }
            .selectedItemId = R.id.navigation_menu
        await { activity.findViewById<View>(R.id.imageButtonSettings)?.takeIf { it.isShown } }.performClick()
        return activity to await { shown(activity) as? AccountFragment }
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
        // The version as the manifest gives it (versionName.versionCode).
        assertEquals(activity.getString(R.string.version) + " 1.0.1", rows.single { it.id == SettingItem.VERSION }.title)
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

        val preferences = await { shown(activity) as? NotificationFragment }
        assertTrue(preferences.requireView().findViewById<View>(R.id.recyclerViewNotification) != null)
    }

    /** The reader scrolls the tab's list to the row [index] and taps its text [text]. */
    private fun AccountFragment.tap(index: Int, text: String) {
        val root = ((requireView() as ViewGroup).getChildAt(0) as ViewRootForTest).semanticsOwner
        fun SemanticsNode.all(): List<SemanticsNode> = listOf(this) + children.flatMap { it.all() }
        root.rootSemanticsNode.all().first { SemanticsActions.ScrollToIndex in it.config }
            .config[SemanticsActions.ScrollToIndex].action!!(index)
        val row = await {
            root.rootSemanticsNode.all().firstOrNull { it.config.getOrNull(SemanticsProperties.Text)?.any { t -> t.text == text } == true }
        }
        row.config[SemanticsActions.OnClick].action!!()
    }

    @Test
    fun fiveTapsOnTheVersionResetTheSplashAdTimer() {
        val (activity, fragment) = openAccountTab()
        AdsPref(activity).setSplashAdsLastRefreshTime(1_700_000_000_000L)
        val version = fragment.viewModelItems().indexOfFirst { it.id == SettingItem.VERSION }
        val title = fragment.viewModelItems()[version].title

        repeat(4) { fragment.tap(version, title) }
        assertEquals(1_700_000_000_000L, AdsPref(activity).getSplashAdsLastRefreshTime())
        fragment.tap(version, title)

        assertEquals(0L, AdsPref(activity).getSplashAdsLastRefreshTime())
    }

    @Test
    fun customerServiceRowOpensAnEmailToCustomerService() {
        val (activity, fragment) = openAccountTab()
        val row = fragment.viewModelItems().indexOfFirst { it.id == SettingItem.CUSTOMER_SERVICE }

        fragment.tap(row, fragment.viewModelItems()[row].title)

        val email = shadowOf(activity).nextStartedActivity
        assertEquals(listOf(activity.getString(R.string.cs_email)), email.getStringArrayExtra(Intent.EXTRA_EMAIL)?.toList())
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
        val (activity, fragment) = openAccountTab()
        // The tab fetches the publication's topics and sends the device's first statuses.
        val topics = GlobalContext.get().get<SubscriptionDataProvider>()
        assertEquals(listOf("Breaking news", "Markets", "Opinion"), await { topics.getNotificationList().takeIf { it.isNotEmpty() } })
        assertTrue(pushRequest("PUT", "/v2/push/mytopics/st").contains("\"topics\":{\"userType\":\"anonymous\"}"))
        val listener = GlobalContext.get().get<OnSettingsClickListener> { parametersOf(fragment, fragment.model()) }
        listener.clicked(fragment.viewModelItems().indexOfFirst { it.id == SettingItem.NOTIFICATION })
        val preferences = await { shown(activity) as? NotificationFragment }
        // The preferences load the device's followed topics from the push API first.
        pushRequest("POST", "/v2/push/mytopics/st")
        assertEquals(listOf("Opinion"), await { topics.getUserNotificationList()?.takeIf { it.size == 1 } })

        preferences.getViewModel<NotificationViewModel>().subscribeToTopic("Markets", true)

        val body = pushRequest("PUT", "/v2/push/mytopics/st")
        assertTrue(body.contains("\"topics\":{\"Breaking news\":\"0\",\"Markets\":\"1\",\"Opinion\":\"1\",\"userType\":\"anonymous\"}"))
    }

    /** The body of the next push API call with this method and path (other calls of the tab are passed over). */
    private fun pushRequest(method: String, path: String): String {
        while (true) {
            val request = support.server.takeRequest(10, TimeUnit.SECONDS)!!
            if (request.method == method && request.path == path) return request.body.readUtf8()
        }
    }
}
