/*
 * A RecyclerView row that shows one timer option's title and reports taps. inflate builds the row
 * and bind stores the TimerData and clears the selected state. A click marks the row selected and
 * then passes the stored data to the listener.
 */
package sg.com.selsadex.appbt.views.bnavigation.play.podcast.player.timer.viewholder

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatTextView
import androidx.compose.runtime.internal.StabilityInferred
import androidx.recyclerview.widget.RecyclerView
import sg.com.selsadex.R
import sg.com.selsadex.appbt.views.bnavigation.play.podcast.player.timer.OnTimerSelectedListener
import sg.com.selsadex.appbt.views.bnavigation.play.podcast.player.timer.TimerData

@StabilityInferred(parameters = 0)
class TimerItemHolder(val hostView: View, private val timerListener: OnTimerSelectedListener): RecyclerView.ViewHolder(hostView), View.OnClickListener {
    /**
     * Starts as a default TimerData, so a click that comes before bind still has a value to
     * report.
     */
    var timerData: TimerData = TimerData()

    init {
        hostView.setOnClickListener(this)
    }

    fun bind(data: TimerData) {
        this.timerData = data

        // Rows are recycled, so the selected state is reset on each bind; without this a reused
        // row could keep an earlier highlight.
        hostView.isSelected = false
        hostView.findViewById<AppCompatTextView>(R.id.title)?.text = hostView.context.getString(data.titleId)
    }

    override fun onClick(v: View) {
        selected()
        timerListener.selectedTimer(timerData)
    }

    fun selected() {
        hostView.isSelected = true
    }

    companion object {
        fun inflate(context: Context, parent: ViewGroup, listener: OnTimerSelectedListener): TimerItemHolder {
            // Passing false as attachToRoot leaves adding the view to parent to the RecyclerView
            // itself.
            val view = LayoutInflater.from(context)
                .inflate(sg.com.selsadex.appbt.R.layout.podcast_timer_item, parent, false)
            return TimerItemHolder(view, listener)
        }
    }
}
