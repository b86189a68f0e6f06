/*
 * Tests ArticleAPIManager loading the day's layout and then a section, caching both, expressing an
 * archive date as days back, and switching to HTTPS for a signed-in reader. The companion's
 * fixtures (a seven-day layout for the breaking and print editions, an article builder and a small
 * section) are shared by the activity tests. Each test starts a loadCategory and waits for its
 * "sectionUpdate" event. It then checks the parsed articles, the cache, or the paths the
 * dispatcher logged, which include query strings.
 */
package com.tortalin.st.api.article

import android.content.Context
import androidx.test.core.app.ApplicationProvider
import com.tortalin.android.api.APIManager
import com.tortalin.android.api.APIRequest
import com.tortalin.android.cache.CacheStore
import com.tortalin.android.event.Event
import com.tortalin.st.TortalinTestSupport
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import com.tortalin.st.app.STAppConfig
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Observer
import org.apache.http.HttpEntity

@RunWith(RobolectricTestRunner::class)
class ArticleAPIManagerTest {
    private val server = MockWebServer()
    /**
     * Stores request.path, which keeps the query string, so tests can check parameters such as c,
     * e and d.
     */
    private val paths = mutableListOf<String>()

    companion object {
        // One day's categories: "tp", which can be archived, and "ph", which cannot.
        val DAY = """[{"category":"Top stories","c":"tp","archive":1},{"category":"Photos","c":"ph","archive":0}]"""
        // Seven copies of the day for each edition, so every one of seven days has the same two
        // categories.
        val LAYOUT = """{"breaking":[${List(7) { DAY }.joinToString(",")}],"print":[${List(7) { DAY }.joinToString(",")}]}"""
        // Builds a complete article JSON object with a fixed launch time; only the id and headline
        // vary.
        fun article(id: Int, headline: String) = """{"abstract":"a","artid":$id,"author":"b","c1":"","c2":"","caption":"","captions":"",
            "content":"<p>text</p>","copyright":"","headline1":"$headline","headline2":"","kick":"","launchtime":1700000000,"link":"",
            "object":"","objects":"","thumbnail":""}"""
        // Parses to two entries, a ContentArticle and then an AdsArticle with adId 3; the header
        // entry does not become an article.
        val SECTION = """{"articles":[{"header":1},${article(11, "Rates rise")},{"ads":3}]}"""
    }

    @Before fun setUp() {
        server.dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest): MockResponse {
                synchronized(paths) { paths.add(request.path!!) }
                return when (request.requestUrl!!.encodedPath) {
                    "/layout" -> MockResponse().setBody(LAYOUT)
                    "/section" -> MockResponse().setBody(SECTION)
                    else -> MockResponse().setResponseCode(404)
                }
            }
        }
        server.start()
        TortalinTestSupport.start(server)
    }

    @After fun tearDown() = server.shutdown()

    @Test
    fun layoutThenFirstSectionLoadAndAreCached() {
        val manager = ArticleAPIManager.getInstance(ApplicationProvider.getApplicationContext())
        val events = mutableListOf<Event>()
        val observer = Observer { _, data -> events.add(data as Event) }
        manager.loadCategory(observer, observer)
        TortalinTestSupport.await { events.any { it.name == "sectionUpdate" } }

        // "categoryUpdate" comes first, and the following section event carries ["breaking",
        // "tp"].
        assertEquals("categoryUpdate", events[0].name)
        val section = events.first { it.name == "sectionUpdate" }
        assertEquals(listOf("breaking", "tp"), section.datum.toList())
        val articles = manager.getArticles("breaking", "tp")
        assertEquals(2, articles.size)
        assertEquals("Rates rise", (articles[0] as ContentArticle).headline1)
        assertEquals(3L, (articles[1] as AdsArticle).adId)
        val sectionRequest = paths.first { it.startsWith("/section") }
        // The breaking edition is requested as e=l, and today's issue as d=0.
        assertEquals(true, sectionRequest.contains("c=tp") && sectionRequest.contains("e=l") && sectionRequest.contains("d=0"))
        // anonymous reader: cache ids end in "N"
        val cache = CacheStore.getInstance(ApplicationProvider.getApplicationContext())
        // The cache key is the archive date in MMddyyyy-HHmm format plus "N" for a reader who is
        // not signed in.
        val key = SimpleDateFormat("MMddyyyy-HHmm").format(STAppConfig.getSTAppConfig().archiveDate) + "N"
        assertNotNull(cache.get(0, "Section|l|tp|v4.0.7", key))

        // the layout of the day is answered from the cache the second time
        events.clear()
        manager.loadCategory(observer, observer)
        TortalinTestSupport.await { events.any { it.name == "sectionUpdate" } }
        // The second loadCategory is served from the cache, so the layout is requested only once
        // in total.
        assertEquals(1, paths.count { it.startsWith("/layout") })
    }

    @Test
    fun archiveDayIsSentAsDaysBack() {
        val manager = ArticleAPIManager.getInstance(ApplicationProvider.getApplicationContext())
        val events = mutableListOf<Event>()
        val observer = Observer { _, data -> events.add(data as Event) }
        manager.loadCategory(observer, observer)
        TortalinTestSupport.await { events.any { it.name == "sectionUpdate" } }

        // The extra minute puts the date just past three whole days back, so the request carries
        // d=3.
        val threeDaysBack = Date(System.currentTimeMillis() - 3L * 24 * 3600 * 1000 - 60000)
        manager.loadSections(true, ArticleCategory("Top stories", "tp", true), threeDaysBack)
        TortalinTestSupport.await { synchronized(paths) { paths.any { it.startsWith("/section") && it.contains("d=3") } } }
        // Passing true as the first argument makes the request use e=p.
        assertEquals(true, paths.last().contains("e=p"))
    }

    @Test
    fun signedInReaderLoadsLayoutAndSectionOverHttps() {
        val context = ApplicationProvider.getApplicationContext<Context>()
        val config = STAppConfig.getSTAppConfig()
        config.setStoredUsername("reader")
        config.setStoredPassword("secret")
        // Stored credentials plus the authenticated user make the manager load as a signed-in
        // reader.
        config.setAuthenticated("reader")
        val manager = ArticleAPIManager.getInstance(context)
        val urls = mutableListOf<String>()
        // Swaps the private default APIManager for a subclass that records each request URL and
        // then calls super.execute. The request still goes out, so the mock server logs it as
        // well.
        ArticleAPIManager::class.java.getDeclaredField("mDefaultManager").apply { isAccessible = true }.set(manager,
            object : APIManager(context) {
                override fun execute(request: APIRequest): HttpEntity {
                    synchronized(urls) { urls.add(request.url) }
                    return super.execute(request)
                }
            })
        val events = mutableListOf<Event>()
        val observer = Observer { _, data -> events.add(data as Event) }
        manager.loadCategory(observer, observer)
        TortalinTestSupport.await { events.any { it.name == "sectionUpdate" } }

        // The manager builds HTTPS URLs on the API host, and exactly two of them: layout, then
        // section.
        assertEquals(listOf("https://news-api.example/layout", "https://news-api.example/section"), synchronized(urls) { urls.toList() })
        // The section request still reaches the mock server, carrying uuu=reader.
        assertEquals(true, synchronized(paths) { paths.first { it.startsWith("/section") } }.contains("uuu=reader"))
    }
}
