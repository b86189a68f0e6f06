/*
 * Runs LinkConverterImpl against a MockWebServer that stands in for the retailconnect host.
 * converter() points retailconnect.url at the mock server and builds the converter on an in-memory
 * mapping store. It then sets the affiliate config and moves a lifecycle to RESUMED, the point
 * from which the first test expects the mapping download. The tests pump the main looper until the
 * request is seen and conversion takes effect, then check each vendor's rewriting, the
 * pass-through cases, and that a non-https base URL sends no request.
 */
package sg.com.selsadex.platform.android.retailconnect.linkconverter

import android.content.Context
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry
import androidx.test.core.app.ApplicationProvider
import java.util.concurrent.TimeUnit
import kotlin.time.Duration
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper
import sg.com.selsadex.platform.android.commonutil.androidlogger.DefaultAndroidLogger
import sg.com.selsadex.platform.android.retailconnect.linkconverter.repository.DomainMappingRepositoryImpl
import unnamed.DomainMappingStorage

@RunWith(RobolectricTestRunner::class)
class LinkConverterImplTest {
    /**
     * Shut down after each test, together with clearing the URL property, so neither carries into
     * the next test.
     */
    private val server = MockWebServer()

    /**
     * Minimal LifecycleOwner whose registry the test moves through states by hand.
     */
    private class Owner : LifecycleOwner {
        override val lifecycle = LifecycleRegistry(this)
    }

    /** Kept in memory: the app's storage is a process-wide DataStore that would carry the fetch time to other tests. */
    private class MemoryStorage : DomainMappingStorage {
        /**
         * Hold the last saved values and stay null until the repository first saves.
         */
        var json: String? = null
        var time: Duration? = null
        /**
         * Each save keeps the value and returns true, so the repository sees a store that works.
         */
        override suspend fun saveDomainMapping(json: String) = true.also { this.json = json }
        override suspend fun saveLastUpdatedTime(lastUpdatedTime: Duration) = true.also { time = lastUpdatedTime }
        override suspend fun readDomainMapping() = json
        override suspend fun readLastUpdatedTime() = time
    }

    @After
    fun tearDown() {
        server.shutdown()
        System.clearProperty("retailconnect.url")
    }

    private fun converter(baseUrl: String): LinkConverterImpl {
        // Points retailconnect.url at the mock server's root before the repository and converter
        // are built; tearDown clears it.
        System.setProperty("retailconnect.url", server.url("/").toString())
        val context = ApplicationProvider.getApplicationContext<Context>()
        val logger = DefaultAndroidLogger()
        val converter = LinkConverterImpl(logger, DomainMappingRepositoryImpl(context, logger, storage = MemoryStorage()))
        converter.updateConfig {
            it.baseUrl = baseUrl
            it.geniusTsid = "ts1"
            it.skimlinksId = "sk1"
        }
        val owner = Owner()
        converter.installInLifecycle(owner.lifecycle)
        // Moving to RESUMED after installInLifecycle is the step the first test relies on to start
        // the mapping fetch.
        owner.lifecycle.currentState = Lifecycle.State.RESUMED
        return converter
    }

    @Test
    fun shopLinksBecomeAffiliateLinksOfTheVendorTheHostMapsTheirDomainTo() {
        server.enqueue(MockResponse().setBody(
            """{"mappings":[{"domain":"amazon.sg","vendor":"genius"},{"domain":"lazada.sg","vendor":"skimlinks"},{"domain":"courts.com.sg","vendor":"none"}]}"""
        ))
        val converter = converter("https://www.straitstimes.example/")
        var request: RecordedRequest? = null
        // Polls up to 50 times, and each pass drains the main looper and then waits up to 100 ms
        // for a request, giving the fetch about 5 s. If none comes, request stays null and the
        // path assertion fails.
        repeat(50) { if (request == null) { ShadowLooper.idleMainLooper(); request = server.takeRequest(100, TimeUnit.MILLISECONDS) } }
        assertEquals("/assets/merchant-domains.json", request?.path)
        val amazon = "https://www.amazon.sg/dp/B01"
        // A URL that comes back unchanged means the mapping has not loaded yet. Up to 50 rounds of
        // a 100 ms sleep plus a looper drain give it time before the real assertions.
        repeat(50) { if (converter.convert(amazon) == amazon) { Thread.sleep(100); ShadowLooper.idleMainLooper() } }

        val genius = converter.convert(amazon)
        // Worked example: tsid is the configured ts1, and GR_URL is the whole original URL
        // percent-encoded, so ':' becomes %3A and '/' becomes %2F.
        assertEquals("https://buy.geni.us/Proxy.ashx?tsid=ts1&GR_URL=https%3A%2F%2Fwww.amazon.sg%2Fdp%2FB01", genius)
        // This plain-http link's domain maps to skimlinks, and its http scheme is kept inside the
        // encoded url parameter with id set to the configured sk1.
        assertEquals("https://go.skimresources.com/?id=sk1&url=http%3A%2F%2Flazada.sg%2Fp%2F1", converter.convert("http://lazada.sg/p/1"))
        // A domain mapped to vendor none, and a host with no mapping, both come back as given.
        assertEquals("https://www.courts.com.sg/fryer", converter.convert("https://www.courts.com.sg/fryer"))
        assertEquals("https://unknown.example/x", converter.convert("https://unknown.example/x"))
        // A converted link is recognised as affiliate, and converting it again returns it
        // unchanged, so it is not wrapped twice.
        assertTrue(converter.isAffiliateLink(genius))
        assertEquals(genius, converter.convert(genius))
    }

    @Test
    fun aMappingHostThatIsNotHttpsIsNeverAsked() {
        server.enqueue(MockResponse().setBody("""{"mappings":[{"domain":"amazon.sg","vendor":"genius"}]}"""))
        val converter = converter("http://www.straitstimes.example/")
        ShadowLooper.idleMainLooper()

        // takeRequest returns null after waiting one second with no request.
        assertNull(server.takeRequest(1, TimeUnit.SECONDS))
        assertEquals("https://www.amazon.sg/dp/B01", converter.convert("https://www.amazon.sg/dp/B01"))
    }
}
