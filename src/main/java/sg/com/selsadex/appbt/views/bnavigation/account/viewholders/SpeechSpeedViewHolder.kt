/*
 * Binds a settings row whose seek bar sets the text-to-speech rate. The seek bar listener is
 * attached once, at construction. bind converts the stored rate into seek bar units, and each
 * progress change is converted back to a rate and sent to the optional listener with the row
 * position.
 */
package sg.com.selsadex.appbt.views.bnavigation.account.viewholders

import android.view.View
import android.widget.SeekBar
import androidx.appcompat.widget.AppCompatSeekBar
import sg.com.selsadex.appbt.R
import sg.com.selsadex.appbt.model.SettingItem
import sg.com.selsadex.appbt.utils.TextToSpeechUtils
import sg.com.selsadex.appbt.views.bnavigation.account.listeners.OnSettingsClickListener

class SpeechSpeedViewHolder(private val rootView: View, private val settingsListener: OnSettingsClickListener? = null) :
    BaseViewHolder(rootView), SeekBar.OnSeekBarChangeListener {

    init {
        rootView.findViewById<AppCompatSeekBar>(R.id.seekBar).setOnSeekBarChangeListener(this)
    }

    override fun bind(data: SettingItem) {
        // The max is set before the progress, so the new progress is not clipped against an older,
        // smaller max.
        rootView.findViewById<AppCompatSeekBar>(R.id.seekBar).max = TextToSpeechUtils.getSeekBarMax()

        val progress = TextToSpeechUtils.textToSpeechRateToSeekBarProgress(data.progress)
        rootView.findViewById<AppCompatSeekBar>(R.id.seekBar).progress = progress
    }

    /**
     * fromUser is not checked, so the progress that bind sets is also reported back to the
     * listener as a rate.
     */
    override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
        settingsListener?.progressUpdate(
            layoutPosition,
            TextToSpeechUtils.seekBarProgressToTextToSpeechRate(progress)
        )
    }

    override fun onStartTrackingTouch(seekBar: SeekBar?) {

    }

    override fun onStopTrackingTouch(seekBar: SeekBar?) {

    }

}
