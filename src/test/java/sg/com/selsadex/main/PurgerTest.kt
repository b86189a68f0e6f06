package sg.com.selsadex.main

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import androidx.work.WorkInfo
import androidx.work.WorkManager
import java.util.concurrent.TimeUnit
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.qualifier.named
import org.robolectric.RobolectricTestRunner
import sg.com.selsadex.enum_.WorkerTags

@RunWith(RobolectricTestRunner::class)
class PurgerTest {
    @Test
    fun theEpaperPurgerOfTheStartIsScheduledOnceUnderItsTag() {
        val app = ApplicationProvider.getApplicationContext<Application>()
        val purger = GlobalContext.get().get<Purger>(named("epaperPurger14days"))

        purger.start()
        purger.start()

        val tag = WorkerTags.E_PAPER_PURGER_14_DAYS.toString()
        val work = WorkManager.getInstance(app).getWorkInfosByTag(tag).get(10, TimeUnit.SECONDS)
        assertEquals(listOf(WorkInfo.State.ENQUEUED), work.map { it.state })
        assertEquals(TimeUnit.DAYS.toMillis(1), work.single().periodicityInfo!!.repeatIntervalMillis)
    }
}
