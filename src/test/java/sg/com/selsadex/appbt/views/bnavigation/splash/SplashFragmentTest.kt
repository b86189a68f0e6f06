/*
 * Points the bt.pixel.url system property at a MockWebServer and builds MainActivity through to
 * resume. It then expects a request for /pixel that carries a non-empty aaid query parameter. The
 * property is cleared and the server is shut down after the test.
 */
package sg.com.selsadex.appbt.views.bnavigation.splash

import android.os.Looper
import java.util.concurrent.TimeUnit
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import sg.com.selsadex.appbt.views.bnavigation.MainActivity

@RunWith(RobolectricTestRunner::class)
class SplashFragmentTest {
    /**
     * One server per test instance, with a single queued "GIF89a" reply.
     */
    private val server = MockWebServer()

    @After
    fun tearDown() {
        stopKoin()
        server.shutdown()
        // The property is global to the JVM, so it is cleared to keep it from reaching later
        // tests.
        System.clearProperty("bt.pixel.url")
    }

    @Test
    fun theSplashReportsTheAdvertisingIdToThePixelHost() {
        server.enqueue(MockResponse().setBody("GIF89a"))
        server.start()
        System.setProperty("bt.pixel.url", server.url("/").toString())
        Robolectric.buildActivity(MainActivity::class.java).setup()
        shadowOf(Looper.getMainLooper()).idle()
        // Waits up to 10 seconds. A null result (no request) fails at the !!.
        val request = server.takeRequest(10, TimeUnit.SECONDS)!!
        assertEquals("/pixel", request.requestUrl?.encodedPath)
        assertEquals(true, request.requestUrl?.queryParameter("aaid")?.isNotEmpty())
    }
}
