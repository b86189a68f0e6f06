/*
 * Holds a video's auto-play state, view visibility and audio setting; by default auto-play is off
 * and audio is muted.
 */
package sg.com.selsadex.android.card.models

import sg.com.selsadex.android.card.domains.enums.VideoAudioSettingOption

data class AutoPlayVideoData(
    var isAutoPlayVideoEnabled: Boolean = false,
    val isViewVisible: Boolean = false,
    val audioSettingOption: VideoAudioSettingOption = VideoAudioSettingOption.MUTE_VOLUME
)
