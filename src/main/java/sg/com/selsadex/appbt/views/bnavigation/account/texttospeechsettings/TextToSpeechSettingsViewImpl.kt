/*
 * Builds the text-to-speech settings screen from a layout: a toolbar whose back action finishes
 * the activity, and a vertical list backed by a SettingsAdapter. inflate must run first, because
 * render and setAdapterClickListener find the list through the stored root view. Both do nothing
 * while that root is null, which is before inflate and after dispose. Both also cast the list's
 * adapter to SettingsAdapter, which only inflate installs.
 */
package sg.com.selsadex.appbt.views.bnavigation.account.texttospeechsettings

import android.annotation.SuppressLint
import android.app.Activity
import android.view.View
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import sg.com.selsadex.appbt.R
import sg.com.selsadex.appbt.model.SettingItem
import sg.com.selsadex.appbt.views.bnavigation.account.adapter.SettingsAdapter

class TextToSpeechSettingsViewImpl : TextToSpeechSettingsView {
    private var rootView: View? = null

    @SuppressLint("InflateParams")
    override fun inflate(activity: Activity): View? {
        // The layout is inflated with no parent and is not attached, so the returned view is what
        // the caller has to place on screen.
        rootView = activity.layoutInflater.inflate(R.layout.activity_text_to_speech_settings, null, false)
        rootView?.apply {
            findViewById<Toolbar>(R.id.toolbar).apply {
                setupToolbar(this) {
                    activity.finish()
                }
            }

            findViewById<RecyclerView>(R.id.recyclerView).apply {
                layoutManager = LinearLayoutManager(context)
                adapter = SettingsAdapter()
            }
        }
        return rootView
    }

    override fun render(list: List<SettingItem>) {
        rootView?.findViewById<RecyclerView>(R.id.recyclerView)?.apply {
            (adapter as SettingsAdapter).apply {
                setAll(list)
            }
        }
    }

    override fun setAdapterClickListener(listener: TextToSpeechSettingsClickListener) {
        rootView?.findViewById<RecyclerView>(R.id.recyclerView)?.apply {
            (adapter as SettingsAdapter).apply {
                setOnSettingClickListener(listener)
            }
        }
    }

    override fun dispose() {
        // Dropping the root only makes later render and listener calls do nothing; it does not
        // clear the adapter's items or listener.
        rootView = null
    }
}
