/*
 * Checks the notification settings screen's pause switch against a mock push API. The real chain
 * is built by hand: SubscriptionManager, then the use case, then PushDataRepo with a fixed device,
 * then BTPushApi at the server. Two answers are queued: the topic list, then an acknowledgement
 * for the update. The view is inflated and given a listener that forwards to the view model, then
 * set to the subscribed state. Clicking the pause switch must turn the stored flag off and send a
 * PUT.
 */
package sg.com.selsadex.appbt.views.notification

import android.content.Context
import android.view.LayoutInflater
import android.view.ContextThemeWrapper
import android.view.View
import androidx.appcompat.widget.SwitchCompat
import androidx.test.core.app.ApplicationProvider
import com.google.android.gms.tasks.Task
import io.reactivex.android.plugins.RxAndroidPlugins
import io.reactivex.plugins.RxJavaPlugins
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.TimeUnit
import okhttp3.OkHttpClient
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.RobolectricTestRunner
import sg.com.selsadex.appbt.R
import sg.com.selsadex.appbt.domains.push.PushDataManager
import sg.com.selsadex.appbt.domains.push.data.PushDataRepo
import sg.com.selsadex.appbt.domains.usecases.SubscriptionUseCaseImpl
import sg.com.selsadex.appbt.pushnotification.onesignal.subscription.SubscriptionDataProvider
import sg.com.selsadex.appbt.pushnotification.onesignal.subscription.SubscriptionManager
import sg.com.selsadex.loginmodule.data.impl.SharedPreferencesImpl
import sg.com.selsadex.appbt.views.webView.WebViewAnalyticManager
import sg.com.selsadex.network.push.BTPushApi

/** Notification settings: the "pause all" switch stores the choice and sends the topic statuses again. */
@RunWith(RobolectricTestRunner::class)
class NotificationViewImplTest {
    private val context = ApplicationProvider.getApplicationContext<Context>()
    private val server = MockWebServer()
    /**
     * All subscription state is read from and written to this preferences-backed provider, which
     * the test asserts on directly.
     */
    private val provider = SubscriptionDataProvider(SharedPreferencesImpl(context.getSharedPreferences("notification-test", Context.MODE_PRIVATE)))

    /**
     * A fixed device with set IDs and tokens; tokenFromFirebaseMessaging is null and token sync
     * always answers false.
     */
    private val device = object : PushDataManager {
        override fun getDeviceID() = "device-1"
        override fun shouldSyncToken(token: String) = false
        override fun saveSyncedToken(token: String) = Unit
        override fun setLastSyncedFBInstanceIdAdd(anonId: String?, token: String) = Unit
        override val oneSignalPlayerId = "player-1"
        override val oneSignalToken = "os-token"
        override val firebaseInstanceIdToken = "fb-token"
        override val tokenFromFirebaseMessaging: Task<String>? = null
    }

    @Before
    fun setUp() {
        RxJavaPlugins.setIoSchedulerHandler { Schedulers.trampoline() }
        RxAndroidPlugins.setMainThreadSchedulerHandler { Schedulers.trampoline() }
        server.start()
    }

    @After
    fun tearDown() {
        server.shutdown()
        RxJavaPlugins.reset()
        RxAndroidPlugins.reset()
    }

    @Test
    fun pauseSwitchStoresTheChoice() {
        provider.setNotificationList(listOf("singapore", "markets"))
        // The first queued answer lists topics; the second acknowledges the update sent after the
        // switch changes.
        server.enqueue(MockResponse().setBody("""{"code":200,"topics":[{"code":"sg","name":"singapore"}]}"""))
        server.enqueue(MockResponse().setBody("""{"code":200}"""))
        // The API's base is the server's "/v2/" path, so every push call in the chain reaches the
        // mock server.
        val manager = SubscriptionManager(provider, SubscriptionUseCaseImpl(PushDataRepo(BTPushApi(server.url("/v2/").toString(), OkHttpClient()), device)))
        // The analytics manager's two constructor arguments are resolved from the running Koin
        // context.
        val viewModel = NotificationViewModel(manager, provider, WebViewAnalyticManager(GlobalContext.get().get(), GlobalContext.get().get()))
        // Consumes the first recorded request, so the takeRequest below returns the update and not
        // this one.
        server.takeRequest(10, TimeUnit.SECONDS)!!

        val view = NotificationViewImpl()
        // A context themed with AppTheme lets the layout's AppCompat widgets inflate.
        val root = view.inflate(LayoutInflater.from(ContextThemeWrapper(context, R.style.AppTheme)), null, null)!!
        // The screen's host hands the rows' changes to the view model.
        view.setNotificationListener(object : NotificationsItemListener {
            override fun onSectionChecked(topic: String, isChecked: Boolean) = viewModel.subscribeToTopic(topic, isChecked)
            override fun onPauseChecked(isChecked: Boolean) = viewModel.pauseSubscription(isChecked)
        })
        // getUserNotificationList must be non-null here; the !! fails the test otherwise.
        view.changeState(NotificationView.State.SubscriptionSuccess(provider.getNotificationList(), provider.getUserNotificationList()!!))
        // Measuring and laying out at 1080×1920 gives the views a size before the switch is looked
        // up and clicked.
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        root.layout(0, 0, 1080, 1920)
        assertTrue(provider.isNotificationEnabled)

        // The click flips the switch, and onPauseChecked sends the new state to
        // viewModel.pauseSubscription.
        root.findViewById<SwitchCompat>(R.id.switchPauseAll).performClick()

        assertFalse(provider.isNotificationEnabled)
        // The update is the second request, answered by the second queued body.
        val update = server.takeRequest(10, TimeUnit.SECONDS)!!
        assertEquals("PUT", update.method)
    }
}
