/*
 * Lists audio player events as analytics Event values, each paired with the snake_case name it is
 * sent under. The companion lookup turns a received name back into its constant.
 */
package com.selsadex.flutter.flutter_sph_mobile.enums

import sg.com.selsadex.platform.android.panoptes.core.Event

enum class AudioEvent(val value: String) : Event {
    AudioLoad("audio_load"),
    AudioStart("audio_start"),
    AudioPlay("audio_play"),
    AudioResume("audio_resume"),
    AudioPause("audio_pause"),
    AudioClose("audio_close"),
    AudioDrag("audio_drag"),
    AudioProgress("audio_progress"),
    AudioComplete("audio_complete"),
    AudioClickSpeed("audio_click_speed"),
    AudioForward("audio_forward"),
    AudioRewind("audio_rewind"),
    AudioReplay("audio_replay"),
    AudioError("audio_error"),
    AudioSeek("audio_seek"),
    AudioPlayerDrag("audio_player_drag"),
    AudioAirplay("audio_airplay"),
    AudioChromecast("audio_chromecast"),
    AudioDownload("audio_download"),
    AudioQueueAdd("audio_queue_add"),
    AudioQueueRemove("audio_queue_remove"),
    AudioSkipNext("audio_skip_next"),
    AudioSkipPrevious("audio_skip_previous"),
    AudioPlaylistClick("audio_playlist_click"),
    AudioPlayerExpand("audio_player_expand"),
    AudioPlayerCollapse("audio_player_collapse"),
    AudioCustomEvent("audio_custom_event");

    companion object {
        /**
         * Scans entries in order with an exact, case-sensitive comparison, so "Audio_Play" matches
         * nothing, and an unknown name gives null instead of throwing, which callers must handle.
         */
        fun getByValue(value: String): AudioEvent? = entries.find { it.value == value }
    }
}
