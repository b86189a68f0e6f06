/*
 * A bottom sheet that takes its content from a TimerView resolved through Koin and links it to a
 * TimerViewModel and, when present, to the parent fragment. Inflation comes first, then the two
 * listeners are attached. Finally the view model's actions are observed, so the list and
 * preselection reach the view only after it has a layout.
 */
package sg.com.selsadex.appbt.views.bnavigation.play.podcast.player.timer

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import org.koin.android.ext.android.get
import org.koin.androidx.viewmodel.ext.android.viewModel

class TimerDialog : BottomSheetDialogFragment() {

    companion object {
        const val TAG = "TIMER_DIALOG"
    }

    /**
     * Resolved from Koin on first access and kept for the fragment's lifetime, so a recreated view
     * re-inflates the same TimerView.
     */
    private val timerView by lazy(
        LazyThreadSafetyMode.SYNCHRONIZED
    ) {
        get<TimerView>()
    }

    private val viewModel by viewModel<TimerViewModel>()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {

        val view = timerView.inflate(inflater, null)

        timerView.setViewListener(TimerViewListener(requireContext(), viewModel))

        // If the host fragment does not implement the interface, timer start and stop are never
        // reported upward.
        if (parentFragment is OnTimerFragmentListener) {
            timerView.setOnTimerFragmentListener(parentFragment as OnTimerFragmentListener)
        }

        // Observing with viewLifecycleOwner ends delivery when the view is destroyed, and a new
        // observer receives the latest stored action.
        viewModel.observeTimerAction(viewLifecycleOwner, TimerActionObserver(timerView))

        return view
    }

}
