/*
 * Shows the available playback devices in a RecyclerView, building a casting holder for ChromeCast
 * entries and a Bluetooth-style holder for everything else, and hands the same click listener to
 * every holder. The whole list is replaced through setList, single entries are swapped in place
 * through updateDevice, and the current selection is kept apart from the list so each holder can
 * compare its own device against it when bound.
 */
package sg.com.selsadex.podcast.adapter

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import sg.com.selsadex.podcast.callbacks.ListenOnClickListener
import sg.com.selsadex.podcast.viewholder.BaseDeviceViewHolder
import sg.com.selsadex.podcast.viewholder.BluetoothDeviceViewHolder
import sg.com.selsadex.podcast.viewholder.CastingDeviceViewHolder
import sg.com.selsadex.podcast.viewmodel.DeviceType
import sg.com.selsadex.podcast.viewmodel.ListenOnDevice

class DevicesAdapter(val listener: ListenOnClickListener) :
    RecyclerView.Adapter<BaseDeviceViewHolder>() {
    /**
     * Positions in this list are the adapter positions, so any change to it must be followed by a
     * notify call.
     */
    val devices = mutableListOf<ListenOnDevice>()
    /**
     * Stays null until updateSelection is called, and is passed to every bind so each row decides
     * for itself whether it is selected.
     */
    var selectedDevice: ListenOnDevice? = null

    /**
     * The entries are copied into the adapter's own list, so later changes to the caller's list
     * are not shown until setList is called again.
     */
    fun setList(data: List<ListenOnDevice>) {
        devices.clear()
        devices.addAll(data)
        notifyDataSetChanged()
    }

    /**
     * Matches on type plus route id, and two null route ids count as equal; the return leaves
     * updateDevice itself, so only the first match is replaced, and a device with no match is not
     * appended.
     */
    fun updateDevice(device: ListenOnDevice) {
        devices.forEachIndexed { index, item ->
            if (item.type == device.type && item.routeInfo?.id == device.routeInfo?.id) {
                devices[index] = device
                notifyItemChanged(index)
                return
            }
        }
    }

    /**
     * Refreshes every row, because both the old and the new selected rows have to redraw.
     */
    fun updateSelection(selection: ListenOnDevice) {
        this.selectedDevice = selection
        notifyDataSetChanged()
    }

    override fun onBindViewHolder(holder: BaseDeviceViewHolder, position: Int) {
        holder.bind(devices[position], selectedDevice)
    }

    /**
     * Any view type other than CHROMECAST falls back to the Bluetooth holder, the same default
     * that getItemViewType uses.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseDeviceViewHolder {
        val context = parent.context
        return when (viewType) {
            DeviceViewType.PHONE.value -> BluetoothDeviceViewHolder.inflate(context, parent, listener)
            DeviceViewType.CHROMECAST.value -> CastingDeviceViewHolder.inflate(context, parent, listener)
            else -> BluetoothDeviceViewHolder.inflate(context, parent, listener)
        }
    }

    override fun getItemCount(): Int = devices.size
    override fun getItemViewType(position: Int): Int {
        return when (devices[position].type) {
            is DeviceType.Phone -> DeviceViewType.PHONE.value
            is DeviceType.ChromeCast -> DeviceViewType.CHROMECAST.value
            else -> DeviceViewType.PHONE.value
        }
    }
    /**
     * These values are the view type ints that RecyclerView hands back to onCreateViewHolder, so
     * each must stay distinct.
     */
    enum class DeviceViewType(val value: Int) {
        PHONE(0),
        CHROMECAST(1),

    }
}
