/*
 * Owns the e-paper settings layout. inflate creates and keeps the root view. After that, render
 * and setAdapterClickListener reach the same SettingsAdapter through the RecyclerView, and dispose
 * drops the root reference.
 */
package sg.com.selsadex.appbt.views.bnavigation.account.epapersettings

import android.app.Activity
import android.view.View

import androidx.appcompat.widget.Toolbar
import androidx.compose.runtime.internal.StabilityInferred
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import sg.com.selsadex.appbt.R
import sg.com.selsadex.appbt.model.SettingItem
import sg.com.selsadex.appbt.views.bnavigation.account.adapter.SettingsAdapter

@StabilityInferred(parameters = 0)
class EpaperSettingsViewImpl: EpaperSettingsView {

    private var rootView: View? = null

    override fun inflate(activity: Activity): View? {
        rootView = activity.layoutInflater.inflate(R.layout.activity_epaper_settings, null, false)
        rootView?.let {
            val toolbar = it.findViewById<Toolbar>(R.id.toolbar)
            // The callback passed to setupToolbar finishes the hosting activity.
            setupToolbar(toolbar) {
                activity.finish()
            }
        }

        rootView?.let {
            val recyclerView = it.findViewById<RecyclerView>(R.id.epaperSettingsRecyclerView)
            recyclerView.layoutManager = LinearLayoutManager(it.context)
            // A new adapter is created on each inflate. render and setAdapterClickListener cast
            // the RecyclerView's adapter to SettingsAdapter, so it must stay this type.
            recyclerView.adapter = SettingsAdapter()
        }

        return rootView
    }

    override fun render(list: List<SettingItem>) {
        // Does nothing before inflate or after dispose, because rootView is null then.
        rootView?.let {
            val recyclerView = it.findViewById<RecyclerView>(R.id.epaperSettingsRecyclerView)
            val adapter = recyclerView.adapter as SettingsAdapter
            adapter.setAll(list)
        }
    }

    override fun setAdapterClickListener(listener: EpaperSettingsClickListener) {
        rootView?.let {
            val recyclerView = it.findViewById<RecyclerView>(R.id.epaperSettingsRecyclerView)
            val adapter = recyclerView.adapter as SettingsAdapter
            adapter.setOnSettingClickListener(listener)
        }
    }

    /**
     * After this, render and setAdapterClickListener do nothing until inflate runs again.
     */
    override fun dispose() {
        rootView = null
    }
}
