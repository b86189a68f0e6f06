/*
 * Describes an article-share event for Firebase, with the same fields as ReadArticle minus scroll
 * and timing.
 */
package com.selsadex.rewardsmodule.model

import com.google.firebase.database.IgnoreExtraProperties
import com.google.firebase.database.PropertyName

/**
 * Only event_type differs by default, set to share_article.
 */
@IgnoreExtraProperties
data class ShareArticle(
    @get:PropertyName("articleid") var articleid: String = "",
    @get:PropertyName("device") var device: String = "Android",
    @get:PropertyName("event_type") var event_type: String = "share_article",
    @get:PropertyName("is_subscriber") var is_subscriber: Int = 0
)
