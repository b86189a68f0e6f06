/*
 * Checks two Utils helpers against the LoginManager that Koin provides in a fresh app. The paywall
 * value is "yes" only for a paid article, and notification data is bound to payload fields by key.
 */
package sg.com.selsadex.appbt.utils

import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import sg.com.selsadex.appbt.model.ArticleDetail
import sg.com.selsadex.loginmodule.LoginManager

@RunWith(RobolectricTestRunner::class)
class UtilsTest {
    /**
     * Stops the Koin context the app started, so the next test's app start begins without one.
     */
    @After
    fun tearDown() = stopKoin()

    @Test
    fun aPaidArticleIsAPaywallHitForAReaderNotLoggedIn() {
        val loginManager = GlobalContext.get().get<LoginManager>()
        // Nobody is logged in here, so the paid flag alone decides the answer.
        assertEquals("yes", Utils.getPaywallHitValue(loginManager, ArticleDetail(isPaid = true)))
        assertEquals("no", Utils.getPaywallHitValue(loginManager, ArticleDetail(isPaid = false)))
    }

    @Test
    fun pushDataBindsByKeyAndABadPayloadGivesTheDefault() {
        val payload = Utils.parseNotificationPayload(
            mapOf("title" to "Markets", "url" to "https://api.example/article/1", "launchinbrowser" to "true")
        )
        assertEquals("Markets", payload.title)
        assertEquals("https://api.example/article/1", payload.url)
        // The string "true" in the map comes out as a Boolean field.
        assertEquals(true, payload.launchinbrowser)
        // The map holds only a malformed launchinbrowser value, and the parsed payload's url is
        // expected to be null.
        assertEquals(null, Utils.parseNotificationPayload(mapOf("launchinbrowser" to "{")).url)
    }
}
