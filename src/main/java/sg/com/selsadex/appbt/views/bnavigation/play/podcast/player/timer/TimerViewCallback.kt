/*
 * Receives row taps from the adapter and moves the highlight in the view. It then turns the choice
 * into either stopping or starting the timer, and both listeners are optional.
 */
package sg.com.selsadex.appbt.views.bnavigation.play.podcast.player.timer

internal class TimerViewCallback(
    private val rootView: TimerView
) : OnTimerSelectedListener {

    private var viewListener: OnTimerViewListener? = null
    private var fragmentListener: OnTimerFragmentListener? = null

    /**
     * A duration of 0 means off: 0L calls offTimer and timerStopped, while 900000 calls
     * selectedTime(900000) and timerStarted. If no listeners are set, only the highlight moves.
     */
    override fun selectedTimer(data: TimerData) {
        rootView.selectedTime(data.timeInMillis)

        if (data.timeInMillis == 0L) {
            viewListener?.offTimer()
            fragmentListener?.timerStopped()
        } else {
            viewListener?.selectedTime(data.timeInMillis)
            fragmentListener?.timerStarted()
        }
    }

    fun setListener(listener: OnTimerViewListener) {
        viewListener = listener
    }

    fun setFragmentListener(listener: OnTimerFragmentListener) {
        fragmentListener = listener
    }

}
