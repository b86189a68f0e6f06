/*
 * Drives TimerViewModel against Robolectric's AlarmManager shadow to check the sleep timer. One
 * test sets a 30-minute timer and reads back the stored time and the scheduled alarm. It then
 * fires TimerAlarmReceiver with Koin pointed at a recording podcast service and the same
 * SleepTimerRepo. The other test sets a timer and stops it, then expects no alarm to be scheduled
 * and a zero stored time.
 */
package sg.com.selsadex.appbt.views.bnavigation.play.podcast.player.timer

import android.app.AlarmManager
import android.content.Context
import android.content.Intent
import androidx.test.core.app.ApplicationProvider
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.dsl.module
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import sg.com.selsadex.appbt.views.bnavigation.play.podcast.player.PodcastPlayHandler
import sg.com.selsadex.appbt.views.bnavigation.play.podcast.player.RecordingPodcastService
import sg.com.selsadex.appbt.views.bnavigation.play.podcast.PodcastDataStoreImpl

@RunWith(RobolectricTestRunner::class)
class TimerViewModelTest {

    private val context: Context = ApplicationProvider.getApplicationContext()
    /**
     * This shadow of the system AlarmManager exposes nextScheduledAlarm, so the alarm the view
     * model schedules can be read back.
     */
    private val alarmManager = shadowOf(context.getSystemService(Context.ALARM_SERVICE) as AlarmManager)

    @Test
    fun sleepTimerSetsTheAlarmThatPausesThePodcast() {
        val repo = SleepTimerRepo(context)
        val viewModel = TimerViewModel(TimerAlarm(), repo)
        // The clock is read before updateTimer, so the trigger time must be at least before +
        // 1,800,000 ms.
        val before = System.currentTimeMillis()

        // 30 * 60_000L is 1,800,000 ms, which is 30 minutes.
        viewModel.updateTimer(context, 30 * 60_000L)

        assertEquals(30 * 60_000L, repo.alarmTime)
        val alarm = alarmManager.nextScheduledAlarm
        assertNotNull(alarm)
        assertTrue(alarm!!.triggerAtTime >= before + 30 * 60_000L)

        // The alarm fires: the podcast is paused and the timer cleared.
        val service = RecordingPodcastService()
        // allowOverride replaces any existing definitions. The receiver's Koin lookups then
        // resolve to a handler wrapping the recording service and to this repo, whose alarmTime is
        // checked afterwards.
        GlobalContext.get().loadModules(listOf(module {
            single { PodcastPlayHandler(service, PodcastDataStoreImpl()) }
            single { repo }
        }), allowOverride = true)
        // The receiver is given an empty Intent, so the test relies on no extras being read.
        TimerAlarmReceiver().onReceive(context, Intent())
        assertEquals(listOf("pause"), service.calls)
        assertEquals(0L, repo.alarmTime)
    }

    @Test
    fun timerOffCancelsTheAlarm() {
        val repo = SleepTimerRepo(context)
        val viewModel = TimerViewModel(TimerAlarm(), repo)
        viewModel.updateTimer(context, 15 * 60_000L)

        viewModel.stopTimer(context)

        // After stopTimer, the shadow holds no alarm and the repo's time is back to 0.
        assertNull(alarmManager.nextScheduledAlarm)
        assertEquals(0L, repo.alarmTime)
    }
}
