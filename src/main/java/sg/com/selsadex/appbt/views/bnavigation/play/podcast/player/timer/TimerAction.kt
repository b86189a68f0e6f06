package sg.com.selsadex.appbt.views.bnavigation.play.podcast.player.timer

import androidx.lifecycle.Observer

/**
 * What the timer view model tells the sheet: the choices, then the one in force.
 */
sealed class TimerAction {
    class Loaded(val list: List<TimerData>) : TimerAction()
    class PreSelected(val timeInMillis: Long) : TimerAction()
}

internal class TimerActionObserver(private val view: TimerView) : Observer<TimerAction> {
    override fun onChanged(action: TimerAction) {
        when (action) {
            is TimerAction.Loaded -> view.changeState(TimerView.State.Loaded(action.list))
            is TimerAction.PreSelected -> view.selectedTime(action.timeInMillis)
        }
    }
}

/**
 * Schedules or cancels the alarm for the picked duration.
 */
internal class TimerViewListener(
    private val context: android.content.Context,
    private val viewModel: TimerViewModel
) : OnTimerViewListener {
    override fun selectedTime(timeInMillis: Long) = viewModel.updateTimer(context, timeInMillis)
    override fun offTimer() = viewModel.stopTimer(context)
}
