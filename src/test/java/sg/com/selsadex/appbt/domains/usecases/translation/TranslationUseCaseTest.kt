/*
 * Resolves the translation use case from the global Koin context after pointing the
 * bt.translation.url property at a test server. The first test uses a stub news API server that
 * serves from a directory of data files. The second uses a mock server to capture the form-encoded
 * request. The Rx IO and main hooks run on the calling thread, so blockingGet returns once the
 * call completes. tearDown clears both translation properties.
 */
package sg.com.selsadex.appbt.domains.usecases.translation

import io.reactivex.android.plugins.RxAndroidPlugins
import io.reactivex.plugins.RxJavaPlugins
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.TimeUnit
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.RobolectricTestRunner
import servers.NewsApiServer
import sg.com.selsadex.appbt.data.db.repo.translation.TranslationLanguage
import java.net.URLDecoder
import java.nio.file.Paths

/** The article page's translation, as the program builds it, against the translation host's replacement. */
@RunWith(RobolectricTestRunner::class)
class TranslationUseCaseTest {

    @Before
    fun setUp() {
        RxJavaPlugins.setIoSchedulerHandler { Schedulers.trampoline() }
        RxAndroidPlugins.setMainThreadSchedulerHandler { Schedulers.trampoline() }
    }

    @After
    fun tearDown() {
        System.clearProperty("bt.translation.url")
        System.clearProperty("bt.translation.key")
        RxJavaPlugins.reset()
        RxAndroidPlugins.reset()
    }

    /**
     * Sets the base URL before the lookup, so the use case is resolved after the test server's URL
     * is in place.
     */
    private fun translationUseCase(url: String): TranslationUseCase {
        System.setProperty("bt.translation.url", url)
        return GlobalContext.get().get()
    }

    @Test
    fun textIsTranslatedByTheTranslationHost() {
        // Stopped in finally, so a failed assertion does not leave the server running.
        val server = NewsApiServer.start(0, Paths.get("stubs/servers/data/newsapi"))
        try {
            val translated = translationUseCase(server.url())
                .getTranslatedText(TranslationLanguage.ENGLISH, TranslationLanguage.CHINESE, "Markets rise today")
                .blockingGet()

            // The expected text is the translation the stub's data files hold for this input,
            // compared exactly.
            assertEquals("市场 上涨 今天", translated)
        } finally {
            server.stop()
        }
    }

    @Test
    fun theRequestCarriesTheLanguagesAndTheKeyOfTheSetting() {
        val server = MockWebServer()
        server.enqueue(MockResponse().setBody("""{"data":{"translations":[{"translatedText":"pasaran"}]}}"""))
        try {
            // Set before the lookup; the form check below expects this value in the key field.
            System.setProperty("bt.translation.key", "key-of-the-run")
            val translated = translationUseCase(server.url("/").toString())
                .getTranslatedText(TranslationLanguage.ENGLISH, TranslationLanguage.MALAY, "markets")
                .blockingGet()

            assertEquals("pasaran", translated)
            val request = server.takeRequest(10, TimeUnit.SECONDS)!!
            assertEquals("/language/translate/v2", request.path)
            // Splits the body on & and each pair at its first =, decoding only the value. For
            // example, q=markets becomes q to markets. A repeated key would keep its last value.
            val form = request.body.readUtf8().split("&").associate {
                it.substringBefore("=") to URLDecoder.decode(it.substringAfter("="), "UTF-8")
            }
            assertEquals(
                mapOf("key" to "key-of-the-run", "source" to "en", "target" to "ms", "q" to "markets", "format" to "text"),
                form
            )
        } finally {
            server.shutdown()
        }
    }
}
