package sg.com.selsadex.appbt.views.bnavigation.play.podcast.player.timer

import android.content.Context
import sg.com.selsadex.appbt.R

/**
 * The sleep-timer durations and the one last picked (kept in preferences).
 */
class SleepTimerRepo(context: Context) {
    private val prefs = context.getSharedPreferences("podcast_sleep_timer", Context.MODE_PRIVATE)

    val timerOptions = listOf(
        TimerData(0L, R.string.podcast_timer_off),
        TimerData(15 * 60_000L, R.string.podcast_timer_15_min),
        TimerData(30 * 60_000L, R.string.podcast_timer_30_min),
        TimerData(45 * 60_000L, R.string.podcast_timer_45_min),
        TimerData(60 * 60_000L, R.string.podcast_timer_60_min)
    )

    var alarmTime: Long
        get() = prefs.getLong("alarm_time", 0L)
        set(value) = prefs.edit().putLong("alarm_time", value).apply()
}
