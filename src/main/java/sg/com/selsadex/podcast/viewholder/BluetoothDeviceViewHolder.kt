/*
 * Row for the phone output: bind always shows the phone title and icon, and lists the entry's
 * Bluetooth device names beneath when there are any. Rows come from inflate and are bound per
 * position, and a tap passes the row's device to the listener. Because row views are reused, bind
 * hides the subtitle group before deciding whether to show it.
 */
package sg.com.selsadex.podcast.viewholder

import android.Manifest
import android.content.Context
import android.os.Build
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.Group
import androidx.core.view.isVisible
import sg.com.selsadex.podcast.R
import sg.com.selsadex.podcast.callbacks.DeviceClickListener
import sg.com.selsadex.podcast.util.PermissionUtils
import sg.com.selsadex.podcast.viewmodel.ListenOnDevice

class BluetoothDeviceViewHolder(
    private val view: View,
    private val listener: DeviceClickListener
) :
    BaseDeviceViewHolder(view) {

    companion object {
        fun inflate(
            context: Context,
            container: ViewGroup,
            listener: DeviceClickListener
        ): BluetoothDeviceViewHolder {
            // Inflated with attachToRoot false because RecyclerView attaches the row itself, and
            // the parent is still passed so layout params resolve.
            val itemView = LayoutInflater.from(context).inflate(
                R.layout.listitem_listen_on_device, container, false
            )
            return BluetoothDeviceViewHolder(itemView, listener)
        }
    }

    override fun bind(
        data: ListenOnDevice,
        selected: ListenOnDevice?
    ) {
        view.setOnClickListener {
            listener.onSelectionChanged(
                data
            )
        }

        // Hidden first so that a recycled row which showed Bluetooth names before does not keep
        // them when this entry has none.
        view.findViewById<Group>(R.id.subTitleGroup).isVisible = false
        view.findViewById<AppCompatTextView>(R.id.title).text =
            view.context.getString(R.string.podcast_module_player_device_phone)
        view.findViewById<AppCompatImageView>(R.id.icon)
            .setImageResource(R.drawable.podcast_module_ic_device_phone)

        // Uses data-class equality, so a phone entry with a different Bluetooth list counts as
        // unselected.
        view.findViewById<AppCompatImageView>(R.id.selected).isVisible = selected == data

        if (data.bluetoothDevices.isNotEmpty()) {
            view.findViewById<Group>(R.id.subTitleGroup).isVisible = true

            view.findViewById<AppCompatImageView>(R.id.subIcon)
                .setImageResource(R.drawable.podcast_module_ic_device_bluetooth)

            // Above API 30, reading BluetoothDevice.name needs BLUETOOTH_CONNECT; without that
            // grant the subtitle text is empty while its group stays visible.
            view.findViewById<AppCompatTextView>(R.id.subTitle).text = if (Build.VERSION.SDK_INT > Build.VERSION_CODES.R) {
                if(PermissionUtils.checkPermission(view.context, Manifest.permission.BLUETOOTH_CONNECT)) {
                    data.bluetoothDevices.joinToString(", ") { it.name }
                } else {
                    ""
                }
            } else {
                data.bluetoothDevices.joinToString(", ") { it.name }
            }
        }
    }
}
