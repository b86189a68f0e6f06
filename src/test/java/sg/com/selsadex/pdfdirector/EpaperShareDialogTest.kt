/*
 * Drives EpaperShareDialog end to end under Robolectric. The builder is given a page PDF, a crop
 * rectangle, an output folder, a date and one share button, and showing the dialog renders the
 * cropped region to a JPEG in that folder. The callback supplies the PDF bytes through openPdf and
 * receives the clicked button's id and the saved image path through shareClicked. Schedulers are
 * swapped for trampoline and Koin is started, so any io or main-thread Rx work runs inline and
 * Koin lookups find an application context.
 */
package sg.com.selsadex.pdfdirector

import android.app.Application
import android.widget.ProgressBar
import androidx.appcompat.app.AppCompatActivity
import androidx.test.core.app.ApplicationProvider
import io.reactivex.android.plugins.RxAndroidPlugins
import io.reactivex.plugins.RxJavaPlugins
import io.reactivex.schedulers.Schedulers
import java.io.File
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.koin.android.ext.koin.androidContext
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper
import sg.com.selsadex.pdfdirector.models.ClassifiedData
import sg.com.selsadex.pdfdirector.models.PageData
import sg.com.selsadex.pdfdirector.views.share.EpaperShareDialog
import sg.com.selsadex.pdfdirector.views.share.ShareButton

@RunWith(RobolectricTestRunner::class)
class EpaperShareDialogTest {
    @get:Rule
    val temp = TemporaryFolder()

    @Before
    fun setUp() {
        // Both the io and the main-thread Rx schedulers run work inline on the calling thread, so
        // Rx work started by the dialog completes synchronously.
        RxJavaPlugins.setIoSchedulerHandler { Schedulers.trampoline() }
        RxAndroidPlugins.setMainThreadSchedulerHandler { Schedulers.trampoline() }
        // stopKoin first clears any context left by another test, because starting Koin while it
        // is already running fails.
        stopKoin()
        startKoin { androidContext(ApplicationProvider.getApplicationContext<Application>()) }
    }

    @After
    fun tearDown() {
        stopKoin()
        RxJavaPlugins.reset()
        RxAndroidPlugins.reset()
    }

    @Test
    fun croppedRegionIsSavedAsAJpegAndShared() {
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        // The file holds a minimal PDF as text, and openPdf below returns its raw bytes unchanged.
        val page = temp.newFile("ST-1.pdf").apply { writeText("%PDF-1.4\n1 0 obj << /Type /Page >> endobj\n%%EOF") }
        val shared = mutableListOf<Pair<Int, String>>()
        val callback = object : EpaperShareDialog.OnShareCallback {
            override fun shareClicked(viewId: Int, imagePath: String, classifiedData: ClassifiedData) {
                shared.add(viewId to imagePath)
            }
            override fun openPdf(file: File, pageData: PageData?): ByteArray = file.readBytes()
        }
        val cropped = File(temp.root, "cropped")

        val dialog = EpaperShareDialog.Builder(activity, callback)
            .setPdfPath(page.absolutePath)
            .setCropCoordinate(100f, 200f, 300f, 500f)
            .setCroppedDirectory(cropped.absolutePath)
            .setDate("14 Dec 2026")
            .addButton(ShareButton(42, android.R.drawable.ic_menu_share, android.R.color.white))
            .build()
        dialog.show()
        // Idling the main looper runs the posted work, so the cropped image is written before the
        // folder is listed.
        ShadowLooper.idleMainLooper()

        val jpeg = cropped.listFiles()!!.single()
        assertTrue(jpeg.name.endsWith(".jpg"))
        // The buttons appear when the card's grow animation ends.
        ShadowLooper.idleMainLooper(2, java.util.concurrent.TimeUnit.SECONDS)
        // Once the animation has run, the progress bar is hidden and the button added with id 42
        // can be found in the dialog.
        assertEquals(android.view.View.GONE, dialog.findViewById<ProgressBar>(sg.com.selsadex.pdfdirector.R.id.progressBar).visibility)
        val button = dialog.findViewById<android.view.View>(42)
        button.performClick()
        // The click reports the button id and the absolute path of the single JPEG that was
        // written.
        assertEquals(listOf(42 to jpeg.absolutePath), shared)
    }
}
