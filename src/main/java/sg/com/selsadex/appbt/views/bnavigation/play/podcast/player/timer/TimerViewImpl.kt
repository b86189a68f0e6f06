/*
 * Implements TimerView with a callback and an adapter bound to this instance. A tap flows from the
 * adapter to the callback and back to selectedTime, which then updates the adapter's highlight.
 * Listeners are kept on the callback, so they can be set before or after inflate.
 */
package sg.com.selsadex.appbt.views.bnavigation.play.podcast.player.timer

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import sg.com.selsadex.appbt.R

internal class TimerViewImpl : TimerView {

    /**
     * Holds the most recently inflated root, and each inflate replaces it.
     */
    private var view: View? = null

    private val callback = TimerViewCallback(this)
    /**
     * Created once per instance, so loaded rows survive re-inflation and are attached to each new
     * RecyclerView.
     */
    private val adapter = TimerItemAdapter(callback)

    /**
     * Loaded replaces all rows, while Error leaves the current rows as they are.
     */
    override fun changeState(state: TimerView.State) {
        when (state) {
            is TimerView.State.Loaded -> {
                adapter.setAll(state.list)
            }
            is TimerView.State.Error -> {
                // Errors are not shown
            }
        }
    }

    override fun inflate(inflater: LayoutInflater, container: ViewGroup?): View? {
        // Not attached here, because the caller returns this view as its own content.
        view = inflater.inflate(
            R.layout.podcast_dialog_timer,
            container,
            /* attachToRoot */false
        )?.also { view ->

            view.findViewById<RecyclerView>(R.id.rvTimer)?.let { recyclerView ->
                recyclerView.layoutManager = LinearLayoutManager(recyclerView.context)
                // If rvTimer is missing from the layout, no adapter is attached and no rows
                // appear.
                recyclerView.adapter = adapter
            }
        }

        return view
    }

    override fun selectedTime(timeInMillis: Long) {
        adapter.selected(timeInMillis)
    }

    override fun setViewListener(listener: OnTimerViewListener) {
        callback.setListener(listener)
    }

    override fun setOnTimerFragmentListener(listener: OnTimerFragmentListener) {
        callback.setFragmentListener(listener)
    }
}
