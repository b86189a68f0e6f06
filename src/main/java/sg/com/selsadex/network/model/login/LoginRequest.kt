/*
 * Holds the eleven string fields of a login request body, each mapped by Moshi to a JSON key of
 * the same name.
 */
package sg.com.selsadex.network.model.login

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Every field defaults to an empty string, so a partly built request, or one read from JSON
 * lacking keys, holds no nulls.
 */
@JsonClass(generateAdapter = true)
data class LoginRequest(
    @Json(name = "appName")
    val appName: String = "",
    @Json(name = "appVersion")
    val appVersion: String = "",
    @Json(name = "deviceCode")
    val deviceCode: String = "",
    @Json(name = "deviceId")
    val deviceId: String = "",
    @Json(name = "deviceName")
    val deviceName: String = "",
    @Json(name = "osName")
    val osName: String = "",
    @Json(name = "osVersion")
    val osVersion: String = "",
    @Json(name = "password")
    val password: String = "",
    @Json(name = "serviceCode")
    val serviceCode: String = "",
    @Json(name = "username")
    val username: String = "",
    @Json(name = "token")
    val token: String = ""
)
