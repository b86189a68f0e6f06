/*
 * Keeps the list of output targets and the current selection, and reports changes as
 * ListenOnDevicesState events on one LiveData. Casting routes come from the casting use case,
 * while the phone entry is rebuilt whenever its Bluetooth devices are inserted, loaded or removed.
 * switchDevice disconnects the old cast route and connects the new one. Entries are immutable, so
 * selectedDevice must be reassigned whenever phoneDevice is replaced, or equality-based selection
 * breaks.
 */
package sg.com.selsadex.podcast.viewmodel

import android.bluetooth.BluetoothDevice
import android.content.Context
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import sg.com.selsadex.podcast.callbacks.BluetoothServiceListener
import sg.com.selsadex.podcast.callbacks.CastingDevicesCallback
import sg.com.selsadex.podcast.usecase.BluetoothDevicesUseCase
import sg.com.selsadex.podcast.usecase.CastingDevicesUseCase

class ListenOnVM(
    private val castingDevicesUseCase: CastingDevicesUseCase,
    private val bluetoothDevicesUseCase: BluetoothDevicesUseCase
) : BaseViewModel() {

    /**
     * Private so that only this ViewModel posts events; views subscribe through
     * observeStateLiveData.
     */
    private val stateLiveData = MutableLiveData<ListenOnDevicesState>()

    /**
     * A var because Bluetooth updates replace the whole entry rather than mutating it.
     */
    private var phoneDevice = ListenOnDevice(DeviceType.Phone)
    private var selectedDevice: ListenOnDevice = phoneDevice

    fun setCallbacks(
        context: Context,
        castingCallback: CastingDevicesCallback,
        bluetoothCallback: BluetoothServiceListener
    ) {
        castingDevicesUseCase.setCallbacks(castingCallback)
        bluetoothDevicesUseCase.setCallbacks(context, bluetoothCallback)
    }

    fun setup(context: Context) {
        castingDevicesUseCase.setup(context)
        bluetoothDevicesUseCase.setup()
    }

    fun removeCallbacks() {
        castingDevicesUseCase.removeCallback()
        bluetoothDevicesUseCase.removeCallback()
    }

    fun registerBluetoothReceiver(context: Context) {
        bluetoothDevicesUseCase.registerBluetoothReceiver(context)
    }

    fun unregisterBluetoothReceiver(context: Context) {
        bluetoothDevicesUseCase.unregisterBluetoothReceiver(context)
    }

    fun observeStateLiveData(
        lifecycleOwner: LifecycleOwner,
        observer: Observer<ListenOnDevicesState>
    ) {
        stateLiveData.observe(lifecycleOwner, observer)
    }

    fun switchDevice(device: ListenOnDevice) {
        // Structural equality, so reselecting an equal entry does nothing and posts no event.
        if (device != selectedDevice) {
            // Disconnect the current casting device if switching device
            if (selectedDevice.type == DeviceType.ChromeCast) {
                castingDevicesUseCase.disconnectRoute()
            }
            // Connect the casting device if switching to a casting device
            if (device.type == DeviceType.ChromeCast) {
                device.routeInfo?.let {
                    castingDevicesUseCase.connectRoute(it)
                }
            }
            selectedDevice = device

            stateLiveData.value = ListenOnDevicesState.UpdateSelection(device)
        }
    }

    fun destroy() {
        // Disconnects regardless of which entry is selected.
        castingDevicesUseCase.disconnectRoute()
    }

    fun fetchDevices() {
        // The phone entry always comes first, followed by one entry per casting route.
        val devices = mutableListOf(phoneDevice)

        val castingDevices = castingDevicesUseCase.loadCastingDevices()
        val connectedRoute = castingDevicesUseCase.selectedDevice
        castingDevices.forEach { routeInfo ->
            val castingDevice = ListenOnDevice(DeviceType.ChromeCast, routeInfo)
            devices.add(castingDevice)
            // Picks up a route that is already connected; when none matches, the earlier selection
            // is kept, even if it is a route that is no longer listed.
            if (connectedRoute == routeInfo) {
                selectedDevice = castingDevice
            }
        }

        // setValue dispatches synchronously to active observers, so they see the list before the
        // selection; an inactive observer gets only the selection when it resumes.
        stateLiveData.value = ListenOnDevicesState.Loaded(devices)
        stateLiveData.value = ListenOnDevicesState.UpdateSelection(selectedDevice)
    }

    fun insertBluetoothDevice(device: BluetoothDevice) {
        val list = phoneDevice.bluetoothDevices.toMutableList()
        // Appends without checking whether the device is already listed.
        list.add(device)
        val updatedDevice = ListenOnDevice(
            DeviceType.Phone,
            bluetoothDevices = list
        )
        phoneDevice = updatedDevice
        stateLiveData.value = ListenOnDevicesState.UpdateDevice(updatedDevice)
        selectPhoneDevice()
    }

    fun loadBluetoothDevices(devices: List<BluetoothDevice>) {
        val updatedDevice = ListenOnDevice(
            DeviceType.Phone,
            bluetoothDevices = devices
        )
        phoneDevice = updatedDevice
        stateLiveData.value = ListenOnDevicesState.UpdateDevice(updatedDevice)
        selectPhoneDevice()
    }

    fun removeBluetoothDevice(device: BluetoothDevice) {
        val list = phoneDevice.bluetoothDevices.toMutableList()
        // Removes the first equal entry; an unknown device still produces a fresh phone entry and
        // both events.
        list.remove(device)
        val updatedDevice = ListenOnDevice(
            DeviceType.Phone,
            bluetoothDevices = list
        )
        phoneDevice = updatedDevice
        stateLiveData.value = ListenOnDevicesState.UpdateDevice(updatedDevice)
        selectPhoneDevice()
    }

    // Keeps the selection in sync with the updated phone device while the phone is selected
    private fun selectPhoneDevice() {
        // Example: the phone with no Bluetooth devices is selected, then device A is inserted. The
        // new phone entry no longer equals the stored selection, so without this step the selected
        // marker would vanish and switchDevice would treat the phone as a change.
        if (selectedDevice.type == DeviceType.Phone) {
            selectedDevice = phoneDevice
            stateLiveData.value = ListenOnDevicesState.UpdateSelection(selectedDevice)
        }
    }
}
