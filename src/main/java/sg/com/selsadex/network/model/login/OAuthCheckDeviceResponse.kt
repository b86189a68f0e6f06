/*
 * Models the device-check reply: a required code and message plus an optional list of device
 * session records.
 */
package sg.com.selsadex.network.model.login

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class OAuthCheckDeviceResponse(
    @Json(name = "code") val code: Int,
    @Json(name = "data")val data: List<OAuthCheckDeviceData>?,
    @Json(name = "message") val message: String
)
