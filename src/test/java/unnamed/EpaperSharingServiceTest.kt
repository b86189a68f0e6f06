/*
 * Resolves the sharing helper through the reader's service registry and checks the intents it
 * starts for each content type and channel. A successful share starts a chooser wrapping the real
 * send intent, which sharedIntent unwraps from the next activity Robolectric recorded. When no app
 * can handle the channel, the user gets a toast and no activity starts.
 */
package unnamed

import android.app.Application
import android.content.Intent
import android.net.Uri
import androidx.test.core.app.ApplicationProvider
import com.valtalia.enews.external.ExternalLibServiceHandler
import com.valtalia.enews.sharing.SharingChannel
import com.valtalia.enews.sharing.SharingContentType
import java.io.File
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import sg.com.selsadex.platform.android.epaper.customreader.registerReaderServices

/** The e-paper's sharing service as the reader finds it (share dialog off, as the host leaves it unless configured). */
@RunWith(RobolectricTestRunner::class)
class EpaperSharingServiceTest {
    private val app = ApplicationProvider.getApplicationContext<Application>()
    private lateinit var sharing: SharingHelper
    private lateinit var issue: Issue

    @Before
    fun setUp() {
        // Registration must come before getService. The !! fails the test at once if no
        // SharingHelper was registered.
        registerReaderServices()
        sharing = ExternalLibServiceHandler.getService(SharingHelper::class.java)!!
        // The issue is built from the local fixture index JSON, so its pages and articles are the
        // fixture's.
        issue = Issue("bt-2024-05-06", "http://localhost/reader/bt-2024-05-06",
            File("stubs/servers/data/newsapi/files/reader/bt-2024-05-06/OPS/cciobjects.json"))
    }

    @Suppress("DEPRECATION")
    private fun sharedIntent(): Intent {
        // nextStartedActivity takes the oldest recorded start, so each share is checked on its
        // own. It gives null when nothing started.
        val chooser = shadowOf(app).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        return chooser.getParcelableExtra(Intent.EXTRA_INTENT)!!
    }

    @Test
    @Suppress("DEPRECATION")
    fun aPageImageGoesToTheSystemShareSheetAsAStream() {
        // An image share goes out as a PNG stream whose URI is passed through unchanged.
        val image = Uri.parse("content://sg.com.selsadex.appbt.provider/images/page_share.png")
        sharing.share(app, issue, issue.pages[0], image, SharingContentType.PAGE_CROP, SharingChannel.ANDROID_DEFAULT_SHARING)

        val shared = sharedIntent()
        assertEquals("image/png", shared.type)
        assertEquals(image, shared.getParcelableExtra<Uri>(Intent.EXTRA_STREAM))
    }

    @Test
    fun aWebLinkGoesAsTextAndAnArticleLinkCarriesItsArticle() {
        // A web link shares as plain text. The second article's id is appended as an article query
        // parameter, and the scheme keeps the case it was given.
        sharing.share(app, issue, issue.articles[1], Uri.parse("HTTPS://epaper.news.example/bt/2024-05-06"),
            SharingContentType.ARTICLE, SharingChannel.ANDROID_DEFAULT_SHARING)

        val shared = sharedIntent()
        assertEquals("text/plain", shared.type)
        assertEquals("HTTPS://epaper.news.example/bt/2024-05-06?article=article-2", shared.getStringExtra(Intent.EXTRA_TEXT))
    }

    @Test
    fun aPageByEmailWithoutAnEmailAppIsToldAndNothingStarts() {
        // No email app is installed in the Robolectric environment, so the email channel finds no
        // handler.
        sharing.share(app, issue, issue.pages[0], Uri.parse("content://x/page.png"), SharingContentType.PAGE_CROP, SharingChannel.EMAIL)

        assertNull(shadowOf(app).nextStartedActivity)
        assertEquals("No email app is installed", ShadowToast.getTextOfLatestToast())
    }
}
