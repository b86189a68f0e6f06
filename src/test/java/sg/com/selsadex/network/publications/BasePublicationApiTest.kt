/*
 * Checks BTApi against a MockWebServer: each call must hit the right feed path with its query
 * parameters, and the JSON must map into the public models with their defaults. The home feed test
 * uses a full card with one article. The section feed test uses a reply without pagination. The
 * article test uses a detail reply that lacks the paid flag.
 */
package sg.com.selsadex.network.publications

import java.util.concurrent.TimeUnit
import okhttp3.OkHttpClient
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test

class BasePublicationApiTest {
    private val server = MockWebServer()
    private lateinit var api: PublicationsApiInterface

    @Before
    fun setUp() {
        server.start()
        // BTApi puts the publication code bt into every path.
        api = BTApi(server.url("/v2/").toString(), OkHttpClient())
    }

    @After
    fun tearDown() = server.shutdown()

    @Test
    fun homeFeedIsRequestedAndMappedToPublicModels() {
        server.enqueue(
            MockResponse().setBody(
                """{"code":200,"data":[{"cardHash":"c1","cardType":"hero","items":[
                  {"itemType":"article","articleData":{"documentId":"a1","headline":"Title","paid":true,
                   "teaser":null,"section":{"code":"sg","name":"Singapore"},"authors":[{"id":7,"name":"Ann","photo":"p.jpg"}]}}]}],
                  "pagination":{"current":1,"next":2}}"""
            )
        )

        // With null as the first argument the path carries only subscribed=true, as the assertion
        // below shows.
        val response = api.getCardsResponse(null, true).blockingGet()

        assertEquals("/v2/feed/home/bt?subscribed=true", server.takeRequest(10, TimeUnit.SECONDS)!!.path)
        val article = response.data.single().items.single().articleData!!
        // The JSON keys documentId and headline appear as id and title.
        assertEquals("a1", article.id)
        assertEquals("Title", article.title)
        assertTrue(article.isPaid)
        // A null teaser in the JSON becomes an empty string.
        assertEquals("", article.teaser)
        assertEquals("Singapore", article.section.name)
        assertEquals("p.jpg", article.authors.single().photo)
        assertEquals(2, response.pagination?.next)
    }

    @Test
    fun sectionFeedWithoutPaginationGetsDefaultPagination() {
        server.enqueue(MockResponse().setBody("""{"code":200,"message":null,"data":[]}"""))

        // The section code goes into the path, followed by the sectionTitle, page and subscribed
        // query values in that order.
        val response = api.getSectionFeed("sg", true, "1", false).blockingGet()

        assertEquals("/v2/feed/section/bt/sg?sectionTitle=true&page=1&subscribed=false", server.takeRequest(10, TimeUnit.SECONDS)!!.path)
        // Missing pagination yields a default whose next is 0, and a null message becomes "".
        assertEquals(0, response.pagination?.next)
        assertEquals("", response.message)
    }

    @Test
    fun articleDetailWithoutPaidFlagStaysPaid() {
        server.enqueue(MockResponse().setBody("""{"code":200,"data":{"documentId":"a9","headline":"H"}}"""))

        val detail = api.getArticleDetail("a9").blockingGet().data

        assertEquals("/v2/feed/article/bt/a9", server.takeRequest(10, TimeUnit.SECONDS)!!.path)
        assertEquals("H", detail.headline)
        // Without a paid key the article defaults to paid.
        assertTrue(detail.isPaid)
    }
}
