/*
 * Checks the Room-backed download stores against an in-memory AppDatabase. The zip repo keeps one
 * row per publication and date for a whole paper, and the page repo keeps one row per page file.
 */
package sg.com.selsadex.pdfdirector

import android.content.Context
import androidx.room.Room
import androidx.test.core.app.ApplicationProvider
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import sg.com.selsadex.pdfdirector.data.AppDatabase
import sg.com.selsadex.pdfdirector.data.repo.downloader.PageDownloaderRepoImpl
import sg.com.selsadex.pdfdirector.data.repo.downloader.ZipDownloaderRepoImpl
import sg.com.selsadex.pdfdirector.domains.enums.Status
import sg.com.selsadex.pdfdirector.models.PageDownload
import sg.com.selsadex.pdfdirector.models.ZipDownload

@RunWith(RobolectricTestRunner::class)
class DownloadStoreTest {
    /**
     * A field-level in-memory database starts empty for each test instance. Main-thread queries
     * are allowed because the test calls the DAOs synchronously on the test thread.
     */
    private val db = Room.inMemoryDatabaseBuilder(ApplicationProvider.getApplicationContext<Context>(), AppDatabase::class.java)
        .allowMainThreadQueries()
        .build()

    @After
    fun tearDown() = db.close()

    @Test
    fun paperAndPageDownloadsKeepTheirStatus() {
        val zips = ZipDownloaderRepoImpl(db.zipDownloadDao())
        zips.insert(ZipDownload().apply { downloadId = "st-20261214"; publication = "st"; date = "2026-12-14"; status = Status.UNZIP })
        assertEquals(Status.UNZIP, zips.get("st", "2026-12-14").blockingGet()!!.status)
        // A date with no stored row comes back as null rather than an error.
        assertNull(zips.get("st", "2026-12-13").blockingGet())

        val pages = PageDownloaderRepoImpl(db.pageDownloadDao())
        pages.insert(PageDownload().apply { downloadId = "p1"; publication = "st"; date = "2026-12-14"; filename = "ST-1.pdf"; status = Status.COMPLETED })
        pages.insert(PageDownload().apply { downloadId = "p2"; publication = "st"; date = "2026-12-14"; filename = "ST-2.pdf"; status = Status.QUEUE })
        // Pages of the same publication and date come back in insert order, each with its own
        // status.
        assertEquals(listOf(Status.COMPLETED, Status.QUEUE), db.pageDownloadDao().all("st", "2026-12-14").blockingGet().map { it.status })
        // Deleting by publication, date and filename removes only that page, so the unfiltered
        // all() still holds p2.
        db.pageDownloadDao().delete("st", "2026-12-14", "ST-1.pdf")
        assertEquals(listOf("p2"), db.pageDownloadDao().all().blockingGet().map { it.downloadId })
    }
}
