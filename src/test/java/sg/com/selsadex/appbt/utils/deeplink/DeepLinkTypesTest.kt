package sg.com.selsadex.appbt.utils.deeplink

import android.app.Activity
import android.content.Intent
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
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
import sg.com.selsadex.appbt.views.urlPdf.UrlPdfActivity

/** Deep links: each link kind goes to its screen; article links follow the subscriber rule. */
@RunWith(RobolectricTestRunner::class)
class DeepLinkTypesTest {
    @After
    fun tearDown() {
        FirebaseRemoteConfig.getInstance().setDefaultsAsync(mapOf("domains" to ""))
        stopKoin()
    }

    private val activity = Robolectric.buildActivity(Activity::class.java).create().get()
    private val launcher get() = GlobalContext.get().get<ActivityLauncher>()

    @Test
    fun eachLinkKindOpensItsScreen() {
        assertTrue(PDFExtensionInsideRunningType(launcher).launchDeepLink(activity, "https://news.example/issue.pdf?d=1", "t"))
        assertEquals(UrlPdfActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)

        assertTrue(EmailClientOutsideRunningType(launcher).launchDeepLink(activity, "mailto:desk@news.example", "t"))
        assertEquals(Intent.ACTION_SENDTO, shadowOf(activity).nextStartedActivity.action)

        // A link with an extension is no article link, and an invalid address is no mail link.
        assertFalse(ArticleDetailInternalWebType(launcher) {}.checkDeepLink("https://news.example/photo.jpg"))
        assertFalse(EmailClientOutsideRunningType(launcher).launchDeepLink(activity, "mailto:not-an-address", "t"))
    }

    @Test
    fun articleLinkOfTheSiteOpensTheArticleUnlessItCarriesAToken() {
        FirebaseRemoteConfig.getInstance().setDefaultsAsync(mapOf("domains" to "[\"news.example\"]"))
        val type = ArticleDetailInternalWebType(launcher) {}

        assertTrue(type.launchDeepLink(activity, "https://www.news.example/business/bank-profit", "t"))
        assertEquals(ArticleDetailsActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)

        // A reader who is no subscriber and follows a token link reads it in the web view, not the article screen.
        assertTrue(type.launchDeepLink(activity, "https://www.news.example/business/bank-profit?token=abc", "t"))
        assertNotEquals(ArticleDetailsActivity::class.java.name, shadowOf(activity).nextStartedActivity?.component?.className)
    }
}
