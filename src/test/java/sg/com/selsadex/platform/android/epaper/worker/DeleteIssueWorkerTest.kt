package sg.com.selsadex.platform.android.epaper.worker

import android.app.Application
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import androidx.work.DefaultWorkerFactory
import androidx.work.ForegroundUpdater
import androidx.work.ListenableWorker
import androidx.work.ProgressUpdater
import androidx.work.WorkerParameters
import androidx.work.impl.utils.taskexecutor.WorkManagerTaskExecutor
import androidx.work.workDataOf
import java.io.File
import java.nio.file.Paths
import java.util.UUID
import java.util.concurrent.CountDownLatch
import java.util.concurrent.Executors
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.android.ext.koin.androidContext
import org.koin.core.context.GlobalContext
import org.koin.core.context.loadKoinModules
import org.koin.core.context.startKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import servers.NewsApiServer
import storage.PublicationUtils
import unnamed.DownloadError
import unnamed.DownloadListener
import unnamed.EpaperKoinModule
import unnamed.Issue
import unnamed.IssueManager
import unnamed.PaperBoyModules

@RunWith(RobolectricTestRunner::class)
class DeleteIssueWorkerTest {
    private val app: Application = ApplicationProvider.getApplicationContext()
    private val server = NewsApiServer.start(0, Paths.get("stubs/servers/data/newsapi"))

    @After
    fun tearDown() {
        IssueManager.resetInstance()
        server.stop()
    }

    /** The reader library downloads the fixture issue of BT, 2024-05-06, and returns its key. */
    private fun downloadIssue(): String {
        IssueManager.resetInstance()
        val completed = CountDownLatch(1)
        val url = server.url() + "files/reader/bt-2024-05-06/OPS/cciobjects.json"
        IssueManager.getInstance().startBackgroundDownload(url, 0, emptyMap(), object : DownloadListener {
            override fun onIssueCompleted(issue: Issue) = completed.countDown()
            override fun onIssueReadable(issue: Issue) {}
            override fun onIssueFailed(issueId: String, error: DownloadError?) {}
            override fun onSizeChanged(issueId: String, size: Long, totalBytes: Long) {}
            override fun onProgressChanged(issueId: String, progressPercent: Double) {}
            override fun onProgress(msg: String) {}
            override fun onError(msg: String, error: DownloadError?) {}
            override fun onIssueReady(issue: Issue) {}
            override fun onSuspended(msg: String) {}
            override fun onFinished(msg: String) {}
        })
        val until = System.currentTimeMillis() + 20_000
        while (completed.count > 0 && System.currentTimeMillis() < until) {
            shadowOf(Looper.getMainLooper()).idle()
            completed.await(50, TimeUnit.MILLISECONDS)
        }
        return (IssueManager.getInstance() as IssueManager).issueList.single().basePath
    }

    @Test
    fun issuesOutsideTheKeptDatesAreDeleted() {
        if (GlobalContext.getOrNull() == null) startKoin { androidContext(app) }
        loadKoinModules(listOf(PaperBoyModules.dataModule, EpaperKoinModule.createEpaperModule(app)))
        val key = downloadIssue()
        val directory = PublicationUtils.issueDirectory(app, "bt")
        val old = File(directory, "2024-05-06").apply { mkdirs() }
        val kept = File(directory, "2024-05-07").apply { mkdirs() }

        val parameters = WorkerParameters(
            UUID.randomUUID(), workDataOf("dates" to arrayOf("2024-05-07"), "publication" to "bt"), emptyList(),
            WorkerParameters.RuntimeExtras(), 0, 0, Executors.newSingleThreadExecutor(), Dispatchers.Default,
            WorkManagerTaskExecutor(Executors.newSingleThreadExecutor()), DefaultWorkerFactory,
            ProgressUpdater { _, _, _ -> throw UnsupportedOperationException() },
            ForegroundUpdater { _, _, _ -> throw UnsupportedOperationException() }
        )
        val result = runBlocking { DeleteIssueWorker(app, parameters).doWork() }

        assertEquals(ListenableWorker.Result.success(), result)
        assertNull(IssueManager.getInstance().get(key))
        assertFalse(old.exists())
        assertTrue(kept.exists())
    }
}
