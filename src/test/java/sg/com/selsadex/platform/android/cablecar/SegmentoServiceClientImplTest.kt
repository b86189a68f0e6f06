/*
 * Checks that SegmentoServiceClientImpl stamps each segment request with the clock's time in whole
 * seconds as x-timestamp and signs it in x-signature; a FakeClock pinned at 1000 seconds makes
 * both header values fixed.
 */
package sg.com.selsadex.platform.android.cablecar

import java.util.concurrent.TimeUnit
import kotlinx.coroutines.runBlocking
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.junit.Assert.assertEquals
import org.junit.Test
import sg.com.selsadex.platform.android.cablecar.segmento.api.SegmentoServiceClientImpl
import sg.com.selsadex.platform.android.commonutil.datetime.clock.testing.FakeClock
import kotlin.time.Duration.Companion.seconds

class SegmentoServiceClientImplTest {
    @Test
    fun requestsCarryTheTimestampAndItsHmacSignature() = runBlocking {
        val server = MockWebServer()
        server.enqueue(MockResponse().setBody("[]"))
        server.start()
        val clock = FakeClock().apply { setCurrentTime(1000.seconds) }

        // The fetch result is not checked; only the request the server recorded is.
        SegmentoServiceClientImpl(clock)
            .createService(server.url("/").toString(), "key", "u1", isDebug = false)
            .fetchSegments("u1")

        val request = server.takeRequest(10, TimeUnit.SECONDS)!!
        // 1000.seconds on the clock comes out as the header "1000", so the value is in whole
        // seconds.
        assertEquals("1000", request.getHeader("x-timestamp"))
        // HMAC-SHA256 of "u1:1000" keyed with "key", lower-case hex.
        assertEquals(
            "dd0f6972312ceedbf633b0b308f31e28b851955697a965df8c7332ed98843b5b",
            request.getHeader("x-signature"),
        )
        server.shutdown()
    }
}
