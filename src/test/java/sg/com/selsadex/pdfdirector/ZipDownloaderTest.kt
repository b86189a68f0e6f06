/*
 * Downloads a whole paper as a zip from a mock server through ZipDownloader and checks that it is
 * unpacked into the issue folder. The served zip is built in memory with one PDF entry. The
 * listener records each status, and the test polls the main looper until COMPLETED or FAIL appears
 * or ten seconds pass. It then checks the order of the statuses and the unpacked file. Computation
 * and main-thread Rx work run inline, while the download call itself is subscribed on io.
 */
package sg.com.selsadex.pdfdirector

import android.app.Application
import android.os.Environment
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import io.reactivex.android.plugins.RxAndroidPlugins
import io.reactivex.plugins.RxJavaPlugins
import io.reactivex.schedulers.Schedulers
import java.io.ByteArrayOutputStream
import java.io.File
import java.util.zip.ZipEntry
import java.util.zip.ZipOutputStream
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okio.Buffer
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
import sg.com.selsadex.pdfdirector.downloader.zip.ZipDownloader
import sg.com.selsadex.pdfdirector.models.DownloadRequest
import sg.com.selsadex.pdfdirector.models.ZipDownload

@RunWith(RobolectricTestRunner::class)
class ZipDownloaderTest {
    @get:Rule
    val temp = TemporaryFolder()
    private val server = MockWebServer()
    private val app = ApplicationProvider.getApplicationContext<Application>()

    @Before
    fun setUp() {
        server.start()
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED)
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 1000, 1000, 1000)
        // Only the computation and main-thread schedulers run inline. io keeps real threads, which
        // the off-main-thread download call below relies on.
        RxJavaPlugins.setComputationSchedulerHandler { Schedulers.trampoline() }
        RxAndroidPlugins.setMainThreadSchedulerHandler { Schedulers.trampoline() }
        stopKoin()
        startKoin { androidContext(app) }
    }

    @After
    fun tearDown() {
        stopKoin()
        RxJavaPlugins.reset()
        RxAndroidPlugins.reset()
        server.shutdown()
    }

    /**
     * Builds a zip in memory with a single ST-1.pdf entry at its root that holds a short text
     * body.
     */
    private fun paperZip(): ByteArray {
        val bytes = ByteArrayOutputStream()
        ZipOutputStream(bytes).use { out ->
            out.putNextEntry(ZipEntry("ST-1.pdf"))
            out.write("%PDF page 1".toByteArray())
            out.closeEntry()
        }
        return bytes.toByteArray()
    }

    @Test
    fun wholePaperIsDownloadedAndUnpacked() {
        // The zip bytes are served as a binary body through an okio Buffer.
        server.enqueue(MockResponse().setBody(Buffer().write(paperZip())))
        val statuses = mutableListOf<Status>()
        val downloader = ZipDownloader(Zeus.Builder(app).setNamespace("paper").build())
        downloader.registerListener("test", object : OnPdfDownloadListener<ZipDownload> {
            override fun onCanceled(arg: ZipDownload) {}
            override fun onError(arg: ZipDownload, ex: Throwable) { statuses.add(Status.FAIL) }
            override fun onProgressChanged(arg: ZipDownload, currentByte: Long, totalByte: Long) {}
            override fun onStatusChanged(arg: ZipDownload, status: Status) { statuses.add(status) }
        })
        // The paper is unpacked into this publication/date folder, which does not exist
        // beforehand.
        val folder = File(temp.root, "st/2026-12-14")

        // The store is read off the main thread, as the app's callers do.
        val download = downloader.download(
            DownloadRequest("st", "2026-12-14", server.url("/files/st.zip").toString(), folder.absolutePath, "st.zip", "1")
        ).subscribeOn(Schedulers.io()).blockingGet()
        val deadline = System.currentTimeMillis() + 10_000
        while (Status.COMPLETED !in statuses && Status.FAIL !in statuses && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }

        // The returned download still reads QUEUE after completion, and later statuses arrive only
        // through the listener.
        assertEquals(Status.QUEUE, download.status)
        // QUEUE is ignored here. The other statuses must arrive as downloading, then unzip, then
        // completed, each exactly once.
        assertEquals(listOf(Status.DOWNLOADING, Status.UNZIP, Status.COMPLETED), statuses.filter { it != Status.QUEUE })
        // The PDF from the zip lands directly in the target folder under its entry name.
        assertEquals("%PDF page 1", File(folder, "ST-1.pdf").readText())
        downloader.dispose()
    }
}
