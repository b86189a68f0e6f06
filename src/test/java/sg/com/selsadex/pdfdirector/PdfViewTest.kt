/*
 * Opens files in PdfView, which reads the stored page through the listener's openPdf and renders
 * whatever bytes it returns. Failures are reported through the listener's error callback. The
 * tests cover a missing file, bytes that are not a PDF and a readable page. They also check how
 * Utils extracts phone numbers, emails and URLs from classified text.
 */
package sg.com.selsadex.pdfdirector

import android.content.Context
import androidx.test.core.app.ApplicationProvider
import java.io.File
import java.io.FileNotFoundException
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import sg.com.selsadex.pdfdirector.domains.exceptions.OpenPdfException
import sg.com.selsadex.pdfdirector.models.PageData
import sg.com.selsadex.pdfdirector.utils.Utils
import sg.com.selsadex.pdfdirector.views.pdf.OnPdfViewListener
import sg.com.selsadex.pdfdirector.views.pdf.PdfView

@RunWith(RobolectricTestRunner::class)
class PdfViewTest {
    @get:Rule
    val temp = TemporaryFolder()
    /**
     * Collects every error passed to a listener, so each test can check that exactly one was
     * reported.
     */
    private val errors = mutableListOf<Throwable>()

    private fun listener(bytes: (File) -> ByteArray) = object : OnPdfViewListener {
        override fun openPdf(file: File, pageData: PageData?): ByteArray = bytes(file)
        override fun openPdfUrl(url: String) {}
        override fun pdfOpened(pageData: PageData) {}
        override fun error(ex: Throwable) { errors.add(ex) }
        override fun singleTap(x: Float, y: Float) {}
        override fun doubleTap(x: Float, y: Float) {}
        override fun zoomStart() {}
        override fun zoomEnd() {}
    }

    @Test
    fun pageOpensFromTheBytesTheAppDecrypts() {
        val view = PdfView(ApplicationProvider.getApplicationContext<Context>())
        // The stored page is encrypted; the app's listener hands back the plain PDF.
        val page = temp.newFile("ST-1.pdf").apply { writeBytes(byteArrayOf(1, 2, 3)) }
        view.setOnPdfViewListener(listener { "%PDF-1.4\n1 0 obj << /Type /Page >> endobj\n%%EOF".toByteArray() })

        // A path with no file behind it is reported through the listener as FileNotFoundException
        // rather than thrown.
        view.openPdf(File(temp.root, "missing.pdf").absolutePath, null)
        assertTrue(errors.single() is FileNotFoundException)

        view.openPdf(page.absolutePath, null)
        // On success, pdfFilePath holds the opened path and a PDF layout exists.
        assertEquals(page.absolutePath, view.pdfFilePath)
        assertTrue(view.getPDFLayout() != null)
    }

    @Test
    fun bytesThatAreNoPdfAreReported() {
        val view = PdfView(ApplicationProvider.getApplicationContext<Context>())
        val page = temp.newFile("ST-2.pdf").apply { writeBytes(byteArrayOf(1, 2, 3)) }
        view.setOnPdfViewListener(listener { it.readBytes() })
        view.openPdf(page.absolutePath, null)
        assertTrue(errors.single() is OpenPdfException)
        // After a failed open, pdfFilePath stays empty.
        assertEquals("", view.pdfFilePath)
    }

    @Test
    fun contactDataIsPickedFromClassifiedText() {
        val text = "Call 9123 4567 or mail jobs@example.com, see www.example.com/jobs"
        assertEquals(listOf("91234567"), Utils.extractPhoneNumber(text))
        assertEquals(listOf("jobs@example.com"), Utils.extractEmail(text))
        assertEquals(listOf("http://www.example.com/jobs"), Utils.extractURL(text))
    }
}
