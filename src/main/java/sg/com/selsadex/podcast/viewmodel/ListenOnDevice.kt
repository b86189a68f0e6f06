/*
 * One output entry; data-class equality over type, route and Bluetooth list drives the selection
 * checks.
 */
package sg.com.selsadex.podcast.viewmodel

import android.bluetooth.BluetoothDevice
import androidx.mediarouter.media.MediaRouter

data class ListenOnDevice(
    val type: DeviceType = DeviceType.Phone,
    val routeInfo: MediaRouter.RouteInfo? = null,
    val bluetoothDevices: List<BluetoothDevice> = emptyList()
)
