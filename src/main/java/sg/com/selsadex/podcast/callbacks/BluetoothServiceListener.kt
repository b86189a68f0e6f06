package sg.com.selsadex.podcast.callbacks

import android.bluetooth.BluetoothDevice

/**
 * Connected Bluetooth audio outputs: the full list when the profile service connects, then
 * single changes.
 */
interface BluetoothServiceListener {
    fun onDeviceAdded(device: BluetoothDevice)

    fun onDeviceRemoved(device: BluetoothDevice)

    fun onServiceConnected(devices: List<BluetoothDevice>)

    fun onServiceDisconnected()
}
