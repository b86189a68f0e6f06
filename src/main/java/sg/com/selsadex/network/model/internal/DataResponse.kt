/*
 * Holds a response code, a message and a payload of type T; every property is nullable and none
 * has a default.
 */
package sg.com.selsadex.network.model.internal

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class DataResponse<T>(
    @Json(name = "code") val code: Int?,
    @Json(name = "message") val message: String?,
    @Json(name = "data") val data: T?
)
