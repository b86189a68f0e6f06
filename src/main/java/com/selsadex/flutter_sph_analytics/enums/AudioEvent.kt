/*
 * Lists audio playback events as Panoptes Event values. Each carries a snake_case string that
 * getByValue maps back to its constant.
 */
package com.selsadex.flutter_sph_analytics.enums

import sg.com.selsadex.platform.android.panoptes.core.Event

enum class AudioEvent(
    val value: String
): Event {
    AudioStart("audio_start"),
    AudioPlay("audio_play"),
    AudioPause("audio_pause"),
    AudioClose("audio_close"),
    AudioDrag("audio_drag"),
    AudioProgress("audio_progress"),
    AudioComplete("audio_complete"),
    AudioResume("audio_resume"),
    AudioReplay("audio_replay"),
    AudioError("audio_error");

    companion object {
        /**
         * Exact, case-sensitive match: "audio_play" gives AudioPlay, while "Audio_Play" or any
         * unlisted string gives null.
         */
        fun getByValue(value: String): AudioEvent? = entries.find { it.value == value }
    }
}
