/*
 * Runs the shopping widget plugin inside the app's MainActivity Flutter engine against a local
 * RetailConnectServer that serves files from a data folder. The test points the plugin at that
 * server through the retailconnect.url system property. It then calls initialize and transformUrl
 * on the service channel as Dart would, and polls until the link changes. Last it checks the
 * affiliate link and that the view factory builds a ShoppingWidgetComposeView.
 */
package unnamed

import com.selsadex.shopping_widget.ShoppingWidgetComposeView
import com.tortalin.st.MainActivity
import com.tortalin.st.MainActivityTest
import io.flutter.embedding.engine.FlutterEngine
import java.nio.file.Paths
import java.util.concurrent.TimeUnit
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper
import servers.RetailConnectServer

@RunWith(RobolectricTestRunner::class)
class ShoppingWidgetPluginTest {
    /**
     * JUnit makes a new test instance per test, so each test gets its own server; tearDown stops
     * it.
     */
    private val server = RetailConnectServer.start(0, Paths.get("stubs/servers/data/retailconnect"))

    @After
    fun tearDown() {
        server.stop()
        // Clearing the property keeps this server's address from reaching later tests in the same
        // JVM.
        System.clearProperty("retailconnect.url")
    }

    /**
     * Sends one method call on the service channel as if from Dart, then runs the main looper so
     * any reply posted to it is recorded before the Reply is read.
     */
    private fun FlutterEngine.call(method: String, args: Any? = null): MainActivityTest.Reply =
        MainActivityTest.Reply().also {
            dartExecutor.sendFromDart("com.selsadex.shopping_widget/service", method, args, it)
            ShadowLooper.idleMainLooper()
        }

    private fun waitFor(done: () -> Boolean) {
        // Tries up to 100 times, sleeping 50 ms and advancing the main looper by 16 ms while
        // done() is false, so it gives up after about 5 seconds without failing itself; the
        // assertions after it then fail.
        repeat(100) { if (!done()) { Thread.sleep(50); ShadowLooper.idleMainLooper(16, TimeUnit.MILLISECONDS) } }
    }

    @Test
    fun hostChannelsConvertShopLinksAndTheViewTypeMakesTheWidget() {
        System.setProperty("retailconnect.url", server.url())
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val engine = activity.flutterEngine!!
        val site = "https://www.straitstimes.example/"
        val shop = "https://www.lazada.sg/products/wireless-earbuds-i100"

        engine.call("initialize", mapOf("baseUrl" to site, "geniuslinkId" to "ts1", "skimlinkId" to "sk1"))
        // transformUrl may return the input unchanged for a while after initialize, so the test
        // waits until the answer differs from the shop URL.
        waitFor { engine.call("transformUrl", mapOf("url" to shop)).value != shop }

        val affiliate = engine.call("transformUrl", mapOf("url" to shop)).value as String
        // The expected link carries skimlinkId sk1 as id and the shop URL, percent-encoded, as the
        // url parameter.
        assertEquals("https://go.skimresources.com/?id=sk1&url=https%3A%2F%2Fwww.lazada.sg%2Fproducts%2Fwireless-earbuds-i100", affiliate)
        assertEquals(true, engine.call("isAffiliateLink", mapOf("url" to affiliate)).value)

        val view = engine.platformViewRegistry.create(activity, "com.selsadex.shopping_widget/view", 5, mapOf(
            "articleUrl" to "${site}tech/a-phone-worth-its-price", "baseUrl" to site, "publicationId" to "st",
        ))
        assertTrue(view.view is ShoppingWidgetComposeView)
    }
}
