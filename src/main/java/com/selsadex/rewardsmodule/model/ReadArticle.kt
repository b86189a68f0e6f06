/*
 * Describes one article-read event as a Firebase database record, with device and event_type
 * filled by default.
 */
package com.selsadex.rewardsmodule.model

import com.google.firebase.database.IgnoreExtraProperties
import com.google.firebase.database.PropertyName

/**
 * Every property has a default, so the class gets the no-argument constructor Firebase needs to
 * rebuild it from a snapshot.
 */
@IgnoreExtraProperties
data class ReadArticle(
    @get:PropertyName("articleid") var articleid: String = "",
    @get:PropertyName("device") var device: String = "Android",
    @get:PropertyName("event_type") var event_type: String = "read_article",
    @get:PropertyName("is_subscriber") var is_subscriber: Int = 0,
    @get:PropertyName("max_scroll") var max_scroll: Double = 0.0,
    @get:PropertyName("start") var start: Long = 0L,
    @get:PropertyName("end") var end: Long = 0L
)
