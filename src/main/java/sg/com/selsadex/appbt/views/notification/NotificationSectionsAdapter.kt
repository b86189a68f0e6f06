/*
 * Renders notification section names as checkbox rows followed by a single "pause all" switch row.
 * setList copies the section names and the user's chosen names into the adapter's own lists, and
 * setPauseChecked sets a flag that dims and disables every checkbox row. Both calls redraw all
 * rows. Toggles are only forwarded to the NotificationsItemListener. The adapter never edits its
 * own lists on a toggle, so new state has to come back through setList or setPauseChecked. The row
 * type is chosen by position: 0 for a section and 1 for the footer.
 */
package sg.com.selsadex.appbt.views.notification

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatCheckBox
import androidx.appcompat.widget.SwitchCompat
import androidx.recyclerview.widget.RecyclerView
import sg.com.selsadex.android.card.views.components.GambitTextView
import sg.com.selsadex.appbt.R

class NotificationSectionsAdapter(
    val notificationsItemListener: NotificationsItemListener
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private var sectionList = ArrayList<String>()
    private var userList = ArrayList<String>()
    private var pauseChecked: Boolean = false

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {

        // A type 0 row can index sectionList directly by its position, because the footer only
        // sits at position sectionList.size.
        if (holder.itemViewType == 0) {
            val section = (holder as SectionViewHolder)
            val itemView = section.getItemView()
            val item: String = sectionList[position]
            itemView.findViewById<GambitTextView>(R.id.textViewTitle).text = item
            // Recycled rows still hold the previous item's listener, so it is dropped before
            // isChecked changes, and the binding reports nothing; the new listener names the current item.
            itemView.findViewById<AppCompatCheckBox>(R.id.checkboxEnable).setOnCheckedChangeListener(null)
            // A row is checked when its exact section string appears anywhere in userList.
            itemView.findViewById<AppCompatCheckBox>(R.id.checkboxEnable).isChecked = this.userList.contains(item)
            itemView.findViewById<AppCompatCheckBox>(R.id.checkboxEnable).setOnCheckedChangeListener { _, isChecked ->
                notificationsItemListener.onSectionChecked(item, isChecked)
            }
            // Both branches set alpha, so a recycled row never keeps the dimmed or full look of
            // the item it showed before.
            itemView.findViewById<AppCompatCheckBox>(R.id.checkboxEnable).isEnabled = !pauseChecked
            if (pauseChecked) {
                itemView.findViewById<GambitTextView>(R.id.textViewTitle).alpha = 0.3f
                itemView.findViewById<AppCompatCheckBox>(R.id.checkboxEnable).alpha = 0.3f
            } else {
                itemView.findViewById<GambitTextView>(R.id.textViewTitle).alpha = 1f
                itemView.findViewById<AppCompatCheckBox>(R.id.checkboxEnable).alpha = 1f
            }
        } else {
            val section = (holder as SubscriptionFooterViewHolder)
            val itemView = section.getItemView()
            // The footer switch only mirrors pauseChecked. Its toggle is reported to the listener,
            // and the adapter changes nothing itself.
            itemView.findViewById<SwitchCompat>(R.id.switchPauseAll).isChecked = pauseChecked
            itemView.findViewById<SwitchCompat>(R.id.switchPauseAll).setOnCheckedChangeListener { _, isChecked ->
                notificationsItemListener.onPauseChecked(isChecked)
            }
        }

    }

    /**
     * Any viewType other than 0 inflates the footer layout. The layout is not attached to the
     * parent here, because RecyclerView attaches rows itself.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return if (viewType == 0) {
            SectionViewHolder(
                LayoutInflater.from(parent.context)
                    .inflate(R.layout.item_settings_notification, parent, false)
            )
        } else {
            SubscriptionFooterViewHolder(
                LayoutInflater.from(parent.context)
                    .inflate(R.layout.item_settings_notification_pause, parent, false)
            )
        }
    }

    /**
     * Elements are copied into the adapter's lists, so later changes to the caller's lists show up
     * only after another setList call.
     */
    fun setList(list: List<String>, userList: List<String>) {
        this.userList.clear()
        this.userList.addAll(userList)
        sectionList.clear()
        sectionList.addAll(list)
        notifyDataSetChanged()
    }

    /**
     * A full redraw is needed because the flag affects every section row as well as the footer
     * switch.
     */
    fun setPauseChecked(state: Boolean) {
        pauseChecked = state
        notifyDataSetChanged()
    }

    // An empty list gives no rows.
    override fun getItemCount(): Int {
        // For example, three sections give four rows: positions 0 to 2 are sections and position 3
        // is the footer.
        return if (sectionList.isEmpty()) 0 else sectionList.size + 1
    }

    // The last position, after the sections, holds the "pause all" footer.
    override fun getItemViewType(position: Int): Int {
        return if (position == sectionList.size) 1 else 0
    }

    /**
     * The holders keep no child references, so binding looks each child up by id every time.
     */
    inner class SectionViewHolder(val view: View) : RecyclerView.ViewHolder(view) {
        fun getItemView(): View = itemView
    }

    inner class SubscriptionFooterViewHolder(val view: View) :
        RecyclerView.ViewHolder(view) {
        fun getItemView(): View = itemView
    }
}
