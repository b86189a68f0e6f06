/*
 * Tests DomainMappingRepositoryImpl with a Retrofit ApiService aimed at a MockWebServer and a
 * FakeClock set to 100 h. The server answers 500 first and a mapping second. The test checks that
 * the failed fetch leaves the mapping empty and that the next fetch loads it, reading vendor names
 * regardless of case and unknown ones as NONE. It also checks that a fresh repository two hours
 * later gets the same mapping with no third request.
 */
package sg.com.selsadex.platform.android.retailconnect.linkconverter.repository

import androidx.test.core.app.ApplicationProvider
import java.util.concurrent.TimeUnit
import kotlin.time.Duration.Companion.hours
import kotlinx.coroutines.runBlocking
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import retrofit2.Retrofit
import sg.com.selsadex.platform.android.commonutil.androidlogger.DefaultAndroidLogger
import sg.com.selsadex.platform.android.commonutil.datetime.clock.testing.FakeClock
import sg.com.selsadex.platform.android.retailconnect.linkconverter.api.ApiService
import sg.com.selsadex.platform.android.retailconnect.linkconverter.api.Vendor

@RunWith(RobolectricTestRunner::class)
class DomainMappingRepositoryImplTest {
    private val server = MockWebServer().apply { start() }
    private val service = Retrofit.Builder().baseUrl(server.url("/")).build().create(ApiService::class.java)
    private val clock = FakeClock().apply { setCurrentTime(100.hours) }

    private fun repository() = DomainMappingRepositoryImpl(
        ApplicationProvider.getApplicationContext(), DefaultAndroidLogger(), service, clock
    )

    @After
    fun tearDown() = server.shutdown()

    @Test
    fun fetchesAfterAFailureThenKeepsTheMappingWithinTtl() = runBlocking {
        server.enqueue(MockResponse().setResponseCode(500))
        server.enqueue(MockResponse().setBody(
            """{"mappings":[{"domain":"shop.example","vendor":"Genius"},{"domain":"store.example","vendor":"skimlinks"},{"domain":"x.example","vendor":"other"}]}"""
        ))
        val first = repository()
        first.fetchMapping()
        assertEquals(emptyMap<String, Vendor>(), first.getDomainMappings())
        first.fetchMapping()
        // takeRequest returns the first recorded request, which is the failed 500 call; both calls
        // share this path.
        assertEquals("/assets/merchant-domains.json", server.takeRequest(10, TimeUnit.SECONDS)!!.path)
        val expected = mapOf("shop.example" to Vendor.GENIUS, "store.example" to Vendor.SKIMLINKS, "x.example" to Vendor.NONE)
        assertEquals(expected, first.getDomainMappings())

        // A new instance within the 12 h TTL reads the stored copy, not the server.
        clock.advanceTimeBy(2.hours)
        val second = repository()
        second.fetchMapping()
        assertEquals(expected, second.getDomainMappings())
        // A count of 2 means the 500 call plus the successful fetch; the second repository made no
        // request of its own.
        assertEquals(2, server.requestCount)
    }
}
