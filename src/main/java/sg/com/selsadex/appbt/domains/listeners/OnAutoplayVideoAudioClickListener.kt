/*
 * A single callback for switching autoplay video audio to a given option.
 */
package sg.com.selsadex.appbt.domains.listeners

import sg.com.selsadex.android.card.domains.enums.VideoAudioSettingOption

interface OnAutoplayVideoAudioClickListener {
    fun onToggleMuteAndUnmute(option: VideoAudioSettingOption)
}
