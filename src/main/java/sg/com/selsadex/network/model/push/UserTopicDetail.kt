/*
 * Holds one topic entry as key, value and weight strings, each defaulting to empty.
 */
package sg.com.selsadex.network.model.push

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class UserTopicDetail(
    @Json(name = "key")
    val key: String = "",
    @Json(name = "value")
    val value: String = "",
    @Json(name = "weight")
    val weight: String = ""
)
