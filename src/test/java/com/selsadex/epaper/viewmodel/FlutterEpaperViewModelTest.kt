/*
 * Tests FlutterEpaperViewModel directly, with Koin holding the PaperBoy data module and a PaperBoy
 * that points at a local NewsApiServer. loadedViewModel fetches the Business Times archive and
 * waits until dates arrive. From there the tests tap a cover and check either the download request
 * or the subscription error, depending on EpaperPlugin.isPremiumUser, a global flag that tearDown
 * turns off again. A third test feeds a failed download state straight into the error handling.
 */
package com.selsadex.epaper.viewmodel

import android.app.Application
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import com.selsadex.epaper.EpaperPlugin
import java.nio.file.Paths
import java.text.SimpleDateFormat
import java.util.Locale
import kotlinx.coroutines.flow.MutableStateFlow
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.android.ext.koin.androidContext
import org.koin.core.context.GlobalContext
import org.koin.core.context.loadKoinModules
import org.koin.core.context.startKoin
import org.koin.dsl.module
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import servers.NewsApiServer
import sg.com.selsadex.platform.android.epaper.PaperBoy
import sg.com.selsadex.platform.android.epaper.PaperBoyDownloadState
import sg.com.selsadex.platform.android.epaper.data.Publication
import sg.com.selsadex.platform.android.epaper.error.PaperBoyError
import sg.com.selsadex.platform.android.epaper.viewmodels.EPaperSharedPreference
import unnamed.IssueManager
import unnamed.PaperBoyModules

@RunWith(RobolectricTestRunner::class)
class FlutterEpaperViewModelTest {
    private val app: Application = ApplicationProvider.getApplicationContext()
    private lateinit var server: NewsApiServer
    /**
     * The single archive date the stub data holds for the Business Times, used both as the
     * expected date and as the cover that gets tapped.
     */
    private val day = SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH).parse("2024-05-06")!!

    @Before
    fun setUp() {
        server = NewsApiServer.start(0, Paths.get("stubs/servers/data/newsapi"))
        // startKoin only runs when no container exists yet. An earlier test may already have
        // started one, and starting a second would throw.
        if (GlobalContext.getOrNull() == null) startKoin { androidContext(app) }
        loadKoinModules(PaperBoyModules.dataModule)
        loadKoinModules(module {
            // The PaperBoy registered here points at this test's server, whose port changes with
            // every test.
            single { PaperBoy(app).configure { baseUrl = server.url(); apiKey = "key" } }
        })
        // Reset after the modules are loaded, so the view model starts without issues from an
        // earlier test.
        IssueManager.resetInstance()
    }

    @After
    fun tearDown() {
        // isPremiumUser is global state on the plugin, so it is turned off to keep the next test
        // from inheriting premium access.
        EpaperPlugin.isPremiumUser = false
        IssueManager.resetInstance()
        server.stop()
    }

    /**
     * Polls every 50 ms, idling the main looper each time, for up to 10 seconds. It then asserts
     * the check, so a timeout fails the test.
     */
    private fun waitFor(check: () -> Boolean) {
        val until = System.currentTimeMillis() + 10_000
        while (!check() && System.currentTimeMillis() < until) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(50)
        }
        assertTrue(check())
    }

    private fun loadedViewModel() =
        FlutterEpaperViewModel(EPaperSharedPreference(app), MutableStateFlow(true), null, null).apply {
            extendedFetchArchives(Publication.BUSINESS_TIMES)
            waitFor { state.value.archiveDates.isNotEmpty() }
        }

    @Test
    fun coversComeFromTheArchiveAndATapRequestsTheIssueDownload() {
        val viewModel = loadedViewModel()
        assertEquals(listOf(day), viewModel.state.value.archiveDates)
        // With one date in the archive, that date is also the one selected.
        assertEquals(day, viewModel.state.value.selectedDate)
        assertTrue(viewModel.state.value.tiles.getValue(day).imageUri!!.isNotEmpty())

        // Premium status is what lets the cover tap below request a download instead of showing
        // the subscription message.
        EpaperPlugin.isPremiumUser = true
        viewModel.onEPaperCoverClicked(app, day, Publication.BUSINESS_TIMES, false, false)
        val paperBoyState = viewModel.state.value.issueState.value.paperBoyState
        // The paperBoyState captured above is polled, so the download is expected to update that
        // same object's fields.
        waitFor { paperBoyState.selectedName != null }
        // The current page is the issue date written as a yyyyMMdd number: 2024-05-06 becomes
        // 20240506.
        assertEquals(20240506, paperBoyState.currentPage)
        assertTrue(paperBoyState.selectedName!!.endsWith("bt-2024-05-06/OPS/cciobjects.json"))
    }

    @Test
    fun aTapWithoutSubscriptionAsksToSubscribeAndRequestsNothing() {
        val viewModel = loadedViewModel()
        // isPremiumUser is off here, as tearDown leaves it, so the tap only sets the subscription
        // message.
        viewModel.onEPaperCoverClicked(app, day, Publication.BUSINESS_TIMES, false, false)
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("Subscription required", viewModel.state.value.fetchErrorMsg)
        // No issue file is selected, so no download was requested.
        assertNull(viewModel.state.value.issueState.value.paperBoyState.selectedName)
    }

    @Test
    fun anOrdinaryDownloadFailureReachesTheErrorState() {
        val viewModel = FlutterEpaperViewModel(EPaperSharedPreference(app), MutableStateFlow(true), null, null)
        // A 500 error with a message takes the ordinary path, and its exceptionMessage becomes
        // fetchErrorMsg unchanged.
        viewModel.handlePaperBoyErrorStates(
            PaperBoyDownloadState.Failed(PaperBoyError(errorCode = 500, exceptionMessage = "Download failed"))
        )
        assertEquals("Download failed", viewModel.state.value.fetchErrorMsg)
    }
}
