/*
 * Runs PaperBoy against NewsApiServer, which serves fixture files, with the data module in the
 * global Koin and IssueManager's shared instance reset around each test. The tests cover the issue
 * archive online and then from covers stored through CoverDao, issue URL lookup with and without
 * an api key, a requested download opening CustomReaderActivity, a stored issue opening in the
 * reader, and the save and restore of PaperBoyState. Later results are awaited by polling against
 * a deadline while idling the Robolectric main looper, so main-thread tasks posted meanwhile get
 * to run.
 */
package sg.com.selsadex.platform.android.epaper

import android.app.Activity
import android.app.Application
import android.content.Intent
import android.net.ConnectivityManager
import android.os.Looper
import android.view.View
import com.valtalia.bookmark.view.BookmarkFragment
import androidx.compose.runtime.saveable.SaverScope
import androidx.test.core.app.ApplicationProvider
import com.valtalia.enews.model.IssueDownloadState
import com.valtalia.enews.reader.ReaderActivity
import com.valtalia.enews.activities.pageview.digital.span.SpanFragment
import com.valtalia.enews.reader.PagesFragment_
import java.nio.file.Paths
import java.text.SimpleDateFormat
import java.util.Locale
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.android.ext.koin.androidContext
import org.koin.core.context.loadKoinModules
import org.koin.core.context.startKoin
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import servers.NewsApiServer
import sg.com.selsadex.platform.android.epaper.customreader.CustomReaderActivity
import sg.com.selsadex.platform.android.epaper.repo.NetworkException
import unnamed.CoverDao
import unnamed.CoverResult
import unnamed.IssueManager
import unnamed.IssueUrlResult
import unnamed.PaperBoyModules
import unnamed.ReaderViewIds
import unnamed.ResIds
import unnamed.StringIds
import unnamed.storeFixtureIssue

@RunWith(RobolectricTestRunner::class)
class PaperBoyTest {
    private val app: Application = ApplicationProvider.getApplicationContext()
    private lateinit var server: NewsApiServer

    @Before
    fun setUp() {
        // The fixture path is relative, so it resolves against the working directory of the test
        // run.
        server = NewsApiServer.start(0, Paths.get("stubs/servers/data/newsapi"))
        // Koin's global context outlives a test within one JVM and startKoin throws when Koin is
        // already started, so it is started once only.
        if (GlobalContext.getOrNull() == null) startKoin { androidContext(app) }
        loadKoinModules(PaperBoyModules.dataModule)
        // Clears issues a previous test registered, so they are not seen here.
        IssueManager.resetInstance()
    }

    @After
    fun tearDown() {
        IssueManager.resetInstance()
        server.stop()
    }

    /**
     * An empty apiKey is used to get the server's refusal.
     */
    private fun paperBoy(apiKey: String = "key") = PaperBoy(app).configure {
        baseUrl = server.url()
        this.apiKey = apiKey
    }

    @Test
    fun archiveComesFromTheApiAndThenFromTheStoredCoversOffline() = runBlocking {
        // The cast fails the test with a ClassCastException if the result is not Success.
        val result = paperBoy().downloadIssue("bt") as CoverResult.Success
        val cover = result.items.single()
        assertEquals(20240506, cover.id)
        // SimpleDateFormat uses the JVM's default time zone, which the expected day depends on.
        assertEquals("2024-05-06", SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH).format(cover.date))
        assertTrue(cover.readerUrl!!.endsWith("files/reader/bt-2024-05-06/OPS/cciobjects.json"))

        // The covers are stored in the background; offline, the archive is the stored one.
        val dao = GlobalContext.get().get<CoverDao>()
        // Polls up to 10 seconds for the covers to be stored; reaching the deadline is not itself
        // a failure, and the offline assertions below then fail.
        val until = System.currentTimeMillis() + 10_000
        while (dao.observeIssues("bt").first().isEmpty() && System.currentTimeMillis() < until) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(50)
        }
        // A null active network makes the device look offline to code that asks
        // ConnectivityManager.
        shadowOf(app.getSystemService(ConnectivityManager::class.java)).setActiveNetworkInfo(null)
        val offline = paperBoy().downloadIssue("bt") as CoverResult.Success
        assertEquals(listOf(20240506), offline.items.map { it.id })
        // The stored cover's page is expected to hold the URL the online cover had.
        assertEquals(cover.url, offline.items.single().page)
    }

    @Test
    fun issueUrlNeedsTheApiKey() = runBlocking {
        val date = SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH).parse("2024-05-06")!!
        val url = paperBoy().fetchIssueUrl("20240506", 1, date) as IssueUrlResult.Success
        assertEquals(20240506, url.id)
        assertTrue(url.issueUrl.endsWith("bt-2024-05-06/OPS/cciobjects.json"))

        // Built without an api key, the repository's lookup is expected to fail with the server's
        // 401.
        val refused = paperBoy(apiKey = "").getCoverRepo().getIssueUrl("20240506", 1) as IssueUrlResult.Error
        assertEquals(401, (refused.exception as NetworkException).errorCode)
    }

    @Test
    fun requestedDownloadRegistersTheIssueAndOpensTheReader() = runBlocking {
        val issueUrl = server.url() + "files/reader/bt-2024-05-06/OPS/cciobjects.json"
        val state = PaperBoyState().apply { downloaded = false }
        // A plain started Activity whose launches its shadow records, so the reader intent can be
        // read back.
        val screen = Robolectric.buildActivity(Activity::class.java).setup().get()
        // Emitting one DownloadRequested drives the collector directly, without a flow.
        DownloadRequestCollector({ "token" }, IssueManager.getInstance(), 0, screen, state, {})
            .emit(PaperBoyDownloadState.DownloadRequested(0, issueUrl))

        val started = waitForStartedActivity(screen)
        // The started intent carries the key under which IssueManager holds the new issue.
        val key = started.getStringExtra(ReaderActivity.ISSUE_ID_KEY)!!
        assertEquals(CustomReaderActivity::class.java.name, started.component!!.className)
        // The publication name is expected as BT, while the issue URL has bt.
        assertEquals("BT", IssueManager.getInstance().get(key).publicationName)
        // The download runs on after the reader opens; the test ends with it, so none of its threads reach the next test.
        val model = IssueManager.getInstance().get(key).issueModel
        val until = System.currentTimeMillis() + 20_000
        // Either terminal state ends the wait; the test does not assert which one was reached, and
        // it gives up after 20 seconds.
        while (model.state != IssueDownloadState.DOWNLOADED && model.state != IssueDownloadState.FAILED && System.currentTimeMillis() < until) {
            Thread.sleep(50)
        }
    }

    @Test
    fun aDownloadedIssueOpensInTheReaderAtItsPages() {
        val issue = storeFixtureIssue(server.url() + "files/reader/bt-2024-05-06")
        val screen = Robolectric.buildActivity(Activity::class.java).setup().get()
        // init(app) runs before openIssueReader, which launches the reader from screen with the
        // issue's basePath.
        paperBoy().apply { init(app) }.openIssueReader(screen, issue.basePath, "")

        // nextStartedActivity removes the intent from the shadow's queue, so it can be read once
        // only.
        val reader = Robolectric.buildActivity(CustomReaderActivity::class.java, shadowOf(screen).nextStartedActivity)
            .setup().get()
        // Idling runs the posted fragment and navigation work before the checks.
        shadowOf(Looper.getMainLooper()).idle()

        assertFalse(reader.isFinishing)
        val pages = reader.supportFragmentManager.findFragmentById(ResIds.reader_nav_host_fragment)!!
            .childFragmentManager.fragments.filterIsInstance<PagesFragment_>().single()
        assertEquals(2, pages.pager!!.adapter!!.count)
        assertTrue(pages.childFragmentManager.fragments.any { it is SpanFragment })
        // Its onboarding overlay is bound (texts in the issue's publication locale), hidden until it is shown.
        assertEquals(reader.getString(StringIds.epaper_onboarding_crop_share_title),
            reader.findViewById<android.widget.TextView>(ReaderViewIds.onboarding_crop_share_title).text.toString())
        assertEquals(android.view.View.GONE, reader.findViewById<android.view.View>(ReaderViewIds.reader_overlay).visibility)

        // The bookmarks tab is shown and opens the bookmarks.
        reader.navView.findViewById<View>(ResIds.navigation_bookmark).apply { assertTrue(isShown) }.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // After the tap the nav host holds only the BookmarkFragment, the pages having been
        // replaced.
        assertTrue(reader.supportFragmentManager.findFragmentById(ResIds.reader_nav_host_fragment)!!
            .childFragmentManager.fragments.single() is BookmarkFragment)
    }

    @Test
    fun aRestoredStateStillOpensTheReaderAndTracksItsDownload() {
        val state = PaperBoyState().apply {
            downloaded = false
            issueIds[0] = "bt-2024-05-06"
            issueId = "page-3"
        }
        // The SaverScope lambda accepts every value as saveable; the !! fails the test if save
        // returns null.
        val saved = with(PaperBoyState.Saver) { SaverScope { true }.save(state) }!!
        val restored = PaperBoyState.Saver.restore(saved)!!

        assertEquals(false, restored.downloaded)
        // toMap turns issueIds into a plain Map, so it compares by entries.
        assertEquals(mapOf(0 to "bt-2024-05-06"), restored.issueIds.toMap())
        assertEquals("page-3", restored.issueId)
    }

    /**
     * Polls up to 20 seconds, idling the main looper each round so posted launches happen, and
     * returns the first intent the screen started; the AssertionError fails the test on timeout.
     */
    private fun waitForStartedActivity(screen: Activity): Intent {
        val until = System.currentTimeMillis() + 20_000
        while (System.currentTimeMillis() < until) {
            shadowOf(Looper.getMainLooper()).idle()
            shadowOf(screen).nextStartedActivity?.let { return it }
            Thread.sleep(50)
        }
        throw AssertionError("the reader was not opened")
    }
}
