/*
 * Drives CableCarImpl against one local MockWebServer that answers both the event endpoint under
 * /neuron/events and the segment service under /segmento/, serving enqueued responses in the order
 * they were queued. Each test builds its client through cableCar(), whose errorListener adds every
 * reported failure to errors, so a test can assert how many failures surfaced.
 */
package sg.com.selsadex.platform.android.cablecar

import androidx.test.core.app.ApplicationProvider
import kotlinx.coroutines.runBlocking
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import sg.com.selsadex.platform.android.commonutil.androidlogger.TimberLogger
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class CableCarImplTest {
    /**
     * A new server for each test, since JUnit makes a fresh instance of the class for each test
     * method; setUp starts it and tearDown shuts it down.
     */
    private val server = MockWebServer()
    private val errors = mutableListOf<Throwable>()

    @Before
    fun setUp() = server.start()

    @After
    fun tearDown() = server.shutdown()

    /**
     * Both service URLs come from the running server, so every request lands on it; fetchSegments
     * goes to shouldFetchSegments.
     */
    private fun cableCar(fetchSegments: Boolean = true) = CableCarImpl(
        context = ApplicationProvider.getApplicationContext(),
        logger = TimberLogger(),
        errorListener = { errors += it },
    ).withConfig(
        CableCarConfig(
            apiKey = "neuron-key",
            publication = "bt",
            hostUrl = server.url("/neuron/events").toString(),
            segmentoBaseUrl = server.url("/segmento/").toString(),
            shouldFetchSegments = fetchSegments,
            segmentoSigningKey = "secret",
        )
    )

    @Test
    fun trackSendsTheEventWithTheApiKey() {
        // Two responses in queue order: the first answers the first event and carries token t1,
        // which the test expects in the second request.
        server.enqueue(MockResponse().setBody("""{"token":"t1","message":"ok"}"""))
        server.enqueue(MockResponse().setBody("""{"token":"t2","message":"ok"}"""))
        val cableCar = cableCar()
        // The null-valued "empty" entry is expected to be left out of the sent event, as checked
        // further down.
        cableCar.track(CableCarEvent.ScreenLoad, mapOf("pageName" to "home", "empty" to null))
        cableCar.track(CableCarEvent.ScreenLoad, mapOf("pageName" to "sg"))

        // Waits up to 10 seconds; after that takeRequest yields null and the !! fails the test.
        val request = server.takeRequest(10, TimeUnit.SECONDS)!!
        // The api key travels as the api-key query parameter.
        assertEquals("/neuron/events?api-key=neuron-key", request.path)
        val body = JSONObject(request.body.readUtf8())
        assertEquals("bt", body.getString("publication"))
        val event = body.getJSONArray("browserEvents").getJSONObject(0)
        assertEquals("ScreenLoad", event.getString("event"))
        assertEquals("home", event.getString("pageName"))
        assertTrue(!event.has("empty"))
        // The second event is sent after the first is answered, with the token that answer gave.
        val second = JSONObject(server.takeRequest(10, TimeUnit.SECONDS)!!.body.readUtf8())
        assertEquals("sg", second.getJSONArray("browserEvents").getJSONObject(0).getString("pageName"))
        assertEquals("t1", second.getString("token"))
        assertTrue(errors.isEmpty())
    }

    @Test
    fun segmentsAreFetchedSignedForTheRememberedUserAndCached() = runBlocking {
        server.enqueue(MockResponse().setBody("""["sports","finance"]"""))
        val cableCar = cableCar()
        // A logout and another user's login sent just before the fetch are written first, in that order.
        cableCar.setUserId("user-0")
        cableCar.setUserId("")
        cableCar.setUserId("user-1")

        assertEquals(listOf("sports", "finance"), cableCar.sendEvent())
        val request = server.takeRequest(5, TimeUnit.SECONDS)!!
        assertEquals("/segmento/downstream/segments/users/user-1", request.path)
        // 64 hex digits are 32 bytes, the length of a SHA-256 digest.
        assertTrue(request.getHeader("x-signature")!!.matches(Regex("[0-9a-f]{64}")))

        // A failed fetch reports the error and answers with the cached segments.
        server.enqueue(MockResponse().setResponseCode(500))
        // The 500 is the only reported error: the successful first fetch added none, so errors
        // holds exactly one.
        assertEquals(listOf("sports", "finance"), cableCar.sendEvent())
        assertEquals(1, errors.size)
    }
}
