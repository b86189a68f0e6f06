package sg.com.selsadex.appbt.views.bnavigation.play.podcast.player.timer

import androidx.annotation.StringRes

/**
 * One sleep-timer choice: its duration (0 is "off") and its label.
 */
data class TimerData(val timeInMillis: Long = 0L, @StringRes val titleId: Int = 0)
