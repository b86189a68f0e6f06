/*
 * Reports Bluetooth audio outputs to one BluetoothServiceListener by two routes. First, setup asks
 * the adapter for an A2DP profile proxy, whose connection yields the currently connected devices.
 * Second, a broadcast receiver reports later connects and disconnects one device at a time.
 * setCallbacks must come before setup and before any broadcast arrives, since events with no
 * listener are dropped. removeCallback closes the proxy and clears the listener, while the
 * receiver is registered and unregistered separately with the caller's context.
 */
package sg.com.selsadex.podcast.usecase

import android.Manifest
import android.annotation.SuppressLint
import android.bluetooth.BluetoothA2dp
import android.bluetooth.BluetoothDevice
import android.bluetooth.BluetoothManager
import android.bluetooth.BluetoothProfile
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Build
import androidx.core.content.ContextCompat
import sg.com.selsadex.podcast.callbacks.BluetoothServiceListener
import sg.com.selsadex.podcast.util.PermissionUtils

/**
 * Bluetooth audio (A2DP) outputs connected to the phone: the list from the profile service and
 * connect/disconnect broadcasts.
 */
open class BluetoothDevicesUseCase(private val context: Context) {
    private var listener: BluetoothServiceListener? = null
    private var proxy: BluetoothProfile? = null

    private val serviceListener = object : BluetoothProfile.ServiceListener {
        @SuppressLint("MissingPermission")
        override fun onServiceConnected(profile: Int, profileProxy: BluetoothProfile) {
            // Kept so removeCallback can close the proxy later.
            proxy = profileProxy
            // Without BLUETOOTH_CONNECT on Android 12 and later, the listener still learns the
            // service connected, but with an empty device list.
            listener?.onServiceConnected(if (canConnect()) profileProxy.connectedDevices else emptyList())
        }

        override fun onServiceDisconnected(profile: Int) {
            proxy = null
            listener?.onServiceDisconnected()
        }
    }

    private val receiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            // Broadcasts without a device are ignored.
            val device = intent.getParcelableExtra<BluetoothDevice>(BluetoothDevice.EXTRA_DEVICE) ?: return
            // A missing state defaults to disconnected and so reports a removal; connecting and
            // disconnecting states report nothing.
            when (intent.getIntExtra(BluetoothProfile.EXTRA_STATE, BluetoothProfile.STATE_DISCONNECTED)) {
                BluetoothProfile.STATE_CONNECTED -> listener?.onDeviceAdded(device)
                BluetoothProfile.STATE_DISCONNECTED -> listener?.onDeviceRemoved(device)
            }
        }
    }

    open fun setCallbacks(context: Context, listener: BluetoothServiceListener) {
        this.listener = listener
    }

    open fun setup() {
        // With no Bluetooth manager or adapter, setup does nothing and the listener is never
        // called.
        val adapter = (context.getSystemService(Context.BLUETOOTH_SERVICE) as? BluetoothManager)?.adapter ?: return
        if (canConnect()) {
            adapter.getProfileProxy(context, serviceListener, BluetoothProfile.A2DP)
        }
    }

    open fun removeCallback() {
        val adapter = (context.getSystemService(Context.BLUETOOTH_SERVICE) as? BluetoothManager)?.adapter
        // Closes the proxy only if the service connected; proxy and listener are cleared either
        // way, so late callbacks reach no one.
        proxy?.let { adapter?.closeProfileProxy(BluetoothProfile.A2DP, it) }
        proxy = null
        listener = null
    }

    open fun registerBluetoothReceiver(context: Context) {
        ContextCompat.registerReceiver(
            context, receiver, IntentFilter(BluetoothA2dp.ACTION_CONNECTION_STATE_CHANGED), ContextCompat.RECEIVER_EXPORTED
        )
    }

    open fun unregisterBluetoothReceiver(context: Context) {
        // Android throws if this receiver is not registered, so call this only after
        // registerBluetoothReceiver.
        context.unregisterReceiver(receiver)
    }

    /**
     * BLUETOOTH_CONNECT is a runtime permission only from Android 12 (S); earlier versions need no
     * check.
     */
    private fun canConnect(): Boolean =
        Build.VERSION.SDK_INT < Build.VERSION_CODES.S || PermissionUtils.checkPermission(context, Manifest.permission.BLUETOOTH_CONNECT)
}
