package com.selsadex.rewardsmodule.model

import com.google.firebase.database.IgnoreExtraProperties
import com.google.firebase.database.PropertyName

/**
 * A watched video: like ShareArticle, with the video's id and its total and watched durations in
 * milliseconds.
 */
@IgnoreExtraProperties
data class WatchVideo(
    @get:PropertyName("video_id") var video_id: String = "",
    @get:PropertyName("device") var device: String = "Android",
    @get:PropertyName("event_type") var event_type: String = "watch_video",
    @get:PropertyName("is_subscriber") var is_subscriber: Int = 0,
    @get:PropertyName("video_total_duration") var video_total_duration: Long = 0L,
    @get:PropertyName("video_watched_duration") var video_watched_duration: Long = 0L
)
