/*
 * Downloads one page PDF from a mock server through PageDownloader, backed by a Zeus downloader in
 * its own namespace, and then deletes the issue's pages. Status changes reach the registered
 * listener and may be posted to the main looper. The test therefore polls the looper until
 * COMPLETED or FAIL appears or ten seconds pass. Before each test, Koin is restarted and external
 * storage is faked as mounted with block statistics.
 */
package sg.com.selsadex.pdfdirector

import android.app.Application
import android.os.Environment
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import io.reactivex.schedulers.Schedulers
import java.io.File
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.koin.android.ext.koin.androidContext
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowEnvironment
import org.robolectric.shadows.ShadowStatFs
import sg.com.selsadex.download.main.Zeus
import sg.com.selsadex.pdfdirector.domains.enums.Status
import sg.com.selsadex.pdfdirector.domains.listeners.OnPdfDownloadListener
import sg.com.selsadex.pdfdirector.downloader.page.PageDownloader
import sg.com.selsadex.pdfdirector.models.DownloadRequest
import sg.com.selsadex.pdfdirector.models.PageDownload

@RunWith(RobolectricTestRunner::class)
class PageDownloaderTest {
    @get:Rule
    val temp = TemporaryFolder()
    private val server = MockWebServer()
    private val app = ApplicationProvider.getApplicationContext<Application>()

    @Before
    fun setUp() {
        server.start()
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED)
        // Gives the external storage directory 1000 blocks in total, 1000 free and 1000 available,
        // so any space check sees a volume with room.
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 1000, 1000, 1000)
        stopKoin()
        startKoin { androidContext(app) }
    }

    @After
    fun tearDown() {
        stopKoin()
        server.shutdown()
    }

    @Test
    fun onePageIsDownloadedThenDeletedWithItsIssue() {
        server.enqueue(MockResponse().setBody("%PDF page 3"))
        // onError records FAIL so that the polling loop can stop early when a download fails.
        val statuses = mutableListOf<Status>()
        val downloader = PageDownloader(Zeus.Builder(app).setNamespace("pages").build())
        downloader.registerListener("test", object : OnPdfDownloadListener<PageDownload> {
            override fun onCanceled(arg: PageDownload) {}
            override fun onError(arg: PageDownload, ex: Throwable) { statuses.add(Status.FAIL) }
            override fun onProgressChanged(arg: PageDownload, currentByte: Long, totalByte: Long) {}
            override fun onStatusChanged(arg: PageDownload, status: Status) { statuses.add(status) }
        })

        // The final status may arrive after blockingGet returns, which is why the loop below waits
        // for it.
        downloader.download(
            DownloadRequest("st", "2026-12-14", server.url("/files/ST-3.pdf").toString(), temp.root.absolutePath, "ST-3.pdf", "1")
        ).subscribeOn(Schedulers.io()).blockingGet()
        val deadline = System.currentTimeMillis() + 10_000
        // Each pass idles the main looper so callbacks posted there run, then sleeps 20 ms. The
        // 10000 ms deadline keeps a stuck download from hanging the test.
        while (Status.COMPLETED !in statuses && Status.FAIL !in statuses && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        // The last status seen must be COMPLETED, and the file must hold exactly the body the
        // server sent.
        assertEquals(Status.COMPLETED, statuses.last())
        assertEquals("%PDF page 3", File(temp.root, "ST-3.pdf").readText())

        // delete emits each removed page, so collecting the emissions into a list gives the single
        // ST-3.pdf entry.
        val deleted = downloader.delete("st", "2026-12-14").subscribeOn(Schedulers.io()).toList().blockingGet()
        assertEquals(listOf("ST-3.pdf"), deleted.map { it.filename })
        downloader.dispose()
    }
}
