/*
 * Holds a push-service reply like PushResponse, but it carries a "topics" list of TopicDetail and
 * a "data" payload of TopicsForPublication. isSuccessful treats any code from 200 to 299 as
 * success.
 */
package sg.com.selsadex.network.model.push

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class PushResponsePublication(
    @field:Json(name = "code")
    val status: Int = 0,
    @field:Json(name = "message")
    val message: String? = "",
    @field:Json(name = "topics")
    val topicsForPublication: List<TopicDetail> = emptyList(),
    @field:Json(name = "data")
    val data: TopicsForPublication? = TopicsForPublication(),
    val type: PushApiActionType? = null,
    val topic: String = "",
    val token: String = ""
) {
    val isSuccessful: Boolean
        get() = status in 200..299
}
