/*
 * Row for one Chromecast route: it shows the cast icon and the route's name, and falls back to a
 * generic title when the entry has no route. Rows are created through inflate and bound per
 * position, and a tap reports the entry to the listener.
 */
package sg.com.selsadex.podcast.viewholder

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.Group
import androidx.core.view.isVisible
import sg.com.selsadex.podcast.R
import sg.com.selsadex.podcast.callbacks.DeviceClickListener
import sg.com.selsadex.podcast.viewmodel.ListenOnDevice

class CastingDeviceViewHolder(
    private val view: View,
    private val listener: DeviceClickListener
) :
    BaseDeviceViewHolder(view) {

    companion object {
        fun inflate(
            context: Context,
            container: ViewGroup,
            listener: DeviceClickListener
        ): CastingDeviceViewHolder {
            val itemView = LayoutInflater.from(context).inflate(
                R.layout.listitem_listen_on_device, container, false
            )
            return CastingDeviceViewHolder(itemView, listener)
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

        // Casting rows never use the subtitle; hiding it clears whatever a recycled phone row left
        // visible, since both row types share one layout.
        view.findViewById<Group>(R.id.subTitleGroup).isVisible = false
        view.findViewById<AppCompatImageView>(R.id.icon)
            .setImageResource(R.drawable.podcast_module_ic_device_chromecast)
        // This is the default title, which is replaced below by the route name when routeInfo is
        // present, so an entry without a route reads generically.
        view.findViewById<AppCompatTextView>(R.id.title).text =
            view.context.getString(R.string.podcast_module_player_device_chromecast)

        view.findViewById<AppCompatImageView>(R.id.selected).isVisible = selected == data
        data.routeInfo?.let {
            view.findViewById<AppCompatTextView>(R.id.title).text = it.name
        }
    }
}
