/*
 * Drives ReaderWebViewClient.handleUrl with three kinds of URL against an issue built from a JSON
 * file on disk. PageTurningReader plays the reader screen: goToPage finds the page by name in the
 * shared issue and selects it, and openArticleView records each isArticleView flag, so a test can
 * see what the client asked the reader to do. setUp registers an empty ExternalLibService, builds
 * the issue, then starts the activity through Robolectric. It assigns the issue to the reader
 * before the client is built.
 */
package unnamed

import android.app.Activity
import android.content.Intent
import com.valtalia.enews.activities.pageview.digital.PhysicalIssue
import com.valtalia.enews.activities.pageview.digital.span.PageWebView
import com.valtalia.enews.external.ExternalLibServiceHandler
import com.valtalia.enews.reader.IReaderView
import java.io.File
import java.lang.ref.WeakReference
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** A reader screen that turns to the page its page views ask for. */
class PageTurningReader : Activity(), IReaderView {
    /**
     * This is lateinit, so it must be assigned before goToPage runs, or reading it throws
     * UninitializedPropertyAccessException.
     */
    lateinit var issue: Issue
    /**
     * Holds one entry per openArticleView call, in call order; the article test expects exactly
     * [true].
     */
    val articleViews = mutableListOf<Boolean>()

    override fun goToPage(pageId: String) {
        issue.selectPageObject(issue.findPageByName(pageId))
    }
    override fun showTopBar() {}
    override fun openWidget(widgetId: String) {}
    override fun openArticleView(isDigital: Boolean, isArticleView: Boolean) { articleViews.add(isArticleView) }
    override fun refreshView(isDigital: Boolean, isArticleView: Boolean) {}
    override fun isPageInSpread(position: Int) = false
    override fun isPageAvailable(pageIndex: Int) = true
    override fun onDocumentTapped() {}
}

@RunWith(RobolectricTestRunner::class)
class ReaderWebViewClientTest {
    private lateinit var issue: Issue
    private lateinit var reader: PageTurningReader
    private lateinit var client: ReaderWebViewClient
    private lateinit var webView: PageWebView

    @Before
    fun setUp() {
        ExternalLibServiceHandler.registerService(object : ExternalLibService {})
        val json = File("stubs/servers/data/newsapi/files/reader/bt-2024-05-06/OPS/cciobjects.json")
        issue = Issue("bt-2024-05-06", "http://localhost/bt-2024-05-06/OPS/cciobjects.json", json)
        reader = Robolectric.buildActivity(PageTurningReader::class.java).setup().get()
        reader.issue = issue
        // The client holds the reader only through a WeakReference, so the reader field here keeps
        // a strong reference that stops the activity from being collected.
        client = ReaderWebViewClient(WeakReference(reader), PhysicalIssue(issue, 0, false), 0)
        webView = PageWebView(reader)
    }

    @Test
    fun goToPageCallbackTurnsTheReaderToThatPage() {
        // A cci-callback gotopage URL must be reported as handled (true) and leave the issue's
        // current page at the pageId query value, page-A2.
        assertTrue(client.handleUrl(webView, "cci-callback://gotopage.cci?pageId=page-A2"))

        assertEquals("page-A2", issue.currentPage.pageId)
    }

    @Test
    fun articleTouchOpensTheArticleAndOutsideLinksGoToTheBrowser() {
        // An articletouched callback must select the article whose binding equals articleId and
        // open the article view once, with isArticleView true.
        assertTrue(client.handleUrl(webView, "cci-callback://articletouched.cci?articleId=article-2"))
        assertEquals("article-2", issue.currentArticle.binding)
        assertEquals(listOf(true), reader.articleViews)

        // An https link is expected to be handled by starting an ACTION_VIEW activity for the same
        // URL, which Robolectric records instead of launching.
        assertTrue(client.handleUrl(webView, "https://example.org/story"))
        val started = shadowOf(reader).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, started.action)
        assertEquals("https://example.org/story", started.dataString)

        // A file URL must not be handled here, so handleUrl returns false and the WebView loads it
        // itself.
        assertFalse(client.handleUrl(webView, "file:///android_asset/page.html"))
    }
}
