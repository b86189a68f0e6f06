/*
 * Binds a settings row with a title, an on/off switch, an optional icon and a divider line. The
 * change listener is attached once, at construction. bind pushes the item's checked state into the
 * switch, and only changes the user makes are forwarded to the listener with the row position.
 */
package sg.com.selsadex.appbt.views.bnavigation.account.viewholders

import android.view.View
import android.widget.CompoundButton
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.SwitchCompat
import sg.com.selsadex.android.card.views.components.GambitTextView
import sg.com.selsadex.appbt.R
import sg.com.selsadex.appbt.model.SettingItem
import sg.com.selsadex.appbt.views.bnavigation.account.listeners.OnSettingsClickListener

class SwitchViewHolder(private val rootView: View, private val settingsListener: OnSettingsClickListener? = null) :
    BaseViewHolder(rootView), CompoundButton.OnCheckedChangeListener {

    init {
        rootView.findViewById<SwitchCompat>(R.id.switchBtn).setOnCheckedChangeListener(this)
    }

    override fun bind(data: SettingItem) {
        rootView.findViewById<GambitTextView>(R.id.txtTitle).text = data.title
        // Setting isChecked here fires onCheckedChanged, which skips it below because the switch
        // is not pressed.
        rootView.findViewById<SwitchCompat>(R.id.switchBtn).isChecked = data.isChecked

        if(data.isLast){
            rootView.findViewById<View>(R.id.line).visibility = View.GONE
        }else{
            rootView.findViewById<View>(R.id.line).visibility = View.VISIBLE
        }

        if (data.icon != 0) {
            rootView.findViewById<AppCompatImageView>(R.id.imageIcon).visibility = View.VISIBLE
            rootView.findViewById<AppCompatImageView>(R.id.imageIcon).setImageResource(data.icon)
        } else {
            rootView.findViewById<AppCompatImageView>(R.id.imageIcon).visibility = View.GONE
        }
    }

    override fun onCheckedChanged(buttonView: CompoundButton, isChecked: Boolean) {
        // Only a pressed switch counts as a user toggle, so state that bind sets on a recycled row
        // is not reported.
        if(buttonView.isPressed) {
            settingsListener?.switch(layoutPosition, isChecked)
        }
    }

}
