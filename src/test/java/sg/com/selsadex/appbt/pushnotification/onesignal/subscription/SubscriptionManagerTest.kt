/*
 * Drives the real subscription path with an HTTP stub in place of the push API.
 * SubscriptionManager talks through SubscriptionUseCaseImpl, PushDataRepo and BTPushApi to a
 * MockWebServer, and the PushDataManager is fixed to known ids. Results land in a
 * SubscriptionDataProvider backed by SharedPreferences. The server answers requests in the order
 * they were queued, so the three responses must be queued in the order the manager sends its
 * calls: topic fetch, status send on init(), then the PUT from subscribe().
 */
package sg.com.selsadex.appbt.pushnotification.onesignal.subscription

import android.content.Context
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
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import sg.com.selsadex.appbt.domains.push.PushDataManager
import sg.com.selsadex.appbt.domains.push.data.PushDataRepo
import sg.com.selsadex.appbt.domains.usecases.SubscriptionUseCaseImpl
import sg.com.selsadex.loginmodule.data.impl.SharedPreferencesImpl
import sg.com.selsadex.network.push.BTPushApi

/** Notification settings: the publication's push topics are fetched, kept, and each switch sends the user's topic statuses. */
@RunWith(RobolectricTestRunner::class)
class SubscriptionManagerTest {
    private val context = ApplicationProvider.getApplicationContext<Context>()
    private val server = MockWebServer()
    /**
     * Both lists the assertions read live here: the publication's topics and the topics the user
     * has switched on.
     */
    private val provider = SubscriptionDataProvider(SharedPreferencesImpl(context.getSharedPreferences("push-test", Context.MODE_PRIVATE)))

    // The device's ids and tokens, which the push services would give.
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
        // The io and main-thread schedulers are swapped for trampoline, which runs work on the
        // calling thread. This way the provider's lists are already written when the assertions
        // after init() and subscribe() run.
        RxJavaPlugins.setIoSchedulerHandler { Schedulers.trampoline() }
        RxAndroidPlugins.setMainThreadSchedulerHandler { Schedulers.trampoline() }
        server.start()
    }

    @After
    fun tearDown() {
        server.shutdown()
        // Resets the scheduler hooks so later tests in the process get the real schedulers back.
        RxJavaPlugins.reset()
        RxAndroidPlugins.reset()
    }

    @Test
    fun topicsAreFetchedByWeightAndEachSwitchSendsTheStatuses() {
        // Weights arrive as strings, "2" for markets and "5" for singapore. The expected stored
        // order is singapore then markets, so a higher weight comes first.
        server.enqueue(MockResponse().setBody(
            """{"code":200,"topics":[{"code":"mk","name":"markets","weight":"2"},{"code":"sg","name":"singapore","weight":"5"}]}"""))
        // Answers the status send that init() makes after fetching topics.
        server.enqueue(MockResponse().setBody("""{"code":200}"""))
        // Answers the PUT that subscribe() makes.
        server.enqueue(MockResponse().setBody("""{"code":200}"""))
        // The base URL ends in "/v2/", which is why the first request's path starts with /v2/.
        val manager = SubscriptionManager(provider, SubscriptionUseCaseImpl(PushDataRepo(BTPushApi(server.url("/v2/").toString(), OkHttpClient()), device)))

        manager.init()

        assertEquals("/v2/push/pubtopics/bt", server.takeRequest(10, TimeUnit.SECONDS)!!.path)
        assertEquals(listOf("singapore", "markets"), provider.getNotificationList())
        // After init() every fetched topic is on for the user. The comparison uses a set because
        // this list's order is not checked.
        assertEquals(setOf("singapore", "markets"), provider.getUserNotificationList()?.toSet())
        // The second request is the status send, and its JSON marks the user type as anonymous.
        assertTrue(server.takeRequest(10, TimeUnit.SECONDS)!!.body.readUtf8().contains("\"userType\":\"anonymous\""))

        manager.subscribe("markets", false)

        val update = server.takeRequest(10, TimeUnit.SECONDS)!!
        assertEquals("PUT", update.method)
        val body = update.body.readUtf8()
        // Switching markets off sends every topic's status, with "0" for markets and "1" for the
        // unchanged singapore. The body is passed as the failure message.
        assertTrue(body, body.contains("\"markets\":\"0\"") && body.contains("\"singapore\":\"1\""))
        assertEquals(listOf("singapore"), provider.getUserNotificationList())
    }
}
