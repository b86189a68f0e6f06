/*
 * Events for the device list: loading, a full list, one replaced entry, or a new selection.
 */
package sg.com.selsadex.podcast.viewmodel

sealed class ListenOnDevicesState {
    object Loading : ListenOnDevicesState()
    class Loaded(val devices: List<ListenOnDevice>) : ListenOnDevicesState()
    class UpdateDevice(val device: ListenOnDevice) : ListenOnDevicesState()
    class UpdateSelection(val selected: ListenOnDevice) : ListenOnDevicesState()
}
