/*
 * Passes Bluetooth service events on to ListenOnVM: devices are added or removed one at a time,
 * the full list is loaded on connect, and a disconnect loads an empty list, which clears the
 * Bluetooth devices.
 */
package sg.com.selsadex.podcast.callbacks

import android.bluetooth.BluetoothDevice
import sg.com.selsadex.podcast.viewmodel.ListenOnVM

class BluetoothDevicesCallback(val viewModel: ListenOnVM): BluetoothServiceListener {
    override fun onDeviceAdded(device: BluetoothDevice) {
        viewModel.insertBluetoothDevice(device)
    }

    override fun onDeviceRemoved(device: BluetoothDevice) {
        viewModel.removeBluetoothDevice(device)
    }

    override fun onServiceConnected(devices: List<BluetoothDevice>) {
        viewModel.loadBluetoothDevices(devices)
    }

    override fun onServiceDisconnected() {
        viewModel.loadBluetoothDevices(emptyList())
    }
}
