/*
 * Keeps the root view and device adapter of the listen-on sheet between inflate and dispose, and
 * turns view-model states into adapter updates. Callers inflate first, then set the listener,
 * which builds the adapter and attaches it to the RecyclerView, and then feed states. dispose
 * detaches the adapter and drops both references.
 */
package sg.com.selsadex.podcast.view

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import sg.com.selsadex.podcast.R
import sg.com.selsadex.podcast.adapter.DevicesAdapter
import sg.com.selsadex.podcast.callbacks.ListenOnClickListener
import sg.com.selsadex.podcast.viewmodel.ListenOnDevicesState

public class ListenOnViewImpl {

    private var rootView: View? = null
    private var adapter: DevicesAdapter? = null

    public fun inflate(inflater: LayoutInflater, container: ViewGroup?): View? {
        // attachToRoot is false, so the caller attaches the returned view.
        rootView =
            inflater.inflate(R.layout.podcast_module_dialog_listen_on, container, false)
        return rootView
    }

    /**
     * Without a prior inflate, rootView is null and no adapter is created, so later states are
     * ignored.
     */
    public fun setListener(listener: ListenOnClickListener) {
        rootView?.also {
            adapter = DevicesAdapter(listener)
            it.findViewById<RecyclerView>(R.id.devicesContainer).apply {
                adapter = this@ListenOnViewImpl.adapter
            }
        }
    }

    public fun changeState(state: ListenOnDevicesState) {
        // Loading changes nothing; each other state is handed to the adapter, and every branch is
        // skipped while the adapter is null.
        when (state) {
            is ListenOnDevicesState.Loading -> {}
            is ListenOnDevicesState.Loaded -> {
                adapter?.setList(state.devices)
            }
            is ListenOnDevicesState.UpdateSelection -> {
                adapter?.updateSelection(state.selected)
            }
            is ListenOnDevicesState.UpdateDevice -> {
                adapter?.updateDevice(state.device)
            }
        }
    }

    public fun dispose() {
        rootView?.also {
            // Clears the RecyclerView's reference to the adapter before the root is dropped. A
            // second dispose finds both fields null and does nothing.
            it.findViewById<RecyclerView>(R.id.devicesContainer).adapter = null
            this.rootView = null
        }
        this.adapter = null
    }

}
