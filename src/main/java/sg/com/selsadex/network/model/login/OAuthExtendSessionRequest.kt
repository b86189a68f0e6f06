/*
 * Holds the request body for extending a session, with a generated Moshi adapter and Parcelable
 * support so it can be passed between Android components. Every field has a default, so callers
 * can pass only the fields they need.
 */
package sg.com.selsadex.network.model.login

import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import kotlinx.android.parcel.Parcelize

/**
 * refreshToken is the only property whose JSON key differs from its Kotlin name. Every other key
 * matches its property name.
 */
@Parcelize
@JsonClass(generateAdapter = true)
data class OAuthExtendSessionRequest(
    @Json(name = "appName")
    val appName: String = "",
    @Json(name = "appVersion")
    val appVersion: String = "",
    @Json(name = "checkSwg")
    val checkSwg: Boolean = false,
    @Json(name = "deviceCode")
    val deviceCode: String = "",
    @Json(name = "deviceId")
    val deviceId: String = "",
    @Json(name = "deviceName")
    val deviceName: String = "",
    @Json(name = "googleAuthCode")
    val googleAuthCode: String = "",
    @Json(name = "mySPHRefreshToken")
    val refreshToken: String = "",
    @Json(name = "osName")
    val osName: String = "",
    @Json(name = "osVersion")
    val osVersion: String = "",
    @Json(name = "serviceCode")
    val serviceCode: String = ""
) : Parcelable
