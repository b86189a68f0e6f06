/*
 * Starts from the Koin context of the app that Robolectric launches and stores two ZipDownload
 * rows for publication "st". It then sends a purger result that names only one of their dates. The
 * test waits for that row to disappear while the other stays, which shows that deletion goes by
 * the dates in the result.
 */
package sg.com.selsadex.appbt.remoteprocess.purger

import android.os.Looper
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import sg.com.selsadex.main.work.usecase.impl.ProcessResultUseCaseImpl
import sg.com.selsadex.model.Body
import sg.com.selsadex.model.PurgerResult
import sg.com.selsadex.pdfdirector.data.repo.downloader.ZipDownloaderRepoImpl
import sg.com.selsadex.pdfdirector.downloader.zip.ZipDownloader
import sg.com.selsadex.pdfdirector.models.ZipDownload

/** The purge worker's result, broadcast as the purger sends it, reaches the app's receiver (manifest). */
@RunWith(RobolectricTestRunner::class)
class PurgeWorkerBroadcastReceiverTest {
    @Test
    fun thePapersOfPurgedEditionsAreDeleted() {
        val koin = GlobalContext.get()
        koin.get<ZipDownloader>()
        val repo = koin.get<ZipDownloaderRepoImpl>()
        for (date in listOf("2020-01-01", "2999-01-01")) {
            io { repo.insert(ZipDownload().apply { downloadId = "st-$date"; publication = "st"; this.date = date }) }
        }

        // The body lists only "2020-01-01", so only that row is to be deleted.
        koin.get<ProcessResultUseCaseImpl>().sendResult(PurgerResult("epaper_14_days_purger", Body(listOf("2020-01-01"))))
        // Runs the main looper so the broadcast from sendResult is delivered to the receiver.
        shadowOf(Looper.getMainLooper()).idle()

        // Deletion finishes on another thread. The test polls every 20 ms and stops after 10
        // seconds, so a deletion that never happens fails at the assertion below instead of
        // hanging.
        val deadline = System.currentTimeMillis() + 10_000
        while (io { repo.findBy("st", "2020-01-01").isPresent } && System.currentTimeMillis() < deadline) Thread.sleep(20)
        assertFalse(io { repo.findBy("st", "2020-01-01").isPresent })
        // The row whose date is not in the result must survive.
        assertTrue(io { repo.findBy("st", "2999-01-01").isPresent })
    }

    /** Room refuses the main thread. */
    private fun <T : Any> io(block: () -> T): T = Single.fromCallable(block).subscribeOn(Schedulers.io()).blockingGet()
}
