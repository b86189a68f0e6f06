/*
 * Runs IssueManager's background download against a MockWebServer that serves the fixture issue
 * from disk and records every request. The access header comes from a HeaderProvider installed on
 * CCIAccessProtocolManager. Listener latches signal completion or error, and awaitOnMain idles the
 * main looper while it waits so posted callbacks can run. Tests then rebuild the singleton with
 * resetInstance to see what it restores from disk: download state, the last page shown, and the
 * cleanup of old issues.
 */
package unnamed

import android.os.Looper
import com.valtalia.enews.authentication.CCIAccessProtocolManager
import com.valtalia.enews.model.IssueDownloadState
import com.valtalia.enews.settings.CCISettings
import com.valtalia.enews.settings.CCISettingsManager
import java.io.File
import java.util.Collections
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import okio.Buffer
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The e-paper issue host: serves the fixture issue only to requests carrying the access header. */
private class IssueHost(private val root: File) : Dispatcher() {
    /**
     * Synchronized because the server dispatches on its own threads while the test reads the list.
     */
    val requests: MutableList<RecordedRequest> = Collections.synchronizedList(mutableListOf())

    override fun dispatch(request: RecordedRequest): MockResponse {
        requests.add(request)
        // Each request is recorded before the header check, so refused requests count too.
        if (request.getHeader("Authorization") != "Bearer reader-token") return MockResponse().setResponseCode(403)
        // The path, minus its leading slash, is resolved under the fixture root;
        // /a/OPS/cciobjects.json maps to root/a/OPS/cciobjects.json. Paths that are not files get
        // a 404.
        val file = File(root, request.requestUrl!!.encodedPath.removePrefix("/"))
        return if (file.isFile) MockResponse().setBody(Buffer().write(file.readBytes())) else MockResponse().setResponseCode(404)
    }
}

@RunWith(RobolectricTestRunner::class)
class IssueManagerDownloadTest {
    private val server = MockWebServer()
    private val host = IssueHost(File("stubs/servers/data/newsapi/files/reader"))

    @Before
    fun setUp() {
        // The dispatcher must be in place before start. resetInstance drops any IssueManager left
        // over from a previous test.
        server.dispatcher = host
        server.start()
        IssueManager.resetInstance()
        CCIAccessProtocolManager.INSTANCE.setHeaderProvider(object : HeaderProvider {
            // refreshHeaders returns the same map as getHeaders.
            override fun getHeaders(issueId: String) = mapOf("Authorization" to "Bearer reader-token")
            override fun refreshHeaders(issueId: String) = getHeaders(issueId)
        })
    }

    @After
    fun tearDown() {
        // The provider lives on a shared singleton, so it is cleared to keep later tests from
        // inheriting it.
        CCIAccessProtocolManager.INSTANCE.setHeaderProvider(null)
        IssueManager.resetInstance()
        server.shutdown()
    }

    @Test
    fun downloadedIssueKeepsItsStateAcrossRestarts() {
        val url = server.url("/bt-2024-05-06/OPS/cciobjects.json").toString()
        // The SHA-1 of the index URL is the key: it names the issue's folder in FileStore and
        // looks the issue up in the store.
        val key = CciUrls.sha1OrNull(url)
        val completed = CountDownLatch(1)
        val store = IssueManager.getInstance()

        store.startBackgroundDownload(url, 0, emptyMap(), listener(completed))
        awaitOnMain(completed)

        assertEquals(0L, completed.count)
        // Every request of the issue carried the access header: index, pages, their thumbnails, articles, style.
        assertEquals(8, host.requests.size)
        assertTrue(host.requests.all { it.getHeader("Authorization") == "Bearer reader-token" })
        // state.json in the key's folder is where the download state is persisted.
        val state = JSONObject(FileStore.getInstance().getFile("$key/state.json").readText())
        assertEquals("downloaded", state.getString("download_state"))

        // A new start of the store finds the issue on disk, downloaded, with its pages.
        IssueManager.resetInstance()
        // get is answered by the fresh instance from what it found on disk. isPageFileAt(1) checks
        // that the second page's file is present.
        val issue = IssueManager.getInstance().get(key)
        assertEquals(IssueDownloadState.DOWNLOADED, issue.issueModel.state)
        assertEquals(2, issue.pages.size)
        assertTrue(issue.isPageFileAt(1))
    }

    @Test
    fun refusedDownloadStartsAgainWhenRequestedAgain() {
        // Without the access header the host refuses the index; the caller's listener stays registered.
        val provider = CCIAccessProtocolManager.INSTANCE.headerProvider
        // With no provider, requests go out without the header, so the host answers the index with
        // 403 and onError counts refused down.
        CCIAccessProtocolManager.INSTANCE.setHeaderProvider(null)
        val url = server.url("/bt-2024-05-06/OPS/cciobjects.json").toString()
        val refused = CountDownLatch(1)
        val completed = CountDownLatch(1)
        val listener = listener(completed, refused)
        val store = IssueManager.getInstance()
        store.startBackgroundDownload(url, 0, emptyMap(), listener)
        awaitOnMain(refused)

        CCIAccessProtocolManager.INSTANCE.setHeaderProvider(provider)
        // The same listener is passed again, and completion shows the earlier refusal does not
        // stop a new start.
        store.startBackgroundDownload(url, 0, emptyMap(), listener)
        awaitOnMain(completed)

        assertEquals(0L, completed.count)
    }

    @Test
    fun reopenedIssueOpensAtThePageLastShown() {
        val url = server.url("/bt-2024-05-06/OPS/cciobjects.json").toString()
        val completed = CountDownLatch(1)
        val store = IssueManager.getInstance()
        store.startBackgroundDownload(url, 0, emptyMap(), listener(completed))
        awaitOnMain(completed)
        // The download tells its listener before it lets go of it; a new one is registered after that.
        while ((store as IssueManager).listeners.containsKey(CciUrls.sha1OrNull(url))) Thread.sleep(10)
        // The reader shows the second page, then the issue is opened again from its first.
        store.get(CciUrls.sha1OrNull(url)).selectPage(1)
        val ready = CountDownLatch(1)
        var reopened: Issue? = null
        // Delegating with by reuses the no-op listener and overrides only onIssueReady, to capture
        // the issue the second start hands back.
        store.startBackgroundDownload(url, 0, emptyMap(), object : DownloadListener by listener(CountDownLatch(1)) {
            override fun onIssueReady(issue: Issue) { reopened = issue; ready.countDown() }
        })
        awaitOnMain(ready)

        // Position 1 is the page selected before reopening, restored instead of the first page.
        assertEquals(1, reopened!!.currentArticle.page.position)
    }

    @Test
    fun cleanupPassDeletesEveryIssueDownloadedOverAWeekAgo() {
        // 8 * 24 * 60 * 60 * 1000 = 691,200,000 ms, one day past the week in the test's name.
        val eightDaysAgo = System.currentTimeMillis() - 8 * 24 * 60 * 60 * 1000L
        val keys = listOf("old-issue-a", "old-issue-b")
        for (key in keys) {
            // Each fake issue gets the fixture's files and a state.json stamped eight days ago, so
            // it looks like a finished, stale download.
            File("stubs/servers/data/newsapi/files/reader/bt-2024-05-06/OPS").copyRecursively(FileStore.getInstance().getFile("$key/OPS"), overwrite = true)
            FileStore.getInstance().getFile("$key/state.json")
                .writeText("""{"issue_identifier":"$key","downloaded_bytes":1,"time_when_downloaded":$eightDaysAgo}""")
        }
        // Auto cleanup is on only while the fresh instance is created. finally restores the
        // settings even if startup throws, so the setting does not stay on for other tests.
        CCISettingsManager.setSettings(CCISettings().apply { isAutoCleanupEnabled = true })
        try {
            IssueManager.resetInstance()
            // Creating the instance is what runs the cleanup pass checked below; no download is
            // involved.
            IssueManager.getInstance()
        } finally {
            CCISettingsManager.setSettings(null)
        }

        assertEquals(emptyList<String>(), keys.filter { FileStore.getInstance().getFile(it).exists() })
    }

    /** Counts [completed] down when the issue is complete and [failed] on an error. */
    private fun listener(completed: CountDownLatch, failed: CountDownLatch? = null) = object : DownloadListener {
        override fun onIssueCompleted(issue: Issue) = completed.countDown()
        override fun onIssueReadable(issue: Issue) {}
        override fun onIssueFailed(issueId: String, error: DownloadError?) {}
        override fun onSizeChanged(issueId: String, size: Long, totalBytes: Long) {}
        override fun onProgressChanged(issueId: String, progressPercent: Double) {}
        override fun onProgress(msg: String) {}
        // Only onError counts failed down. onIssueFailed does nothing, so a refusal is seen
        // through onError alone.
        override fun onError(msg: String, error: DownloadError?) { failed?.countDown() }
        override fun onIssueReady(issue: Issue) {}
        override fun onSuspended(msg: String) {}
        override fun onFinished(msg: String) {}
    }

    private fun awaitOnMain(latch: CountDownLatch) {
        // Waits up to 20 s. Each round idles the main looper so posted callbacks run, then waits
        // up to 50 ms on the latch. On timeout it just returns, and the caller's assertion on the
        // count reports the failure.
        val deadline = System.currentTimeMillis() + 20_000
        while (latch.count > 0 && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            latch.await(50, TimeUnit.MILLISECONDS)
        }
    }
}
