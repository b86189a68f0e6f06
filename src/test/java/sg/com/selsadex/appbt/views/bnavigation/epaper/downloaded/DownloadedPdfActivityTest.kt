package sg.com.selsadex.appbt.views.bnavigation.epaper.downloaded

import android.app.Application
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import android.os.Looper
import android.widget.TextView
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers
import java.io.File
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import sg.com.selsadex.appbt.R
import sg.com.selsadex.appbt.views.bnavigation.epaper.detail.EpaperDetailActivity
import sg.com.selsadex.pdfdirector.data.AppDatabase
import sg.com.selsadex.pdfdirector.domains.enums.Status
import sg.com.selsadex.pdfdirector.models.ZipDownload

/** The downloaded-issues screen lists the unpacked papers of the e-paper store, opens one in the reader and deletes one on "delete". */
@RunWith(RobolectricTestRunner::class)
class DownloadedPdfActivityTest {
    private val app = ApplicationProvider.getApplicationContext<Application>()
    private val dao = AppDatabase.getDatabase(app).zipDownloadDao()

    // Room refuses the main thread: the store is read and written on Rx's io threads, as the app does.
    private fun <T> io(block: () -> T): T = Single.fromCallable(block).subscribeOn(Schedulers.io()).blockingGet()

    private fun waitFor(condition: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 5_000
        while (!condition() && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
    }

    private fun paper(date: String, status: Status) = ZipDownload().apply {
        downloadId = "id-$date"
        publication = "st"
        this.date = date
        folderPath = File(app.filesDir, "st/$date").apply { mkdirs() }.path
        filename = "st.zip"
        this.status = status
    }

    @Test
    fun listsDownloadedPapersAndDeletesOne() {
        io { dao.insert(paper("2024-05-06", Status.COMPLETED)); dao.insert(paper("2024-05-07", Status.DOWNLOADING)) }

        val activity = Robolectric.buildActivity(DownloadedPdfActivity::class.java).setup().get()
        val list = activity.findViewById<RecyclerView>(R.id.downloadedRecyclerView)
        list.measure(0, 0)
        list.layout(0, 0, 1080, 1920)

        waitFor { list.adapter!!.itemCount == 1 }
        list.layout(0, 0, 1080, 1920)

        assertEquals("ST Monday May 06, 2024", list.getChildAt(0).findViewById<TextView>(com.tortalin.st.R.id.txtTitle).text.toString())
        assertEquals(View.GONE, activity.findViewById<View>(R.id.emptyDownloadedPdfLayout).visibility)
        list.getChildAt(0).performClick()
        assertEquals("2024-05-06", shadowOf(activity).nextStartedActivity.getStringExtra(EpaperDetailActivity.KEY_DATE))
        list.getChildAt(0).findViewById<View>(com.tortalin.st.R.id.txtDelete).performClick()

        waitFor { list.adapter!!.itemCount == 0 }
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.emptyDownloadedPdfLayout).visibility)
        assertTrue(io { dao.get("st", "2024-05-06").isEmpty.blockingGet() })
    }
}
