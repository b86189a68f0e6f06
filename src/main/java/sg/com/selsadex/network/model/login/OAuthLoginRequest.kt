/*
 * Login request data that Moshi serialises and Android passes as a Parcelable. Every field
 * defaults to an empty string, so any of them can be left out when building an instance.
 * makeOAuthExtendSessionRequest reuses its app and device details for a session-extension request.
 */
package sg.com.selsadex.network.model.login

import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import kotlinx.android.parcel.Parcelize

@JsonClass(generateAdapter = true)
@Parcelize
data class OAuthLoginRequest(
  @Json(name = "appName")
  val appName: String = "",
  @Json(name = "appVersion")
  val appVersion: String = "",
  @Json(name = "authCode")
  val authCode: String = "",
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
  @Json(name = "serviceCode")
  val serviceCode: String = "",
  @Json(name = "redirectUri")
      val redirectUri: String = ""
) : Parcelable {

  /**
   * authCode and redirectUri are not carried over, and the caller supplies the refresh token.
   */
  fun makeOAuthExtendSessionRequest(refreshToken: String) : OAuthExtendSessionRequest {
    // checkSwg and googleAuthCode keep their defaults
    return OAuthExtendSessionRequest(
        appName = appName,
        appVersion = appVersion,
        deviceCode = deviceCode,
        deviceId = deviceId,
        deviceName = deviceName,
        refreshToken = refreshToken,
        osName = osName,
        osVersion = osVersion,
        serviceCode = serviceCode
    )
  }
}
