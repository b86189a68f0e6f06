/*
 * Runs the topic subscription use case against one mock server, using a hand-made PushDataManager
 * with the real PushDataRepo and BTPushApi. The test makes two calls, subscribe and then
 * unsubscribe, and each has its own TestObserver. Both Rx hooks run on the calling thread, so the
 * requests reach the server in call order. Each observer also holds its result by the time the
 * assertions run. setUp starts the server, and tearDown stops it and resets both hooks.
 */
package sg.com.selsadex.appbt.domains.push.usecase.impl

import com.google.android.gms.tasks.Task
import io.reactivex.android.plugins.RxAndroidPlugins
import io.reactivex.observers.TestObserver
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
import sg.com.selsadex.appbt.domains.enums.SubscriptionTopics
import sg.com.selsadex.appbt.domains.push.PushDataManager
import sg.com.selsadex.appbt.domains.push.data.PushDataRepo
import sg.com.selsadex.network.model.push.PushResponse
import sg.com.selsadex.network.push.BTPushApi

/** The e-paper auto-download switch: the device is subscribed to, then taken off, its push topic. */
@RunWith(RobolectricTestRunner::class)
class SyncPushTopicUseCaseImplTest {
    private val server = MockWebServer()

    // The device's ids and tokens, which the push services would give.
    private val device = object : PushDataManager {
        override fun getDeviceID() = "device-1"
        override fun shouldSyncToken(token: String) = false
        override fun saveSyncedToken(token: String) = Unit
        override fun setLastSyncedFBInstanceIdAdd(anonId: String?, token: String) = Unit
        override val oneSignalPlayerId = "player-1"
        override val oneSignalToken = "os-token"
        override val firebaseInstanceIdToken = "fb-token"
        // No Firebase messaging task is given. The body check below expects
        // firebaseInstanceIdToken's value in the subscribe request.
        override val tokenFromFirebaseMessaging: Task<String>? = null
    }

    @Before
    fun setUp() {
        RxJavaPlugins.setIoSchedulerHandler { Schedulers.trampoline() }
        // The main-thread hook is replaced too, so results observed on the Android main scheduler
        // reach the TestObservers without a looper.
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
    fun autoDownloadTopicIsSubscribedThenUnsubscribed() {
        // One queued response per call; MockWebServer hands them out in the order they were
        // queued.
        server.enqueue(MockResponse().setBody("""{"code":200}"""))
        server.enqueue(MockResponse().setBody("""{"code":200}"""))
        val useCase = SyncPushTopicUseCaseImpl(device, PushDataRepo(BTPushApi(server.url("/v2/").toString(), OkHttpClient()), device))

        val subscribed = TestObserver<PushResponse>()
        useCase.syncTopicSubscription(subscribed, SubscriptionTopics.AUTO_DOWNLOAD, true)
        val unsubscribed = TestObserver<PushResponse>()
        useCase.syncTopicSubscription(unsubscribed, SubscriptionTopics.AUTO_DOWNLOAD, false)

        val subscribe = server.takeRequest(10, TimeUnit.SECONDS)!!
        assertEquals("/v2/push/subscribe", subscribe.path)
        val body = subscribe.body.readUtf8()
        // The body doubles as the failure message, so a failure prints what was sent. It must name
        // the topic, the device id and the Firebase token.
        assertTrue(body, body.contains("auto_download") && body.contains("device-1") && body.contains("fb-token"))
        assertEquals("/v2/push/unsubscribe", server.takeRequest(10, TimeUnit.SECONDS)!!.path)
        // Each observer must have received exactly one response, and that response must report
        // success.
        assertTrue(subscribed.values().single().isSuccessful)
        assertTrue(unsubscribed.values().single().isSuccessful)
    }
}
