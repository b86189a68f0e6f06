/*
 * Like PushResponse but adds a topics list of TopicDetail; JSON code maps to status, and every
 * property has a default value.
 */
package sg.com.selsadex.network.model.internal

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class PushResponsePublication(

    @Json(name = "code")
    val status: Int = 0,

    @Json(name = "message")
    val message: String? = "",

    @Json(name = "topics")
    val topicsForPublication: List<TopicDetail>? = emptyList(),

    @Json(name = "data")
    val data: TopicsForPublication? = TopicsForPublication(),

    )
