/*
 * Tests ListenOnVM, which lists output devices and reports changes as ListenOnDevicesState values
 * through LiveData. The observer records every state in order, so the test reads them by index.
 * fetchDevices gives Loaded then UpdateSelection, and a Bluetooth device added through
 * BluetoothDevicesCallback gives UpdateDevice then UpdateSelection. Choosing the selected device
 * again adds nothing.
 */
package sg.com.selsadex.podcast

import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothDevice
import android.content.Context
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry
import androidx.lifecycle.Observer
import androidx.mediarouter.media.MediaRouter
import androidx.test.core.app.ApplicationProvider
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import sg.com.selsadex.podcast.callbacks.BluetoothDevicesCallback
import sg.com.selsadex.podcast.usecase.BluetoothDevicesUseCase
import sg.com.selsadex.podcast.usecase.CastingDevicesUseCase
import sg.com.selsadex.podcast.viewmodel.DeviceType
import sg.com.selsadex.podcast.viewmodel.ListenOnDevicesState
import sg.com.selsadex.podcast.viewmodel.ListenOnVM

@RunWith(RobolectricTestRunner::class)
class ListenOnVMTest {
    private val context = ApplicationProvider.getApplicationContext<Context>()
    private val owner = object : LifecycleOwner {
        // createUnsafe skips the main-thread check, and starting at RESUMED makes the observer
        // active as soon as it is attached, so states reach the list as they are set.
        val registry = LifecycleRegistry.createUnsafe(this).apply { currentState = Lifecycle.State.RESUMED }
        override val lifecycle: Lifecycle get() = registry
    }

    /**
     * Casting stub with no routes and no selected route, which leaves the phone as the only
     * device; disconnects counts calls to disconnectRoute.
     */
    private class NoCastDevices : CastingDevicesUseCase() {
        var disconnects = 0
        override val selectedDevice: MediaRouter.RouteInfo? get() = null
        override fun loadCastingDevices(): List<MediaRouter.RouteInfo> = emptyList()
        override fun disconnectRoute() { disconnects++ }
    }

    @Test
    fun phoneIsListedAndSelectedThenBluetoothOutputsJoinIt() {
        val cast = NoCastDevices()
        val viewModel = ListenOnVM(cast, BluetoothDevicesUseCase(context))
        val states = mutableListOf<ListenOnDevicesState>()
        viewModel.observeStateLiveData(owner, Observer { states.add(it) })

        viewModel.fetchDevices()
        val loaded = states[0] as ListenOnDevicesState.Loaded
        assertEquals(listOf(DeviceType.Phone), loaded.devices.map { it.type })
        assertEquals(loaded.devices[0], (states[1] as ListenOnDevicesState.UpdateSelection).selected)

        // A headset that connects is shown under the phone, which stays selected.
        val headset: BluetoothDevice = BluetoothAdapter.getDefaultAdapter().getRemoteDevice("00:11:22:33:44:55")
        BluetoothDevicesCallback(viewModel).onDeviceAdded(headset)
        val updated = (states[2] as ListenOnDevicesState.UpdateDevice).device
        assertEquals(listOf(headset), updated.bluetoothDevices)
        assertEquals(updated, (states[3] as ListenOnDevicesState.UpdateSelection).selected)

        // Choosing the already selected phone changes nothing.
        viewModel.switchDevice(updated)
        // Four states means switchDevice emitted nothing, and zero disconnects means no cast route
        // was dropped.
        assertEquals(4, states.size)
        assertTrue(cast.disconnects == 0)
    }
}
