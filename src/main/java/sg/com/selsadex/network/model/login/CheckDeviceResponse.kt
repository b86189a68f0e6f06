/*
 * Response model for a device check, where the numeric code and message are required and the list
 * of CheckDeviceData may be null.
 */
package sg.com.selsadex.network.model.login

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class CheckDeviceResponse(
    @Json(name = "code")
    val code: Int,
    @Json(name = "data")
    val data: List<CheckDeviceData>?,
    @Json(name = "message")
    val message: String
)
