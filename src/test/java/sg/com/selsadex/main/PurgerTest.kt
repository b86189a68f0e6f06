/*
 * Checks that the purger registered in Koin under the epaperPurger14days qualifier schedules one
 * daily periodic WorkManager job, and that running that job deletes an old e-paper edition of the
 * current build's publication. The test writes a dated PDF where the e-paper pages are kept and
 * calls start twice. It then reads the work by its tag to show that only one job was enqueued.
 * Finally it launches the enqueued work by hand through WorkManager's own launcher and waits for
 * the file to disappear.
 */
package sg.com.selsadex.main

import android.app.Application
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import androidx.work.WorkInfo
import androidx.work.WorkManager
import androidx.work.impl.StartStopToken
import androidx.work.impl.WorkLauncherImpl
import androidx.work.impl.WorkManagerImpl
import androidx.work.impl.model.WorkGenerationalId
import java.io.File
import java.util.concurrent.TimeUnit
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.qualifier.named
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import sg.com.selsadex.appbt.di.ProductConfig
import sg.com.selsadex.appbt.utils.EpaperUtil
import sg.com.selsadex.enum_.WorkerTags

@RunWith(RobolectricTestRunner::class)
class PurgerTest {
    @Test
    fun theEpaperPurgerOfTheStartIsScheduledOnceAndPurgesThisBuildsOldEditions() {
        val app = ApplicationProvider.getApplicationContext<Application>()
        // An edition of this build's publication older than the 14 days kept, where the e-paper tab stores its pages.
        val old = File(EpaperUtil.getPdfDirectory(ProductConfig.publication._pubCode, "2020-01-01"), "A1.pdf")
            .apply { parentFile!!.mkdirs(); writeText("old") }
        // The Purger is taken from the global Koin context, so Koin must already be started with
        // the app's modules before this line.
        val purger = GlobalContext.get().get<Purger>(named("epaperPurger14days"))

        purger.start()
        // A second start must not enqueue a duplicate job: the assertion below expects exactly one
        // ENQUEUED entry under the tag.
        purger.start()

        val tag = WorkerTags.E_PAPER_PURGER_14_DAYS.toString()
        val work = WorkManager.getInstance(app).getWorkInfosByTag(tag).get(10, TimeUnit.SECONDS)
        assertEquals(listOf(WorkInfo.State.ENQUEUED), work.map { it.state })
        // One day as a repeat interval is 86,400,000 ms; periodicityInfo is set only for periodic
        // work, so this also shows the job is periodic.
        assertEquals(TimeUnit.DAYS.toMillis(1), work.single().periodicityInfo!!.repeatIntervalMillis)
        // Its first run (the system's job; Robolectric runs none) deletes the edition.
        val workManager = WorkManagerImpl.getInstance(app)
        // Generation 0 is the first generation of the enqueued work spec, the only one here
        // because it was enqueued once.
        WorkLauncherImpl(workManager.processor, workManager.workTaskExecutor)
            .startWork(StartStopToken(WorkGenerationalId(work.single().id.toString(), 0)))
        val until = System.currentTimeMillis() + 10_000
        // The work runs on background executors, so this loop idles the main looper and polls
        // every 20 ms for up to 10 seconds until the file is gone; if the deadline passes first,
        // the assertion after it fails.
        while (old.exists() && System.currentTimeMillis() < until) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(20) }
        assertFalse(old.exists())
    }
}
