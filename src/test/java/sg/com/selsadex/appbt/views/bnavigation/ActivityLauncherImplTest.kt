/*
 * Takes the ActivityLauncher from the app's Koin context and calls its launch methods against a
 * plain activity. Each started intent is popped from the activity shadow's queue right after its
 * call, so launches and reads must stay paired. Nine launches are checked by simple class name in
 * call order. The product list is checked by result request code, and search, author and email are
 * checked through their extras.
 */
package sg.com.selsadex.appbt.views.bnavigation

import android.app.Activity
import android.content.Intent
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import sg.com.selsadex.appbt.model.SearchKeyword
import sg.com.selsadex.appbt.views.category.CategoryActivity
import sg.com.selsadex.appbt.views.feed.models.ArticleInfo
import sg.com.selsadex.appbt.views.search.SearchActivity

/** The app's ActivityLauncher (from Koin) opens each kind of screen with the extras the screen reads. */
@RunWith(RobolectricTestRunner::class)
class ActivityLauncherImplTest {
    @After
    fun tearDown() = stopKoin()

    @Test
    fun opensEachScreen() {
        val activity = Robolectric.buildActivity(Activity::class.java).create().get()
        val launcher = GlobalContext.get().get<ActivityLauncher>()
        // Each call pops one intent from the queue. If a launch started an extra activity, every
        // later comparison would shift by one.
        val next = { shadowOf(activity).nextStartedActivity }

        // Each lambda runs and its intent is read at once, so list position matches launch order.
        // substringAfterLast('.') keeps the simple name whether shortClassName is package-relative
        // or full.
        val opened = listOf(
            { launcher.launchArticleDetail(activity, "a1", listOf(ArticleInfo(id = "a1")), "home") },
            { launcher.launchAboutAppActivity(activity) },
            { launcher.launchReadingSettingsActivity(activity) },
            { launcher.launchEpaperSettingsActivity(activity) },
            { launcher.launchConnectedDevicesActivity(activity) },
            { launcher.launchTextToSpeechSettingsActivity(activity) },
            { launcher.launchDownloadedPdfActivity(activity, null) },
            { launcher.launchWebViewActivity(activity, "https://example.org/page", "Page", null) },
            { launcher.launchPDFUrlActivity(activity, "https://example.org/issue.pdf") },
        ).map { it(); next().component!!.shortClassName.substringAfterLast('.') }
        assertEquals(
            listOf(
                "ArticleDetailsActivity", "AboutAppActivity", "ReadingSettingsActivity", "EpaperSettingsActivity",
                "ConnectedDevicesActivity", "TextToSpeechSettingsActivity", "DownloadedPdfActivity",
                "WebViewActivity", "UrlPdfActivity"
            ),
            opened
        )
        // The product list answers to the caller's request code.
        launcher.launchInAppPurchaseProductList(activity, 201)
        // The product list is started for a result, so it is read from the for-result record,
        // which carries the request code.
        val productList = shadowOf(activity).nextStartedActivityForResult
        assertEquals("ProductListActivity", productList.intent.component!!.shortClassName.substringAfterLast('.'))
        // The request code given by the caller, 201, is passed through unchanged.
        assertEquals(201, productList.requestCode)

        launcher.launchSearchActivity(activity, SearchKeyword("covid"))
        val search = next()
        assertEquals(SearchActivity::class.java.name, search.component!!.className)
        // The keyword travels as a Parcelable, and its query must come back as "covid".
        assertEquals("covid", search.getParcelableExtra<SearchKeyword>(SearchActivity.KEY_SEARCH_KEYWORD)!!.query)

        launcher.launchAuthorCategoryActivity(activity, 42L)
        // The default of -1 makes a missing extra fail distinctly from the expected 42.
        assertEquals(42L, next().getLongExtra(CategoryActivity.KEY_AUTHOR_ID, -1))

        launcher.launchEmailIntent(activity, "a@example.org,b@example.org", "Hi", "Body")
        val email = next()
        assertEquals(Intent.ACTION_SENDTO, email.action)
        assertEquals(listOf("a@example.org", "b@example.org"), email.getStringArrayExtra(Intent.EXTRA_EMAIL)!!.toList())
    }
}
