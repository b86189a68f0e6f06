/*
 * Tests the main screen under Robolectric. A link flagged for the browser leaves the app as a view
 * intent carrying the custom-tab client parameter. The view model's LiveData shows and hides the
 * bottom navigation. A network callback restarts an e-paper zip download that failed on a dropped
 * connection. Each test builds a fresh MainActivity, and tearDown stops Koin so the next test's
 * application can start its own.
 */
package sg.com.selsadex.appbt.views.bnavigation

import android.content.Intent
import android.net.ConnectivityManager
import android.os.Environment
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import android.view.View
import com.google.android.material.bottomnavigation.BottomNavigationView
import io.reactivex.schedulers.Schedulers
import java.io.ByteArrayOutputStream
import java.io.File
import java.util.zip.ZipEntry
import java.util.zip.ZipOutputStream
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.SocketPolicy
import okio.Buffer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.koin.core.context.GlobalContext
import org.robolectric.shadows.ShadowEnvironment
import org.robolectric.shadows.ShadowNetwork
import org.robolectric.shadows.ShadowStatFs
import sg.com.selsadex.appbt.views.bnavigation.FeedTestSupport.Companion.await
import sg.com.selsadex.pdfdirector.domains.enums.Status
import sg.com.selsadex.pdfdirector.domains.listeners.OnPdfDownloadListener
import sg.com.selsadex.pdfdirector.downloader.zip.ZipDownloader
import sg.com.selsadex.pdfdirector.models.DownloadRequest
import sg.com.selsadex.pdfdirector.models.ZipDownload
import org.junit.runner.RunWith
import org.koin.androidx.viewmodel.ext.android.getViewModel
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import sg.com.selsadex.appbt.R
import sg.com.selsadex.appbt.di.ProductConfig

@RunWith(RobolectricTestRunner::class)
class MainActivityTest {
    /**
     * Holds the issue's download destination; JUnit deletes it after each test.
     */
    @get:Rule
    val temp = TemporaryFolder()

    @After
    fun tearDown() = stopKoin()

    @Test
    fun aLinkMarkedForTheBrowserOpensOutsideTheApp() {
        val intent = MainActivity.getIntent(ApplicationProvider.getApplicationContext(), "https://api.example/article/1", "push")
            .putExtra(MainActivity.KEY_LAUNCH_IN_BROWSER, true)
        val activity = Robolectric.buildActivity(MainActivity::class.java, intent).setup().get()
        // Runs what setup posted to the main looper, so the browser intent has been started before
        // it is read.
        shadowOf(Looper.getMainLooper()).idle()
        val opened = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, opened.action)
        assertEquals("/article/1", opened.data?.path)
        // The query parameter is the one ProductConfig adds to every custom-tab link.
        assertEquals(ProductConfig.customTabClientValue, opened.data?.getQueryParameter(ProductConfig.customTabClientKey))
    }

    @Test
    fun theViewModelShowsAndHidesTheBottomNavigation() {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        val bottomNav = activity.findViewById<BottomNavigationView>(R.id.bottomNavView)
        val viewModel = activity.getViewModel<MainActivityViewModel>()
        // setValue on the main thread reaches the resumed activity's observer at once, so the
        // visibility can be checked on the next line.
        viewModel.isBottomNavViewLiveData.value = true
        assertEquals(View.VISIBLE, bottomNav.visibility)
        viewModel.isBottomNavViewLiveData.value = false
        assertEquals(View.GONE, bottomNav.visibility)
    }

    @Test
    fun aNetworkBackResumesAnInterruptedEpaperDownload() {
        // The external storage is made mounted, with 1000 blocks that are all free and available.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED)
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 1000, 1000, 1000)
        val server = MockWebServer().apply { start() }
        try {
            val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
            val downloader = GlobalContext.get().get<ZipDownloader>()
            val statuses = mutableListOf<Status>()
            // Records FAIL for each error and every status change, in the order they arrive.
            downloader.registerListener("test", object : OnPdfDownloadListener<ZipDownload> {
                override fun onCanceled(arg: ZipDownload) {}
                override fun onError(arg: ZipDownload, ex: Throwable) { statuses.add(Status.FAIL) }
                override fun onProgressChanged(arg: ZipDownload, currentByte: Long, totalByte: Long) {}
                override fun onStatusChanged(arg: ZipDownload, status: Status) { statuses.add(status) }
            })
            // The connection drops during the issue's download.
            server.enqueue(MockResponse().setSocketPolicy(SocketPolicy.DISCONNECT_AT_START))
            // The first request is cut off before any byte. This second response answers the retry
            // with a real zip.
            server.enqueue(MockResponse().setBody(Buffer().write(issueZip())))
            // The download runs on the io scheduler, and its outcome comes through the listener,
            // so the statuses are awaited below.
            downloader.download(
                DownloadRequest("st", "2026-12-14", server.url("/files/st.zip").toString(), File(temp.root, "st").path, "st.zip", "1")
            ).subscribeOn(Schedulers.io()).blockingGet()
            // Waits until the dropped connection has been reported as FAIL.
            await { statuses.takeIf { Status.FAIL in it } }

            // The network is back.
            shadowOf(activity.getSystemService(ConnectivityManager::class.java)).networkCallbacks
                .forEach { it.onAvailable(ShadowNetwork.newInstance(1)) }

            // Two requests are expected: the dropped one and the single retry that the restored
            // network started.
            await { statuses.takeIf { Status.COMPLETED in it } }
            assertEquals(2, server.requestCount)
        } finally {
            // Shutdown sits in finally so the server closes even when await gives up after 20
            // seconds with "not shown".
            server.shutdown()
        }
    }

    /**
     * Builds the issue in memory: one entry, ST-1.pdf, holding a short text. The bytes are read
     * only after use has closed the ZipOutputStream, which writes the zip's closing records.
     */
    private fun issueZip(): ByteArray = ByteArrayOutputStream().also { bytes ->
        ZipOutputStream(bytes).use { it.putNextEntry(ZipEntry("ST-1.pdf")); it.write("%PDF page 1".toByteArray()); it.closeEntry() }
    }.toByteArray()
}
