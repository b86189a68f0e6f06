/*
 * Checks that StocksRunningType takes a link whose query carries src=sgx_stocks only when it is
 * launched from the article screen. In that case it starts WebViewActivity with the link under
 * KEY_DEEPLINK_URL. From a plain activity it returns false and starts nothing, which lets the
 * router pass the link on to other kinds.
 */
package sg.com.selsadex.appbt.utils.deeplink

import android.app.Activity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import sg.com.selsadex.appbt.views.bnavigation.ActivityLauncher
import sg.com.selsadex.appbt.views.details.ArticleDetailsActivity
import sg.com.selsadex.appbt.views.webView.WebViewActivity

/** A stock link in an article opens in the app's web view screen; elsewhere the router doesn't take it. */
@RunWith(RobolectricTestRunner::class)
class StocksRunningTypeTest {
    @After
    fun tearDown() = stopKoin()

    @Test
    fun stockLinkOfAnArticleOpensTheWebView() {
        // The launcher comes from the app's Koin context, so the type starts the app's real
        // screens.
        val type = StocksRunningType(GlobalContext.get().get<ActivityLauncher>())
        val url = "https://markets.example/quote?src=sgx_stocks&code=D05"
        // The article screen is built but not created: it only serves as the activity that starts
        // the next one, and its lifecycle never runs.
        val article = Robolectric.buildActivity(ArticleDetailsActivity::class.java).get()

        assertTrue(type.launchDeepLink(article, url, "article"))
        val next = shadowOf(article).nextStartedActivity
        assertEquals(WebViewActivity::class.java.name, next.component!!.className)
        assertEquals(url, next.getStringExtra("KEY_DEEPLINK_URL"))

        val other = Robolectric.buildActivity(Activity::class.java).create().get()
        // Both the activity class and the screen name differ from the first call, and the test
        // does not separate which of them makes the type refuse.
        assertFalse(type.launchDeepLink(other, url, "home"))
        assertNull(shadowOf(other).nextStartedActivity)
    }
}
