/*
 * Tests STFoundationKitManager's network calls on Robolectric against a MockWebServer whose base
 * URL goes into the STVolleySingleton.API_URL_PROPERTY system property. Each call is given a URL
 * on some other host, and the recorded request path shows that only the path and query reach the
 * configured server. Results arrive through callbacks, so each test stores them in a local var and
 * polls with waitFor, which drains the main looper where Volley delivers. Two tests point the
 * property at an StApiServer serving stub data instead. Callbacks for the unexpected outcome throw
 * AssertionError so that a wrong path fails the test.
 */
package com.selsadex.stcoresdk

import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import com.android.volley.NetworkResponse
import com.google.gson.Gson
import com.selsadex.cachingmodule.model.Article
import com.selsadex.stcoresdk.listener.IArticleCallbackListener
import com.selsadex.stcoresdk.listener.IBannerCallbackListener
import com.selsadex.stcoresdk.listener.ILoginCallback
import com.selsadex.stcoresdk.network.NetworkResponseRequest
import com.selsadex.stcoresdk.parsingmodel.Banner
import com.selsadex.stcoresdk.singleton.STVolleySingleton
import com.selsadex.straitstimes.model.QuotaError
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class STFoundationKitManagerTest {

    /**
     * JUnit builds a new test instance for each test, so each test gets its own server.
     */
    private val server = MockWebServer()

    @Before
    fun setUp() {
        server.start()
        // Must be set before any request is made, so that calls are routed to the mock server.
        System.setProperty(STVolleySingleton.API_URL_PROPERTY, server.url("/mobileapi/api/").toString())
    }

    @After
    fun tearDown() {
        // Cleared so that later tests in the same JVM do not send requests to a stopped server.
        System.clearProperty(STVolleySingleton.API_URL_PROPERTY)
        server.shutdown()
    }

    /**
     * Same polling pattern as elsewhere, with a 10 second cap; it returns quietly on timeout.
     */
    private fun waitFor(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!done() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
    }

    @Test
    fun bannersComeFromTheApiHostSetting() {
        // The second banner has no buttonUrl, so parsing must accept banners that lack it.
        server.enqueue(MockResponse().setBody("""{"banners":[{"title":"Subscribe now","buttonUrl":"subscribe://"},{"title":"Second"}]}"""))
        var banners: List<Banner>? = null
        STFoundationKitManager.getInstance(ApplicationProvider.getApplicationContext())
            .getBanners("http://api.example/mobileapi/api/banners?token=abc", object : IBannerCallbackListener {
                override fun onSuccess(list: List<Banner>) { banners = list }
                override fun onFail(errorMessage: String) { throw AssertionError(errorMessage) }
            })
        waitFor { banners != null }

        // Waits up to 1 second and returns null if no request arrived, hence the !! below.
        val request = server.takeRequest(1, TimeUnit.SECONDS)
        // The host api.example is dropped; only the path and query from the argument are sent.
        assertEquals("/mobileapi/api/banners?token=abc", request!!.path)
        assertEquals(listOf("Subscribe now", "Second"), banners!!.map { it.title })
        assertEquals("subscribe://", banners!![0].buttonUrl)
    }

    @Test
    fun articleFeedIsParsedWithEnglishFallingBackToChinese() {
        // The first hit carries English fields and the second only Chinese ones; metadata and
        // display are present in both.
        server.enqueue(MockResponse().setBody(
            """{"hits":[
              {"_source":{"documentid":"st_1","headline_en":"Budget passes","body_en":"<p>Full</p>","paid":"2","metadata":{"queueOrder":3},"display":{"type":"normal"}}},
              {"_source":{"documentid":"st_2","headline_cn":"Chinese headline","body_cn":"<p>cn</p>","metadata":{},"display":{"type":"normal"}}}
            ]}"""))
        var articles: List<Article>? = null
        STFoundationKitManager.getInstance(ApplicationProvider.getApplicationContext())
            .getArticleDataFromServer("https://pdf.news.example/mobileapi/api/section/top/page/1", object : IArticleCallbackListener {
                override fun onSuccess(list: List<Article>?) { articles = list ?: emptyList() }
                override fun onFail(errorMessage: String) { throw AssertionError(errorMessage) }
            })
        waitFor { articles != null }

        assertEquals("/mobileapi/api/section/top/page/1", server.takeRequest(1, TimeUnit.SECONDS)!!.path)
        // Hits keep their order and documentid maps to documentId.
        assertEquals(listOf("st_1", "st_2"), articles!!.map { it.documentId })
        assertEquals("Budget passes", articles!![0].headline)
        assertEquals("2", articles!![0].paid)
        assertNotNull(articles!![0].metaData)
        // With no headline_en or body_en, headline and content come from headline_cn and body_cn.
        assertEquals("Chinese headline", articles!![1].headline)
        assertEquals("<p>cn</p>", articles!![1].content)
    }

    @Test
    fun articleFeedAnsweredAsABareArrayOfHitsIsParsed() {
        // The body is a top-level array of hits rather than an object with a hits field, and
        // getArticleByIds parses it the same way.
        server.enqueue(MockResponse().setBody(
            """[{"_source":{"documentid":"st_3","headline_en":"Rates hold","metadata":{},"display":{"type":"normal"}}}]"""))
        var articles: List<Article>? = null
        STFoundationKitManager.getInstance(ApplicationProvider.getApplicationContext())
            .getArticleByIds("https://api.news.example/mobileapi/api/article?ids=st_3", object : IArticleCallbackListener {
                override fun onSuccess(list: List<Article>?) { articles = list ?: emptyList() }
                override fun onFail(errorMessage: String) { throw AssertionError(errorMessage) }
            })
        waitFor { articles != null }

        assertEquals(listOf("st_3"), articles!!.map { it.documentId })
        assertEquals("Rates hold", articles!![0].headline)
    }

    @Test
    fun truncatedArticleFeedReportsFailure() {
        // Cut-off JSON must reach onFail with a message rather than escape as an exception.
        server.enqueue(MockResponse().setBody("""{"hits":[{"_source":{"documentid":"st_1","""))
        var failure: String? = null
        STFoundationKitManager.getInstance(ApplicationProvider.getApplicationContext())
            .getArticleDataFromServer("https://pdf.news.example/mobileapi/api/section/top/page/1", object : IArticleCallbackListener {
                override fun onSuccess(list: List<Article>?) { throw AssertionError("no articles expected") }
                override fun onFail(errorMessage: String) { failure = errorMessage }
            })
        waitFor { failure != null }
        assertNotNull(failure)
    }

    @Test
    fun sectionPageComesFromTheLocalBackend() {
        // start() returns the backend's base URL, which replaces the mock server's URL for this
        // test; tearDown still clears the property.
        val backend = servers.StApiServer(java.nio.file.Paths.get("stubs/servers/data/st"))
        System.setProperty(STVolleySingleton.API_URL_PROPERTY, backend.start())
        try {
            var articles: List<Article>? = null
            STFoundationKitManager.getInstance(ApplicationProvider.getApplicationContext())
                .getArticleDataFromServer("https://api.news.example/mobileapi/api/section/top-stories/page/1?token=t", object : IArticleCallbackListener {
                    override fun onSuccess(list: List<Article>?) { articles = list ?: emptyList() }
                    override fun onFail(errorMessage: String) { throw AssertionError(errorMessage) }
                })
            waitFor { articles != null }
            // The five ids and their order come from the stub data for the top-stories section.
            assertEquals(listOf("st_1001", "st_1002", "st_1005", "st_1006", "st_1007"), articles!!.map { it.documentId })
        } finally {
            backend.stop()
        }
    }

    @Test
    fun quotaErrorAnswerIsReadIntoAQuotaErrorThatSerializes() {
        // A 424 status is not a success, so checkQuotaLimit must hand the raw NetworkResponse to
        // onFailure.
        server.enqueue(MockResponse().setResponseCode(424).setBody("""{"message":"QUOTA_EXCEEDED"}"""))
        var failure: NetworkResponse? = null
        STFoundationKitManager.getInstance(ApplicationProvider.getApplicationContext())
            .checkQuotaLimit("https://api.news.example/mobileapi/api/quota", hashMapOf("deviceId" to "d1"), object : ILoginCallback {
                override fun onSuccess(response: NetworkResponse?) { throw AssertionError("a quota error expected") }
                override fun onFailure(response: NetworkResponse?) { failure = response }
            })
        waitFor { failure != null }

        // The JSON key message ends up in QuotaError.errorType.
        val quotaError = Gson().fromJson(
            NetworkResponseRequest.parseToString(failure!!),
            QuotaError::class.java)
        assertEquals("QUOTA_EXCEEDED", quotaError.errorType)
        // A Java serialization round trip; writeObject throws NotSerializableException unless
        // QuotaError and its fields are serializable.
        val copy = java.io.ObjectInputStream(java.io.ByteArrayInputStream(java.io.ByteArrayOutputStream().also {
            java.io.ObjectOutputStream(it).use { out -> out.writeObject(quotaError) }
        }.toByteArray())).readObject() as QuotaError
        assertEquals("QUOTA_EXCEEDED", copy.errorType)
    }

    @Test
    fun failedRequestReportsFailure() {
        // A 500 status with an empty body must end in onFail rather than onSuccess.
        server.enqueue(MockResponse().setResponseCode(500))
        var failure: String? = null
        STFoundationKitManager.getInstance(ApplicationProvider.getApplicationContext())
            .getBanners("http://api.example/mobileapi/api/banners?token=abc", object : IBannerCallbackListener {
                override fun onSuccess(list: List<Banner>) { throw AssertionError("no banners expected") }
                override fun onFail(errorMessage: String) { failure = errorMessage }
            })
        waitFor { failure != null }
        assertNotNull(failure)
    }

    @Test
    fun ePaperCoversComeFromTheLocalBackendWithTheirImages() {
        val backend = servers.StApiServer(java.nio.file.Paths.get("stubs/servers/data/st"))
        System.setProperty(STVolleySingleton.API_URL_PROPERTY, backend.start())
        try {
            var covers: List<com.selsadex.cachingmodule.model.PdfCover>? = null
            STFoundationKitManager.getInstance(ApplicationProvider.getApplicationContext())
                .getPdfCoverDataFromServer("https://pdf.newsportal.example/mobileapi/api/pdf/cover?token=t", object : com.selsadex.stcoresdk.listener.IPdfCoverListener {
                    override fun onSuccess(list: List<com.selsadex.cachingmodule.model.PdfCover>?) { covers = list ?: emptyList() }
                    override fun onFail(errorMessage: String) { throw AssertionError(errorMessage) }
                })
            waitFor { covers != null }
            // Covers come back newest first: 2026-12-14, then 2026-12-13.
            assertEquals(listOf("2026-12-14", "2026-12-13"), covers!!.map { it.pubDate })
            // The cover field is a URL that the same stub backend serves.
            val image = java.net.URL(covers!![0].cover).openConnection() as java.net.HttpURLConnection
            assertEquals("image/jpeg", image.contentType)
            // ImageIO.read returns null for bytes it cannot decode, so non-null means a real image
            // was served.
            assertNotNull(javax.imageio.ImageIO.read(image.inputStream))
        } finally {
            backend.stop()
        }
    }
}
