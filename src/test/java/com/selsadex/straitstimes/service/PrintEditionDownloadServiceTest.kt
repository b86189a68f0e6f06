/*
 * Checks that a download service, started with one date, fetches the print edition list and then
 * each listed section's articles into the local cache. A mock web server answers by path prefix:
 * the edition list comes from the printEditions field, each of the two section feeds returns one
 * article, and any other path gets 404. A test may replace printEditions, then call download,
 * which starts the service. download lets the main looper and background threads run until every
 * requested section id has cached articles or ten seconds pass. The app reaches the mock server
 * through a system property that is set after the server starts and cleared in tearDown.
 */
package com.selsadex.straitstimes.service

import android.content.Intent
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import com.selsadex.cachingmodule.manager.CacheManager
import com.selsadex.stcoresdk.singleton.STVolleySingleton
import io.realm.Realm
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class PrintEditionDownloadServiceTest {

    private val server = MockWebServer()
    /**
     * A var so that a test can swap the edition list before calling download. The dispatcher reads
     * it when each request arrives, and JUnit makes a new instance for each test, so a swap does
     * not reach other tests. The second edition has no sections.
     */
    private var printEditions = """[{"date":"2026-12-14","day":"Monday","printSections":[
          {"sectionId":41,"section":"Top of the News","feed":"print-top","level":1,"metadata":{}},
          {"sectionId":42,"section":"World","feed":"print-world","level":1,"metadata":{}}]},
        {"date":"2026-12-13","day":"Sunday","printSections":[]}]"""

    @Before
    fun setUp() {
        // Emptied first, so the waiting loop in download cannot be satisfied by articles cached in
        // an earlier test.
        Realm.deleteAllData()
        server.dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest): MockResponse {
                val path = request.path!!
                return when {
                    path.startsWith("/mobileapi/api/navigation/print") -> MockResponse().setBody(printEditions)
                    path.startsWith("/mobileapi/api/section/print-top") -> MockResponse().setBody(
                        """{"hits":[{"_source":{"documentid":"st_p1","headline_en":"Front page","metadata":{},"display":{"type":"print"}}}]}""")
                    path.startsWith("/mobileapi/api/section/print-world") -> MockResponse().setBody(
                        """{"hits":[{"_source":{"documentid":"st_p2","headline_en":"Abroad","metadata":{},"display":{"type":"print"}}}]}""")
                    else -> MockResponse().setResponseCode(404)
                }
            }
        }
        server.start()
        // Points the app's requests at the mock server under the same path prefix that the
        // dispatcher routes on.
        System.setProperty(STVolleySingleton.API_URL_PROPERTY, server.url("/mobileapi/api/").toString())
    }

    @After
    fun tearDown() {
        System.clearProperty(STVolleySingleton.API_URL_PROPERTY)
        server.shutdown()
    }

    private fun download(vararg sectionIds: Int): CacheManager {
        val context = ApplicationProvider.getApplicationContext<android.content.Context>()
        val intent = Intent(context, PrintEditionDownloadService::class.java)
            .putExtra(PrintEditionDownloadService.INTENT_EXTRA_PARAM_DATE, "2026-12-14")
        // Delivers the intent with no flags as start id 1. The fetches it triggers complete on
        // other threads, so the results are polled for below.
        Robolectric.buildIntentService(PrintEditionDownloadService::class.java, intent).create().startCommand(0, 1)

        val cache = CacheManager.getInstance(context)
        val end = System.currentTimeMillis() + 10_000
        // Loops while any requested id still has no cached articles. Each round moves the main
        // looper's clock on by 200 ms and sleeps 20 ms so network callbacks can be posted. After
        // ten seconds the cache is returned anyway, and the assertions report what is missing.
        while (System.currentTimeMillis() < end && sectionIds.any { cache.getArticlesBySectionId(it).isEmpty() }) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200))
            Thread.sleep(20)
        }
        return cache
    }

    @Test
    fun printEditionSectionsAndTheirArticlesAreCached() {
        val cache = download(41, 42)

        // Both editions are expected in server order, even the one with no sections, and the
        // latest edition is expected to be the first one listed.
        assertEquals(listOf("2026-12-14", "2026-12-13"), cache.allPrintSections.map { it.date })
        assertEquals(listOf("Top of the News", "World"), cache.latestPrintSections.printSections.map { it.section })
        assertEquals(listOf("st_p1"), cache.getArticlesBySectionId(41).map { it.documentId })
        assertEquals(listOf("st_p2"), cache.getArticlesBySectionId(42).map { it.documentId })
    }

    @Test
    fun aSinglePrintEditionHasItsArticlesCached() {
        // With a one-element list, the download must still cache the articles of that edition's
        // only section.
        printEditions = """[{"date":"2026-12-14","day":"Monday","printSections":[
          {"sectionId":41,"section":"Top of the News","feed":"print-top","level":1,"metadata":{}}]}]"""
        assertEquals(listOf("st_p1"), download(41).getArticlesBySectionId(41).map { it.documentId })
    }
}
