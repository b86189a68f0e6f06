/*
 * Defines a serializable request body carrying app, device and OS details, a refresh token, the
 * sessions list and an optional in-app purchase order. make() copies the app and device fields
 * from a LoginConfig and takes the token, sessions and order from its own arguments.
 */
package sg.com.selsadex.platform.android.mysph.login.backend.data

import androidx.annotation.Keep
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import sg.com.selsadex.platform.android.mysph.login.LoginConfig

/**
 * The refresh token uses the serialized key MySPHRefreshToken, and sessions has no default, so
 * decoding fails without it.
 */
@Serializable
@Keep
data class ExtendWithPurgeRequest(
  val appName: String = "",
  val appVersion: String = "",
  val deviceCode: String = "",
  val deviceName: String = "",
  val osName: String = "",
  val osVersion: String = "",
  @SerialName("MySPHRefreshToken")
  val refreshToken: String = "",
  val sessions: List<Session>,
  val iapOrder: IapOrder? = null
) {
    companion object {
        fun make(
          loginConfig: LoginConfig,
          refreshToken: String,
          sessions: List<Session>,
          iapOrder: IapOrder?
        ): ExtendWithPurgeRequest {
            return ExtendWithPurgeRequest(
              appName = loginConfig.appNameForLogin,
              appVersion = loginConfig.appVersion,
              deviceCode = loginConfig.deviceCode,
              deviceName = loginConfig.deviceName,
              osName = loginConfig.deviceOsName,
              osVersion = loginConfig.deviceOsVersion,
              refreshToken = refreshToken,
              sessions = sessions,
              iapOrder = iapOrder
            )
        }
    }
}
