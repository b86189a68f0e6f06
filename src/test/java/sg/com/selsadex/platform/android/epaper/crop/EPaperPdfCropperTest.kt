/*
 * Tests EPaperPdfCropperActivity with Robolectric's native graphics, so bitmaps really hold
 * pixels, and with the PDF renderer replaced by the shadows in ShadowPageRenderer: one 612 x 792
 * point page, white with a black top-left quarter. Each test stores a fixture issue, opens screens
 * through open() so tearDown can close them, finds Compose nodes by content description with
 * node() and invokes their click actions directly, then waits with waitFor for results that arrive
 * later. The checks cover opening the crop screen from the pages view, saving a PNG through
 * MediaStore, and sharing a PNG through a chooser.
 */
package sg.com.selsadex.platform.android.epaper.crop

import android.content.Intent
import android.graphics.BitmapFactory
import android.graphics.Color
import android.net.Uri
import android.os.Bundle
import android.provider.MediaStore
import android.view.ViewGroup
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.fragment.app.FragmentActivity
import com.valtalia.enews.external.ExternalLibServiceHandler
import com.valtalia.enews.reader.PagesFragment_
import java.io.ByteArrayOutputStream
import java.io.File
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.fakes.RoboMenuItem
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowToast
import sg.com.selsadex.platform.android.epaper.customreader.registerReaderServices
import unnamed.ExternalLibService
import unnamed.Ids
import unnamed.Issue
import unnamed.IssueManager
import unnamed.storeFixtureIssue

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = [ShadowPageRenderer::class, ShadowPage::class, ShadowClosingParcelFileDescriptor::class])
class EPaperPdfCropperTest {
    private lateinit var issue: Issue
    private val controllers = mutableListOf<ActivityController<*>>()

    /** Starts [type] with [intent]; the test's screens are closed after it, so their compositions leave. */
    private fun <T : android.app.Activity> open(type: Class<T>, intent: Intent? = null): T =
        Robolectric.buildActivity(type, intent).also { controllers += it }.setup().get()

    @Before
    fun setUp() {
        IssueManager.resetInstance()
        // The empty object compiles only because every member of ExternalLibService has a default,
        // so the reader gets those defaults.
        ExternalLibServiceHandler.registerService(object : ExternalLibService {})
        issue = storeFixtureIssue()
    }

    @After
    fun tearDown() {
        // Walking each screen to destroy and then idling lets their compositions be disposed
        // before the next test.
        controllers.forEach { it.pause().stop().destroy() }
        ShadowLooper.idleMainLooper()
        IssueManager.resetInstance()
    }

    /**
     * Pre-order list of this node and all of its descendants.
     */
    private fun SemanticsNode.all(): List<SemanticsNode> = listOf(this) + children.flatMap { it.all() }

    private fun EPaperPdfCropperActivity.node(description: String): SemanticsNode? {
        // Expects the Compose view as the first child of the content view's first child; the cast
        // throws if the layout differs.
        val compose = (findViewById<ViewGroup>(android.R.id.content).getChildAt(0) as ViewGroup).getChildAt(0)
        // Returns the first node whose content description contains description, or null when none
        // does.
        return (compose as ViewRootForTest).semanticsOwner.rootSemanticsNode.all()
            .firstOrNull { node -> node.config.getOrNull(SemanticsProperties.ContentDescription)?.contains(description) == true }
    }

    /**
     * Polls every 20 ms, idling the main looper each time; once 20 seconds pass, check throws an
     * IllegalStateException naming what was awaited.
     */
    private fun waitFor(what: String, condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 20_000
        while (!condition()) {
            check(System.currentTimeMillis() < end) { "timed out waiting for $what" }
            ShadowLooper.idleMainLooper()
            Thread.sleep(20)
        }
    }

    @Test
    fun theCropActionOfThePageViewOpensTheCropScreenOnTheShownPage() {
        val activity = open(FragmentActivity::class.java)
        // The pages fragment reads the issue by its basePath under the "issueId" argument.
        val args = Bundle().apply { putString("issueId", issue.basePath) }
        val fragment = PagesFragment_().apply { arguments = args }
        // commitNow attaches the fragment at once, so its pager exists on the next line.
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        fragment.pager!!.currentItem = 1
        ShadowLooper.idleMainLooper()

        // Selecting a RoboMenuItem with the crop id acts as a tap on the options menu entry.
        fragment.onOptionsItemSelected(RoboMenuItem(Ids.cropPageImage))

        val intent = shadowOf(activity).nextStartedActivity
        assertEquals(EPaperPdfCropperActivity::class.java.name, intent.component!!.className)
        // The -1 default makes a missing extra fail; 1 is the page the pager showed.
        assertEquals(1, intent.getIntExtra(EPaperPdfCropperActivity.EXTRA_PAGE_INDEX, -1))
        val cropper = open(EPaperPdfCropperActivity::class.java, intent)
        ShadowLooper.idleMainLooper()
        assertNotNull(cropper.node("PDF Preview"))
    }

    @Test
    fun saveWritesTheCroppedPageAreaToThePictures() {
        val intent = EPaperPdfCropperActivity.newIntent(
            androidx.test.core.app.ApplicationProvider.getApplicationContext(), issue.basePath, 0)
        val cropper = open(EPaperPdfCropperActivity::class.java, intent)
        ShadowLooper.idleMainLooper()
        val saved = ByteArrayOutputStream()
        // Robolectric's shadow resolver gives the first insert the id 1, so what is written to
        // that URI lands in saved.
        shadowOf(cropper.contentResolver).registerOutputStream(Uri.parse("${MediaStore.Images.Media.EXTERNAL_CONTENT_URI}/1"), saved)

        cropper.node("Save")!!.config[SemanticsActions.OnClick].action!!.invoke()
        val done = cropper.getString(unnamed.R.string.epaper_pdf_crop_saved)
        // Waits for the toast whose text is the saved-crop string.
        waitFor("the saved crop") { ShadowToast.getTextOfLatestToast() == done }

        val insert = shadowOf(cropper.contentResolver).insertStatements.single()
        assertEquals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, insert.uri)
        assertEquals("image/png", insert.contentValues.getAsString(MediaStore.Images.Media.MIME_TYPE))
        // The whole page (the first crop window) at 500/120 of its size in points.
        val image = BitmapFactory.decodeByteArray(saved.toByteArray(), 0, saved.size())
        // 612 x 500/120 = 2550 and 792 x 500/120 = 3300, each within 5 pixels.
        assertEquals(2550f, image.width.toFloat(), 5f)
        assertEquals(3300f, image.height.toFloat(), 5f)
        // (10, 10) falls in the black top-left quarter and the bottom-right corner in the white.
        assertEquals(Color.BLACK, image.getPixel(10, 10))
        assertEquals(Color.WHITE, image.getPixel(image.width - 10, image.height - 10))
    }

    @Test
    @Suppress("DEPRECATION")
    fun shareHandsTheCroppedImageToTheHostsSharingServiceAsAPageCrop() {
        // Registers the reader's services, so the share goes through the host's sharing service.
        registerReaderServices()
        val intent = EPaperPdfCropperActivity.newIntent(
            androidx.test.core.app.ApplicationProvider.getApplicationContext(), issue.basePath, 0)
        val cropper = open(EPaperPdfCropperActivity::class.java, intent)
        ShadowLooper.idleMainLooper()

        cropper.node("Share")!!.config[SemanticsActions.OnClick].action!!.invoke()
        // peek leaves the intent queued, so nextStartedActivity below still returns it.
        waitFor("the share") { shadowOf(cropper).peekNextStartedActivity() != null }

        // With the host's share dialog off, the service hands the image to the system share sheet.
        val chooser = shadowOf(cropper).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        val shared = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals("image/png", shared.type)
        assertEquals("page_crop.png", shared.getParcelableExtra<Uri>(Intent.EXTRA_STREAM)!!.lastPathSegment)
        // The shared file is read back from images/page_crop.png in the cache directory.
        val bytes = File(cropper.cacheDir, "images/page_crop.png").readBytes()
        val image = BitmapFactory.decodeByteArray(bytes, 0, bytes.size)
        assertEquals(2550f, image.width.toFloat(), 5f)
        assertEquals(Color.BLACK, image.getPixel(10, 10))
    }
}
