/*
 * Holds one device session record; each field defaults to an empty string.
 */
package sg.com.selsadex.network.model.login

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class OAuthCheckDeviceData(
    val connectedOn: String = "",
    val deviceId: String = "",
    val deviceName: String = "",
    val sessionId: String = ""
)
