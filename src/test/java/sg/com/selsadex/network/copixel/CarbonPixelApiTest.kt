/*
 * Sends an advertising id through the pixel API built by Hermes.Builder. It checks that the id
 * goes out as the aaid query parameter of /pixel on the configured host.
 */
package sg.com.selsadex.network.copixel

import java.util.concurrent.TimeUnit
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import sg.com.selsadex.network.Hermes

class CarbonPixelApiTest {
    private val server = MockWebServer()

    @Before
    fun setUp() = server.start()

    @After
    fun tearDown() = server.shutdown()

    @Test
    fun advertisingIdIsSentToThePixelHost() {
        // The reply body is only a GIF header; the test reads nothing from it.
        server.enqueue(MockResponse().setBody("GIF89a"))
        val api = Hermes.Builder().setBaseUrl(server.url("/").toString()).build<CarbonPixelApiInterface>()

        api.sendAAID("ad-id-1").blockingGet()

        // blockingGet has already completed, so the request is recorded; ad-id-1 needs no
        // escaping, so the path compares literally.
        assertEquals("/pixel?aaid=ad-id-1", server.takeRequest(10, TimeUnit.SECONDS)!!.path)
    }
}
