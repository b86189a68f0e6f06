/*
 * Base row holder: subclasses fill a row from one device, marking it when it equals the selected
 * one.
 */
package sg.com.selsadex.podcast.viewholder

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import sg.com.selsadex.podcast.viewmodel.ListenOnDevice

abstract class BaseDeviceViewHolder(view: View) : RecyclerView.ViewHolder(view) {

    abstract fun bind(
        data: ListenOnDevice,
        selected: ListenOnDevice?
    )
}
