/*
 * Feeds PageDownload events into UrlPdfDownloadListener and checks the UrlPdfState it puts into a
 * MutableLiveData. Queue, progress and completion each map to a state, while a plain DOWNLOADING
 * status leaves the progress state as it is. The error case goes on to
 * UrlPdfDownloadStateObserver, which applies the state to an inflated UrlPdfActivityView.
 */
package sg.com.selsadex.appbt.views.urlPdf

import android.view.ViewGroup
import android.widget.TextView
import androidx.core.view.isVisible
import androidx.lifecycle.MutableLiveData
import androidx.test.core.app.ApplicationProvider
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import sg.com.selsadex.appbt.views.urlPdf.listeners.UrlPdfDownloadListener
import sg.com.selsadex.appbt.views.urlPdf.observers.UrlPdfDownloadStateObserver
import sg.com.selsadex.pdfdirector.domains.enums.Status
import sg.com.selsadex.pdfdirector.models.PageDownload

@RunWith(RobolectricTestRunner::class)
class UrlPdfDownloadListenerTest {

    @Test
    fun downloadStatusesBecomeScreenStates() {
        val state = MutableLiveData<UrlPdfState>()
        val listener = UrlPdfDownloadListener(state)
        val page = PageDownload()

        // The LiveData's value is read right after each call with no observer attached, so each
        // assertion sees the state that call set.
        listener.onStatusChanged(page, Status.QUEUE)
        assertTrue(state.value is UrlPdfState.Queued)
        listener.onProgressChanged(page, 10, 100)
        assertTrue(state.value is UrlPdfState.Downloading)
        listener.onStatusChanged(page, Status.DOWNLOADING)
        assertTrue("other statuses keep the progress state", state.value is UrlPdfState.Downloading)
        listener.onStatusChanged(page, Status.COMPLETED)
        assertSame(page, (state.value as UrlPdfState.Loaded).pageDownload)
    }

    @Test
    fun failedDownloadShowsTheErrorView() {
        val state = MutableLiveData<UrlPdfState>()
        val listener = UrlPdfDownloadListener(state)
        listener.onError(PageDownload(), IllegalStateException("HTTP 404"))

        val view = UrlPdfActivityView()
        val root = view.inflate(ApplicationProvider.getApplicationContext()) as ViewGroup
        UrlPdfDownloadStateObserver(view).onChanged(state.value!!)
        // Takes the root's direct children and requires exactly one TextView among them; single
        // throws if there are none or several.
        val message = (0 until root.childCount).map { root.getChildAt(it) }.filterIsInstance<TextView>().single()
        assertTrue(message.isVisible)
        assertEquals("This PDF could not be opened.", message.text.toString())
    }
}
