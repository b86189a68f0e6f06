/*
 * Runs the background e-paper download end to end. With the e-paper switch cached as on, a
 * OneSignal background-data broadcast carrying a date makes the manifest receiver start
 * PDFDownloadService. The test then runs that service itself against an StApiServer whose URL is
 * placed in the API property. It waits until two PDFs for that date exist in external storage and
 * checks their names, their leading bytes and the PDF sections cached for the date.
 */
package com.selsadex.straitstimes.notification

import android.app.Application
import android.content.Intent
import android.os.Bundle
import android.os.Environment
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import com.selsadex.cachingmodule.manager.CacheManager
import com.selsadex.cachingmodule.session.STAppSession
import com.selsadex.stcoresdk.singleton.STVolleySingleton
import com.selsadex.straitstimes.service.PDFDownloadService
import java.io.File
import java.nio.file.Paths
import java.time.Duration
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import servers.StApiServer
import sg.com.selsadex.appbt.ProgramStart

@RunWith(RobolectricTestRunner::class)
class OneSignalBackgroundDataReceiverTest {

    private val app get() = ApplicationProvider.getApplicationContext<Application>()
    /**
     * Stub backend serving the PDF list and files from the st stub data.
     */
    private val server = StApiServer(Paths.get("stubs/servers/data/st"))

    @Before
    fun setUp() {
        System.setProperty(STVolleySingleton.API_URL_PROPERTY, server.start())
        STAppSession.init(app)
        ProgramStart.giveDeviceStorage()
    }

    @After
    fun tearDown() {
        System.clearProperty(STVolleySingleton.API_URL_PROPERTY)
        server.stop()
    }

    @Test
    fun backgroundDataBroadcastWithEPaperDownloadOnLandsThatDaysPdfs() {
        // The settings screen's background e-paper switch, on.
        STAppSession.getInstance(app).cacheValue("isGetEPaperNew", "1", true)
        // The broadcast the older OneSignal SDK sends for background data, to the manifest's receiver.
        val data = Bundle().apply { putString("custom", """{"a":{"date":"2026-12-14"}}""") }
        // setPackage makes the broadcast explicit to this app, so the receiver declared in the
        // manifest gets it.
        app.sendBroadcast(Intent("com.onesignal.BackgroundBroadcast.RECEIVE").setPackage(app.packageName)
            .putExtra("data", data))
        // Delivers the broadcast, which only records the service start.
        shadowOf(Looper.getMainLooper()).idle()

        // Robolectric records started services without running them; the Intent is replayed by
        // hand below.
        val started = shadowOf(app).nextStartedService
        assertEquals(PDFDownloadService::class.java.name, started.component!!.className)
        // IntentService hands the work to its own worker thread, so the files appear later and
        // have to be polled for.
        Robolectric.buildIntentService(PDFDownloadService::class.java, started).create().startCommand(0, 1)

        // The folder name is the pushed date without dashes: 2026-12-14 becomes 20261214.
        val pdfs = File(Environment.getExternalStorageDirectory(), ".StraitsTimes/20261214/pdfs")
        val end = System.currentTimeMillis() + 10_000
        // Loops until exactly two files exist or 10 seconds pass, advancing the main looper clock
        // by 200 ms on each round.
        while (System.currentTimeMillis() < end && pdfs.list()?.size != 2) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200))
            Thread.sleep(20)
        }
        assertEquals(listOf("print-top.pdf", "print-world.pdf"), pdfs.list()!!.sorted())
        // A PDF file starts with %PDF, and the stub serves files that do.
        assertEquals("%PDF", File(pdfs, "print-top.pdf").readText().take(4))
        // Section names are looked up by the dashed date and come back in the order asserted.
        assertEquals(listOf("Top of the News", "World"),
            CacheManager.getInstance(app).getPdfSectionsByDate("2026-12-14").map { it.name })
    }
}
