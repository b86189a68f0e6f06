/*
 * Holds the four values read from a JSON object under keys code, data, message and resultCode;
 * each may be null.
 */
package sg.com.selsadex.network.model.login.internal

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class LoginResponse(
    @Json(name = "code")
    val code: Int?,
    @Json(name = "data")
    val `data`: LoginData?,
    @Json(name = "message")
    val message: String?,
    @Json(name = "resultCode")
    val resultCode: String?
)
