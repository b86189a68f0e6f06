package sg.com.selsadex.appbt.views.bnavigation.play.podcast.player.timer

import android.app.AlarmManager
import android.app.PendingIntent
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import org.koin.core.component.KoinComponent
import org.koin.core.component.get
import sg.com.selsadex.appbt.views.bnavigation.play.podcast.player.PodcastPlayHandler

/**
 * Sets the alarm that pauses the podcast when the sleep timer runs out.
 */
class TimerAlarm {
    private fun intent(context: Context) = PendingIntent.getBroadcast(
        context, 0, Intent(context, TimerAlarmReceiver::class.java),
        PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
    )

    fun startAlarmManager(context: Context, timeInMillis: Long) {
        (context.getSystemService(Context.ALARM_SERVICE) as AlarmManager)
            .set(AlarmManager.RTC_WAKEUP, timeInMillis, intent(context))
    }

    fun stopAlarmManager(context: Context) {
        (context.getSystemService(Context.ALARM_SERVICE) as AlarmManager).cancel(intent(context))
    }
}

/**
 * The sleep timer ran out: pause the podcast and clear the timer.
 */
class TimerAlarmReceiver : BroadcastReceiver(), KoinComponent {
    override fun onReceive(context: Context, intent: Intent) {
        get<PodcastPlayHandler>().pausePodcast()
        get<SleepTimerRepo>().alarmTime = 0L
    }
}
