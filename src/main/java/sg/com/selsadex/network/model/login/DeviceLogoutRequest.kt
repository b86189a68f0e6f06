/*
 * Request body carrying the device id, which falls back to its declared default when omitted.
 */
package sg.com.selsadex.network.model.login

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class DeviceLogoutRequest(
    @Json(name = "deviceId")
    val deviceId: String = ""
)
