/*
 * Holds one topic entry as three strings, key, value and weight, each defaulting to an empty
 * string.
 */
package sg.com.selsadex.network.model.internal

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
public data class UserTopicDetail(
    @field:Json(name = "key")
    public val key: String = "",
    @field:Json(name = "value")
    public val value: String = "",
    @field:Json(name = "weight")
    public val weight: String = "",
)
