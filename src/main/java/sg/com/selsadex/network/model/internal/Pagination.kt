package sg.com.selsadex.network.model.internal

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Pagination information of a response.
 * Marked with the [JsonClass] annotation, enabling Moshi to automatically generate
 * an adapter for serialization and deserialization.
*/
@JsonClass(generateAdapter = true)
data class Pagination(
    @Json(name = "current")
    val current: Int = 0,
    @Json(name = "next")
    val next: Int = 0
)
