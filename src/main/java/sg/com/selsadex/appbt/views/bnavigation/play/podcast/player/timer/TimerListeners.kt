package sg.com.selsadex.appbt.views.bnavigation.play.podcast.player.timer

/**
 * A row of the timer list was picked.
 */
interface OnTimerSelectedListener {
    fun selectedTimer(data: TimerData)
}

/**
 * The timer view's requests to schedule or cancel the alarm.
 */
interface OnTimerViewListener {
    fun selectedTime(timeInMillis: Long)
    fun offTimer()
}

/**
 * Tells the screen that opened the timer sheet whether a timer now runs.
 */
interface OnTimerFragmentListener {
    fun timerStarted()
    fun timerStopped()
}
