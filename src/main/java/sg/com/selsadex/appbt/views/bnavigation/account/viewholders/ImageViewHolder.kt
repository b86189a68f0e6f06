/*
 * Binds a tappable settings row with a title, a main image, an optional small icon, an optional
 * message and a divider. Tapping anywhere on the row reports the holder's layoutPosition to the
 * listener, if one is set.
 */
package sg.com.selsadex.appbt.views.bnavigation.account.viewholders

import android.view.View
import androidx.appcompat.widget.AppCompatImageView
import sg.com.selsadex.android.card.views.components.GambitTextView
import sg.com.selsadex.appbt.R
import sg.com.selsadex.appbt.model.SettingItem
import sg.com.selsadex.appbt.views.bnavigation.account.listeners.OnSettingsClickListener

/**
 * Handles all items that contain a title text and icon
 *
 */
class ImageViewHolder(private val view: View,
      private val listener: OnSettingsClickListener? = null): BaseViewHolder(view), View.OnClickListener {

    /**
     * Registered once in init, so a click reports the position the holder occupies at click time
     * rather than the one it had at bind time.
     */
    init {
        view.setOnClickListener(this)
    }

    override fun bind(data: SettingItem) {
        view.apply {
            findViewById<GambitTextView>(R.id.txtTitle).text = data.title
            findViewById<AppCompatImageView>(R.id.imageView).setImageResource(data.resourceId)
            // The item flagged isLast drops its divider line; the other branch restores it for
            // recycled holders.
            if (data.isLast) {
                findViewById<View>(R.id.line).visibility = View.GONE
            }else {
                findViewById<View>(R.id.line).visibility = View.VISIBLE
            }
            // An icon id of 0 means no icon, so the view is hidden.
            if (data.icon != 0 ){
                findViewById<AppCompatImageView>(R.id.imageIcon).visibility = View.VISIBLE
                findViewById<AppCompatImageView>(R.id.imageIcon).setImageResource(data.icon)
            }else {
                findViewById<AppCompatImageView>(R.id.imageIcon).visibility = View.GONE
            }
            if (data.message.isNotEmpty()) {
                findViewById<GambitTextView>(R.id.txtMessage).text = data.message
                findViewById<GambitTextView>(R.id.txtMessage).visibility = View.VISIBLE
            } else {
                findViewById<GambitTextView>(R.id.txtMessage).visibility = View.GONE
            }
        }
    }

    override fun onClick(v: View) {
        listener?.clicked(layoutPosition)
    }
}
