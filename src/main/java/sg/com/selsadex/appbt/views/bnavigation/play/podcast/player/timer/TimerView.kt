package sg.com.selsadex.appbt.views.bnavigation.play.podcast.player.timer

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

/**
 * The sleep-timer sheet's list of durations.
 */
interface TimerView {
    sealed class State {
        class Loaded(val list: List<TimerData>) : State()
        class Error(val error: Throwable) : State()
    }

    fun changeState(state: State)
    fun inflate(inflater: LayoutInflater, container: ViewGroup?): View?
    fun selectedTime(timeInMillis: Long)
    fun setViewListener(listener: OnTimerViewListener)
    fun setOnTimerFragmentListener(listener: OnTimerFragmentListener)
}
