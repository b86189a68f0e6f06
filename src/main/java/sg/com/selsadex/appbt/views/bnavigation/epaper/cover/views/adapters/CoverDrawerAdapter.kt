/*
 * Keeps the past covers for the drawer and rebinds rows as their downloads change. setAll replaces
 * the whole list, updateStatus and updateProgress find a cover by its date, and
 * updateRemovableStatus moves every downloaded cover between COMPLETED and DELETE. Progress
 * travels as a LongArray payload, so only the holder's progress moves; every other change rebinds
 * the row from its CoverData.
 */
package sg.com.selsadex.appbt.views.bnavigation.epaper.cover.views.adapters

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import sg.com.selsadex.appbt.R
import sg.com.selsadex.appbt.views.bnavigation.epaper.cover.views.CoverViewHolder
import sg.com.selsadex.appbt.views.bnavigation.epaper.cover.views.listeners.OnCoverClickListener
import sg.com.selsadex.pdfdirector.domains.enums.Status
import sg.com.selsadex.pdfdirector.models.CoverData

/**
 * The drawer of past covers. In delete mode a downloaded cover shows DELETE, so its button asks to
 * delete it; leaving delete mode shows it as downloaded again.
 */
class CoverDrawerAdapter(private val listener: OnCoverClickListener) : RecyclerView.Adapter<CoverViewHolder>() {
    /**
     * Holds the caller's CoverData objects themselves, so the status changes made here are seen
     * wherever those objects are held.
     */
    private val covers = ArrayList<CoverData>()

    fun setAll(list: List<CoverData>) {
        covers.clear()
        covers.addAll(list)
        notifyDataSetChanged()
    }

    fun updateStatus(date: String, status: Status, inDeletableState: Boolean) {
        // Only the first cover with this date is updated; an unknown date is ignored.
        val index = covers.indexOfFirst { it.date == date }
        if (index < 0) return
        // E.g. COMPLETED while in delete mode is stored as DELETE, so the button offers deletion;
        // any other status is stored as given.
        covers[index].download.status = if (inDeletableState && status == Status.COMPLETED) Status.DELETE else status
        notifyItemChanged(index)
    }

    fun updateProgress(date: String, currentByte: Long, totalByte: Long) {
        val index = covers.indexOfFirst { it.date == date }
        if (index < 0) return
        // E.g. 512 of 2048 bytes posts [512, 2048], which the payload bind below turns into a
        // progress update without a rebind.
        notifyItemChanged(index, longArrayOf(currentByte, totalByte))
    }

    fun updateRemovableStatus(inDeletableState: Boolean) {
        covers.forEachIndexed { index, cover ->
            val status = cover.download.status
            // Every row is notified, changed or not, so each button redraws for the new mode.
            if (inDeletableState && status == Status.COMPLETED) cover.download.status = Status.DELETE
            if (!inDeletableState && status == Status.DELETE) cover.download.status = Status.COMPLETED
            notifyItemChanged(index)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        CoverViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_epaper_cover, parent, false), listener)

    override fun getItemCount() = covers.size

    override fun onBindViewHolder(holder: CoverViewHolder, position: Int) = holder.bind(covers[position])

    override fun onBindViewHolder(holder: CoverViewHolder, position: Int, payloads: MutableList<Any>) {
        // Of merged payloads only the last counts; an empty list, as from a plain
        // notifyItemChanged, falls through to a full bind.
        val progress = payloads.lastOrNull() as? LongArray
        if (progress != null) holder.updateProgress(progress[0], progress[1]) else holder.bind(covers[position])
    }
}
