/*
 * Callback for the unmute button, receiving the selected audio mode.
 */
package sg.com.selsadex.android.card.domains.listeners

import sg.com.selsadex.android.card.domains.enums.VideoAudioSettingOption

interface AutoplayVideoViewListener {
    fun onUnmuteButtonClicked(mode: VideoAudioSettingOption)
}
