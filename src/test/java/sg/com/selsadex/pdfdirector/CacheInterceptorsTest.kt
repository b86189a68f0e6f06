/*
 * Runs a real OkHttpClient with OfflineInterceptor as an application interceptor and
 * OnlineInterceptor as a network interceptor. It checks how each one rewrites the cache headers on
 * the request and on the response.
 */
package sg.com.selsadex.pdfdirector

import java.util.concurrent.TimeUnit
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import sg.com.selsadex.pdfdirector.data.interceptors.OfflineInterceptor
import sg.com.selsadex.pdfdirector.data.interceptors.OnlineInterceptor

class CacheInterceptorsTest {
    private val server = MockWebServer()

    @After
    fun tearDown() = server.shutdown()

    @Test
    fun offlineRequestsAcceptStaleCacheAndOnlineResponsesAreNotReused() {
        server.enqueue(MockResponse().setBody("[]").addHeader("Pragma", "no-cache"))
        val client = OkHttpClient.Builder()
            .addInterceptor(OfflineInterceptor())
            .addNetworkInterceptor(OnlineInterceptor())
            .build()
        val response = client.newCall(
            Request.Builder().url(server.url("/v2/covers")).header("Pragma", "no-cache").build()
        ).execute()

        val recorded = server.takeRequest(10, TimeUnit.SECONDS)!!
        assertEquals("max-stale=2592000", recorded.getHeader("Cache-Control"))
        assertNull(recorded.getHeader("Pragma"))
        assertEquals("max-age=0", response.header("Cache-Control"))
        assertNull(response.header("Pragma"))
    }
}
