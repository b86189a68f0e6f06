/*
 * Checks the article page's lead media against a mock server that answers the article request with
 * two images. With articleMedia on, the gallery block is visible, and a tap starts GalleryActivity
 * at position 0 with the article URL and the image list. That gallery is then built from the
 * captured intent, shows page "1" of "2" with the first caption, and closes. With articleMedia
 * off, the block is gone and a tap starts nothing. Rx schedulers and ProductConfig.publication are
 * swapped for each test and restored afterwards.
 */
package sg.com.selsadex.appbt.views.gallery

import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import io.reactivex.android.plugins.RxAndroidPlugins
import io.reactivex.plugins.RxJavaPlugins
import io.reactivex.schedulers.Schedulers
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import sg.com.selsadex.appbt.R
import sg.com.selsadex.appbt.di.ProductConfig
import sg.com.selsadex.appbt.model.GalleryMedia
import sg.com.selsadex.appbt.views.details.ArticleDetailsActivity
import sg.com.selsadex.appbt.views.feed.models.ArticleInfo
import sg.com.selsadex.appbt.views.feed.models.ArticleInfoBundle
import sg.com.selsadex.network.model.Publication

/**
 * The article page's lead media: an article with media shows its first image, and a tap opens the
 * gallery over all its media, which counts its pages.
 */
@RunWith(RobolectricTestRunner::class)
class ArticleGalleryTest {
    /**
     * Read when the test instance is created, before setUp replaces it, so tearDown can restore
     * the original.
     */
    private val publication = ProductConfig.publication
    private val server = MockWebServer()

    @Before
    fun setUp() {
        // Trampoline schedulers run I/O and main-thread Rx work in place on the test thread, so
        // the article has loaded by the time the looper is idled.
        RxJavaPlugins.setIoSchedulerHandler { Schedulers.trampoline() }
        RxAndroidPlugins.setMainThreadSchedulerHandler { Schedulers.trampoline() }
        server.start()
        // The server must be started before url() is called; "/v2/" becomes the publication's base
        // path.
        ProductConfig.publication = Publication.StraitsTimes(server.url("/v2/").toString())
    }

    @After
    fun tearDown() {
        server.shutdown()
        // Restoring the publication after shutdown keeps other tests from using a URL whose server
        // is gone.
        ProductConfig.publication = publication
        RxJavaPlugins.reset()
        RxAndroidPlugins.reset()
    }

    private fun openArticle(articleMedia: Boolean): ArticleDetailsActivity {
        // The image URLs point at the same mock server, so any image fetch stays local.
        val images = """[{"id":1,"url":"${server.url("/img/harbour.jpg")}","caption":"The harbour at dawn"},
            {"id":2,"url":"${server.url("/img/market.jpg")}","caption":"The market"}]"""
        // Two identical article responses are queued, so up to two requests for the article get
        // the same body.
        repeat(2) {
            server.enqueue(MockResponse().setBody(
                """{"code":200,"message":"","data":{"documentId":"7001","headline":"Port traffic grows",
                "url":"https://example.invalid/port-traffic","body":"<p>More ships called.</p>",
                "images":$images,"display":{"articleMedia":$articleMedia}}}"""))
        }
        // The bundle names article "7001" and holds a single entry for it, in section "Singapore".
        val intent = Intent(ApplicationProvider.getApplicationContext(), ArticleDetailsActivity::class.java)
            .putExtra(
                ArticleDetailsActivity.KEY_ARTICLE_INFO_BUNDLE,
                ArticleInfoBundle("7001", listOf(ArticleInfo(id = "7001", sectionName = "Singapore")), "feed")
            )
        val activity = Robolectric.buildActivity(ArticleDetailsActivity::class.java, intent).setup().get()
        // Runs the work the activity posted to the main looper, such as showing the loaded
        // article, before the views are read.
        ShadowLooper.idleMainLooper()
        return activity
    }

    @Test
    fun tapOnTheLeadImageOpensTheGalleryOverTheArticlesMedia() {
        val article = openArticle(articleMedia = true)
        assertEquals(View.VISIBLE, article.findViewById<View>(R.id.layoutArticleGallery).visibility)

        article.findViewById<View>(R.id.articleGallery).performClick()

        // nextStartedActivity hands back the intent recorded by the click, or null when no
        // activity was started.
        val started = shadowOf(article).nextStartedActivity
        assertEquals(GalleryActivity::class.java.name, started.component?.className)
        // Position 0 means the gallery opens on the first image; -1 is only the default returned
        // when the extra is absent.
        assertEquals(0, started.getIntExtra("KEY_GALLERY_POSITION", -1))
        assertEquals("https://example.invalid/port-traffic", started.getStringExtra("KEY_GALLERY_URL"))

        // The gallery is built from the exact intent the article page sent, so its pages come from
        // that intent's extras.
        val gallery = Robolectric.buildActivity(GalleryActivity::class.java, started).setup().get()
        ShadowLooper.idleMainLooper()
        // The counter is one-based: page 1 of 2 images.
        assertEquals("1", gallery.findViewById<TextView>(R.id.currentImagePos).text.toString())
        assertEquals("2", gallery.findViewById<TextView>(R.id.totalImages).text.toString())
        val media = started.getParcelableArrayListExtra<GalleryMedia>("KEY_IMAGE_LIST")!!
        assertEquals(2, media.size)
        // The first page shows the first image's caption.
        assertEquals("The harbour at dawn", gallery.findViewById<TextView>(R.id.caption).text.toString())
        gallery.findViewById<View>(R.id.imageViewClose).performClick()
        assertTrue(gallery.isFinishing)
    }

    @Test
    fun articleThatHidesItsMediaShowsNoGallery() {
        val article = openArticle(articleMedia = false)
        // With articleMedia false the gallery block is GONE, yet it stays in the layout, so the
        // click below can still reach it.
        assertEquals(View.GONE, article.findViewById<View>(R.id.layoutArticleGallery).visibility)
        article.findViewById<View>(R.id.articleGallery).performClick()
        // A null result proves the click started no gallery.
        assertNull(shadowOf(article).nextStartedActivity)
    }
}
