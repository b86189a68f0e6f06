package sg.com.selsadex.podcast.callbacks

import sg.com.selsadex.podcast.viewmodel.ListenOnDevice

/**
 * A device row of the "listen on" list was tapped.
 */
interface DeviceClickListener {
    fun onSelectionChanged(device: ListenOnDevice)
}
