/*
 * Wraps a string-to-string topics map, which is empty when the "topics" key is absent.
 */
package sg.com.selsadex.network.model.internal

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Topics(
    @Json(name = "topics") val topics: Map<String, String> = emptyMap()
)
