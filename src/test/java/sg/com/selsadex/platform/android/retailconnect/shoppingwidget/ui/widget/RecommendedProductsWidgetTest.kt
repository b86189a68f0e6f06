/*
 * Tests loadRecommendedProducts, which takes a logger and a RecommendedProductsConfig and returns
 * a WidgetState. One test runs it against a RetailConnectServer serving stub data from a folder
 * and checks the Loaded widget's title, product order and formatted prices. The other uses a
 * MockWebServer answering 503, then checks for WidgetState.Error and the exact campaign query
 * sent. Both point retailconnect.url at their server, and tearDown clears it.
 */
package sg.com.selsadex.platform.android.retailconnect.shoppingwidget.ui.widget

import java.nio.file.Paths
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.runBlocking
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import servers.RetailConnectServer
import sg.com.selsadex.platform.android.commonutil.androidlogger.DefaultAndroidLogger
import sg.com.selsadex.platform.android.retailconnect.shoppingwidget.ui.config.RecommendedProductsConfig

@RunWith(RobolectricTestRunner::class)
class RecommendedProductsWidgetTest {
    private val config = RecommendedProductsConfig(
        articleUrl = "https://www.straitstimes.example/tech/a-phone-worth-its-price",
        baseUrl = "https://www.straitstimes.example/",
        publicationId = "st",
        languageCode = "en",
    )

    @After
    fun tearDown() {
        System.clearProperty("retailconnect.url")
    }

    @Test
    fun theArticlesCampaignListsItsProductsBestMatchFirstWithTheDiscountedPrice() {
        val server = RetailConnectServer.start(0, Paths.get("stubs/servers/data/retailconnect"))
        System.setProperty("retailconnect.url", server.url())
        // try/finally stops the server even when an assertion or the cast to Loaded throws.
        try {
            val state = runBlocking { loadRecommendedProducts(DefaultAndroidLogger(), config) } as WidgetState.Loaded

            assertEquals("Shop the story", state.widget.title)
            assertEquals(listOf("Smartphone 128GB", "Wireless earbuds", "Ultralight laptop 14-inch"), state.widget.products.map { it.name })
            val phone = state.widget.products.first()
            // The figures agree: (899 - 749) / 899 is about 16.7 %, shown rounded as 17% off.
            assertEquals(listOf("S$749.00", "S$899.00", "17% off", "Shop now"), listOf(phone.price, phone.originalPrice, phone.discountLabel, phone.cta))
            assertEquals("https://www.amazon.sg/dp/B0PHONE128", phone.url)
            val earbuds = state.widget.products[1]
            // A product with no separate original price shows an empty string here, not null.
            assertEquals(listOf("S$129.00", ""), listOf(earbuds.price, earbuds.originalPrice))
        } finally {
            server.stop()
        }
    }

    @Test
    fun anErrorStatusShowsTheErrorState() {
        val server = MockWebServer().apply { enqueue(MockResponse().setResponseCode(503)) }
        System.setProperty("retailconnect.url", server.url("/").toString())
        try {
            assertEquals(WidgetState.Error, runBlocking { loadRecommendedProducts(DefaultAndroidLogger(), config) })
            // pub and lang come from publicationId and languageCode, and url is the config's
            // articleUrl percent-encoded.
            assertEquals("/_plat/api/campaign?pub=st&lang=en&url=https%3A%2F%2Fwww.straitstimes.example%2Ftech%2Fa-phone-worth-its-price", server.takeRequest(10, TimeUnit.SECONDS)!!.path)
        } finally {
            server.shutdown()
        }
    }
}
