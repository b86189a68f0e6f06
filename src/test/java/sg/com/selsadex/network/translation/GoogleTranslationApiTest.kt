/*
 * Checks that the translation API built through Hermes posts the request as a form to the
 * translate path and unwraps the first translated text from the reply.
 */
package sg.com.selsadex.network.translation

import java.util.concurrent.TimeUnit
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import sg.com.selsadex.network.Hermes
import sg.com.selsadex.network.model.translation.GoogleTranslationRequest

class GoogleTranslationApiTest {
    private val server = MockWebServer()

    @Before
    fun setUp() {
        server.start()
        // Routes the translation base URL to the mock server. It is set before the test builds the
        // API and cleared in tearDown so it does not leak into other tests.
        System.setProperty("bt.translation.url", server.url("/").toString())
    }

    @After
    fun tearDown() {
        System.clearProperty("bt.translation.url")
        server.shutdown()
    }

    @Test
    fun textIsPostedAsAFormAndTheFirstTranslationReturned() {
        server.enqueue(MockResponse().setBody("""{"data":{"translations":[{"translatedText":"Hallo"}]}}"""))
        val api = Hermes.Builder().build<TranslationAPI>()

        val text = api.getTranslation(GoogleTranslationRequest("k", "en", "de", "Hello")).blockingGet()

        val request = server.takeRequest(10, TimeUnit.SECONDS)!!
        assertEquals("/language/translate/v2", request.path)
        val form = request.body.readUtf8()
        // The form is passed as the failure message, so a missing key, target or text field shows
        // the whole body.
        assertTrue(form, form.contains("q=Hello") && form.contains("target=de") && form.contains("key=k"))
        assertEquals("Hallo", text)
    }
}
