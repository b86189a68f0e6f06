/*
 * Inflates the screen layout and installs one SettingsAdapter on its list. Later calls find that
 * adapter again through the list's id to push items or a click listener.
 */
package sg.com.selsadex.appbt.views.bnavigation.account.readingsettings

import android.app.Activity
import android.view.View
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import sg.com.selsadex.appbt.R
import sg.com.selsadex.appbt.model.SettingItem
import sg.com.selsadex.appbt.views.bnavigation.account.adapter.SettingsAdapter

class ReadingSettingsViewImpl : ReadingSettingsView {

    /**
     * Set by inflate and cleared by dispose. While it is null, render and setAdapterClickListener
     * do nothing.
     */
    private var rootView: View? = null

    override fun inflate(activity: Activity): View? {
        rootView = activity.layoutInflater.inflate(R.layout.activity_reading_settings, null, false)
        rootView?.let {
            // Toolbar navigation finishes the hosting activity.
            setupToolbar(it.findViewById<Toolbar>(R.id.toolbar)) { activity.finish() }
        }

        rootView?.let {
            it.findViewById<RecyclerView>(R.id.readingSettingsRecyclerView).apply {
                layoutManager = LinearLayoutManager(it.context)
                adapter = SettingsAdapter()
            }
        }
        return rootView
    }

    override fun dispose() {
        rootView = null
    }

    override fun render(list: List<SettingItem>) {
        // The cast relies on inflate having installed a SettingsAdapter. setAll receives the whole
        // list each time.
        rootView?.let { (it.findViewById<RecyclerView>(R.id.readingSettingsRecyclerView).adapter as SettingsAdapter).setAll(list) }
    }

    override fun setAdapterClickListener(listener: ReadingSettingsClickListener) {
        rootView?.let { (it.findViewById<RecyclerView>(R.id.readingSettingsRecyclerView).adapter as SettingsAdapter).setOnSettingClickListener(listener) }
    }
}
