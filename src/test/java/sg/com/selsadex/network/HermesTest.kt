/*
 * Builds a publications API with Hermes.Builder against a MockWebServer and checks the request it
 * sends. The Business Times publication supplies both the base url and the bt code in the path,
 * and the api key goes out as the x-api-key header.
 */
package sg.com.selsadex.network

import java.util.concurrent.TimeUnit
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import sg.com.selsadex.network.model.Publication
import sg.com.selsadex.network.publications.PublicationsApiInterface

class HermesTest {
    private val server = MockWebServer()

    @Before
    fun setUp() = server.start()

    @After
    fun tearDown() = server.shutdown()

    @Test
    fun builtPublicationApiCallsThePublicationHostWithTheApiKey() {
        server.enqueue(MockResponse().setBody("""{"code":200,"message":"ok","data":[]}"""))
        val api = Hermes.Builder()
            .setApiKey("key-1")
            .setPublication(Publication.BusinessTimes(baseUrl = server.url("/v2/").toString()))
            .build<PublicationsApiInterface>()

        // blockingGet waits for the reply, so the request is already recorded on the server before
        // takeRequest.
        api.getSections().blockingGet()

        val request = server.takeRequest(10, TimeUnit.SECONDS)!!
        // The path is the base /v2/ followed by feed/sections and the publication code bt.
        assertEquals("/v2/feed/sections/bt", request.path)
        assertEquals("key-1", request.getHeader("x-api-key"))
    }
}
