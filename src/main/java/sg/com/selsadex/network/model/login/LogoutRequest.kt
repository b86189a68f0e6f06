package sg.com.selsadex.network.model.login

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Every field has a default, so an empty JSON object decodes to deviceId "", revokeToken true and
 * sessionId "".
 */
@JsonClass(generateAdapter = true)
data class LogoutRequest(
        @Json(name = "deviceId")
        val deviceId: String = "",
        @Json(name = "revokeToken")
        val revokeToken: Boolean = true,
        @Json(name = "sessionId")
        val sessionId: String = ""
)
