/*
 * Holds the "topics" JSON array as a list, empty when the key is absent.
 */
package sg.com.selsadex.network.model.internal

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class TopicsForPublication(
    @Json(name = "topics") val topicsForPublication: List<UserTopicDetail> = emptyList()
)
