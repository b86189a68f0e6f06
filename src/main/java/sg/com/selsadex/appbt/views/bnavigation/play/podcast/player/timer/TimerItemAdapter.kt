/*
 * Holds the timer options shown as rows and keeps one highlighted row. setAll replaces the whole
 * list, and selected moves the highlight by matching a duration in milliseconds.
 */
package sg.com.selsadex.appbt.views.bnavigation.play.podcast.player.timer

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import sg.com.selsadex.appbt.views.bnavigation.play.podcast.player.timer.viewholder.TimerItemHolder

internal class TimerItemAdapter(
    private val listener: OnTimerSelectedListener
) : RecyclerView.Adapter<TimerItemHolder>() {

    private val items = arrayListOf<TimerData>()
    /**
     * Starts at 0, and setAll does not reset it, so the first row is highlighted until selected()
     * finds a match.
     */
    private var selectedPosition = 0

    fun setAll(temp: List<TimerData>) {
        items.clear()
        items.addAll(temp)
        notifyDataSetChanged()
    }

    /**
     * Only the first matching row counts. For example, with the highlight on row 0 and a match at
     * row 2, rows 0 and 2 are rebound and the index becomes 2. With no match, nothing changes.
     */
    fun selected(timeInMillis: Long) {
        items.forEachIndexed { index, data ->
            if (timeInMillis == data.timeInMillis) {
                notifyItemChanged(selectedPosition)
                notifyItemChanged(index)
                selectedPosition = index
                return
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TimerItemHolder {
        return TimerItemHolder.inflate(parent.context, parent, listener)
    }

    override fun getItemCount() = items.count()

    override fun onBindViewHolder(holder: TimerItemHolder, position: Int) {
        val data = items[position]
        holder.bind(data)
        // Only the row at selectedPosition gets holder.selected().
        if (selectedPosition == position) {
            holder.selected()
        }
    }
}
