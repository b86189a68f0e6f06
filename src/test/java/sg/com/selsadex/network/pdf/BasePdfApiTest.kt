/*
 * Fetches e-paper covers through a PdfApiInterface built by Hermes.Builder. It checks the request
 * path and api key, and that the reply's latest cover, with its image checksum, is mapped from the
 * JSON.
 */
package sg.com.selsadex.network.pdf

import java.util.concurrent.TimeUnit
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import sg.com.selsadex.network.Hermes
import sg.com.selsadex.network.model.Publication

class BasePdfApiTest {
    private val server = MockWebServer()

    @Before
    fun setUp() = server.start()

    @After
    fun tearDown() = server.shutdown()

    @Test
    fun coversOfThePublicationAreFetchedWithTheirFiles() {
        server.enqueue(
            MockResponse().setBody(
                """{"status":200,"data":[{"pub":"bt","latest":{"date":"2024-05-01","pageName":"A1",
                  "coverImage":{"filename":"a1.jpg","url":"https://files/a1.jpg","checksum":"abc"}}}]}"""
            )
        )
        val api = Hermes.Builder().setApiKey("k").setBaseUrl(server.url("/v2/").toString()).build<PdfApiInterface>()

        // The publication passed to the call, not the builder, supplies the bt code in the path.
        val response = api.getCoverResponse(Publication.BusinessTimes()).blockingGet()

        val request = server.takeRequest(10, TimeUnit.SECONDS)!!
        assertEquals("/v2/epaper/cover/bt", request.path)
        assertEquals("k", request.getHeader("x-api-key"))
        assertEquals(200, response.status)
        // The JSON key latest maps to latestCover; the cover url itself is never fetched in this
        // test.
        assertEquals("abc", response.data.single().latestCover?.coverImage?.checksum)
    }
}
