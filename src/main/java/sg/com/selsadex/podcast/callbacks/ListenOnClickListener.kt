package sg.com.selsadex.podcast.callbacks

import sg.com.selsadex.podcast.viewmodel.ListenOnDevice

/**
 * Events of the "listen on" sheet; a tapped device row is a click on that device.
 */
interface ListenOnClickListener : DeviceClickListener {
    fun onClick(device: ListenOnDevice)

    fun onBackPressed()

    override fun onSelectionChanged(device: ListenOnDevice) = onClick(device)
}
