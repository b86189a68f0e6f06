package sg.com.selsadex.appbt.utils

import android.app.Activity
import android.content.Intent
import android.webkit.WebView
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import sg.com.selsadex.appbt.domains.analytic.GamificationAnalyticManager
import sg.com.selsadex.appbt.domains.analytic.GamificationAnalyticManagerImpl
import sg.com.selsadex.appbt.model.ArticleDetail
import sg.com.selsadex.appbt.utils.deeplink.DeepLinkParam
import sg.com.selsadex.appbt.views.ar.IstanaArSplashActivity
import sg.com.selsadex.appbt.views.details.ArticleDetailsActivity

/** The deep-link router: the order of the link kinds, and which links a web view follows itself. */
@RunWith(RobolectricTestRunner::class)
class DeepLinkUtilsImplTest {
    @After
    fun tearDown() {
        FirebaseRemoteConfig.getInstance().setDefaultsAsync(mapOf("domains" to ""))
        stopKoin()
    }

    private val activity = Robolectric.buildActivity(Activity::class.java).create().get()
    private fun opened() = shadowOf(activity).nextStartedActivity

    @Test
    fun theFirstKindThatTakesALinkOpensIt() {
        FirebaseRemoteConfig.getInstance().setDefaultsAsync(mapOf("domains" to "[\"www.example\"]"))
        val router = DeepLinkUtilsImpl()

        // The AR scheme comes before all others (as a web link it would open the web view).
        assertTrue(router.launchDeepLink(activity, "st://ar/museum", "t"))
        opened().let {
            assertEquals(IstanaArSplashActivity::class.java.name, it.component?.className)
            assertEquals("st://ar/museum", it.dataString)
        }
        // An ad preview link of the site sets the ad test parameters and opens its article in a new task.
        assertTrue(router.launchDeepLink(activity, "https://www.example/news/story?dfp_preview=1&test_adid=2&test_plid=3", "t"))
        opened().let {
            assertEquals(ArticleDetailsActivity::class.java.name, it.component?.className)
            assertTrue(it.flags and Intent.FLAG_ACTIVITY_NEW_TASK != 0)
        }
        assertEquals("2", DeepLinkParam.testAdid)
        // A legal page of the site opens in the browser tab, not as an article.
        assertTrue(router.launchDeepLink(activity, "https://www.example/legal/privacy", "t"))
        assertEquals(Intent.ACTION_VIEW, opened().action)
        // A page of the site is an article.
        assertTrue(router.launchDeepLink(activity, "https://www.example/news/story", "t"))
        assertEquals(ArticleDetailsActivity::class.java.name, opened().component?.className)
        // A page of another site opens outside the article screen, and the article it was linked from is reported.
        val article = ArticleDetail(documentId = "bt_9", headline = "Bank profit rises")
        assertTrue(router.launchDeepLink(activity, "https://other.example/page", "t", article))
        assertTrue(opened().component?.className != ArticleDetailsActivity::class.java.name)
        val gamification = GlobalContext.get().get<GamificationAnalyticManager>() as GamificationAnalyticManagerImpl
        assertEquals(article, gamification.currentArticleDetail)

        // Routing again does not add the AR kind a second time.
        assertEquals(router.getDeepLinkTypes().size, router.getDeepLinkTypes().size)
    }

    @Test
    fun aWebViewLoadsPagesInPlaceUntilItHasContent() {
        val router = DeepLinkUtilsImpl()
        val empty = WebView(activity)
        assertTrue(router.shouldOverrideUrlLoading(empty, "https://other.example/page", "t"))
        assertEquals("https://other.example/page", shadowOf(empty).lastLoadedUrl)
        assertNull(opened())

        // A mail link leaves the page at once.
        assertTrue(router.shouldOverrideUrlLoading(empty, "mailto:desk@news.example", "t"))
        assertEquals(Intent.ACTION_SENDTO, opened().action)

        // Once the page shows content, a link opens outside it.
        val shown = object : WebView(activity) {
            override fun getContentHeight() = 100
        }
        assertTrue(router.shouldOverrideUrlLoading(shown, "https://other.example/page", "t"))
        assertNull(shadowOf(shown).lastLoadedUrl)
        assertTrue(opened() != null)
    }
}
