/*
 * Runs the Zeus downloader against a MockWebServer started before each test. It checks the states
 * the listener reports and the file written into a temporary folder. Storage is faked as mounted,
 * with StatFs figures for the external storage directory. The download helper builds a Zeus for a
 * namespace, registers a RecordingListener, enqueues one request and polls until the test's
 * predicate holds, so each test only states the response to serve and when it is done.
 */
package sg.com.selsadex.download.main

import android.os.Environment
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import java.io.File
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowEnvironment
import org.robolectric.shadows.ShadowStatFs
import sg.com.selsadex.download.domains.enums.STATE
import sg.com.selsadex.download.domains.exceptions.UrlException
import sg.com.selsadex.download.domains.listeners.OnZeusListener
import sg.com.selsadex.download.models.Request

@RunWith(RobolectricTestRunner::class)
class ZeusTest {
    @get:Rule
    val temp = TemporaryFolder()
    private val server = MockWebServer()

    /**
     * Collects the reported states and errors in arrival order; cancel and progress callbacks are
     * ignored.
     */
    private class RecordingListener : OnZeusListener {
        val states = mutableListOf<STATE>()
        val errors = mutableListOf<Throwable>()
        override fun onStateChanged(downloadId: String, state: STATE) { states.add(state) }
        override fun onError(downloadId: String, throwable: Throwable) { errors.add(throwable) }
        override fun onCancel(downloadId: String) {}
        override fun onProgress(downloadId: String, current: Long, total: Long) {}
    }

    @Before
    fun setUp() {
        server.start()
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED)
        // Registers 1000 total, free and available blocks for that directory, so StatFs reads on
        // it report free space.
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 1000, 1000, 1000)
    }

    @After
    fun tearDown() = server.shutdown()

    private fun download(namespace: String, path: String, fileName: String = "page.pdf", done: (RecordingListener) -> Boolean): RecordingListener {
        val listener = RecordingListener()
        val zeus = Zeus.Builder(ApplicationProvider.getApplicationContext()).setNamespace(namespace).build()
        zeus.registerListener("test", listener)
        zeus.enqueue(Request(server.url(path).toString(), temp.root.absolutePath, fileName))
        // Waits up to 10 s. Each pass runs the work posted to the main looper and sleeps 20 ms. On
        // timeout the listener is returned with whatever it recorded, and the assertions report
        // that.
        val deadline = System.currentTimeMillis() + 10_000
        while (!done(listener) && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        return listener
    }

    @Test
    fun queuedRequestIsDownloadedIntoTheFolder() {
        server.enqueue(MockResponse().setBody("%PDF page"))

        val listener = download("pages", "/files/page.pdf") { STATE.COMPLETED in it.states }

        // The error list is the failure message, so an unexpected error shows in the assertion
        // output.
        assertEquals(listener.errors.toString(), listOf(STATE.QUEUE, STATE.DOWNLOADING, STATE.COMPLETED), listener.states)
        assertEquals("%PDF page", File(temp.root, "page.pdf").readText())
    }

    @Test
    fun missingFileFailsWithUrlException() {
        server.enqueue(MockResponse().setResponseCode(404).setBody("not found"))

        val listener = download("missing", "/files/none.pdf") { it.errors.isNotEmpty() }

        assertTrue(listener.errors.single() is UrlException)
        assertTrue(!File(temp.root, "page.pdf").exists())
    }

    @Test
    fun requestWithoutNameTakesTheDecodedNameOfTheUrl() {
        server.enqueue(MockResponse().setBody("%PDF page"))

        // The predicate also stops on an error, so a failure does not wait out the 10 s. With an
        // empty file name, the expected name is the URL's last segment with %20 decoded to a
        // space.
        val listener = download("unnamed", "/files/my%20page.pdf", fileName = "") { STATE.COMPLETED in it.states || it.errors.isNotEmpty() }

        assertEquals(listener.errors.toString(), STATE.COMPLETED, listener.states.lastOrNull())
        assertEquals("%PDF page", File(temp.root, "my page.pdf").readText())
    }
}
