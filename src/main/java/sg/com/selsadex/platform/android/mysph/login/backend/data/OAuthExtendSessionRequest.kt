/*
 * Builds the JSON body for extending a login session with a refresh token. App and device details
 * come from LoginConfig through the companion factory, while the caller supplies the token, the
 * force flag and an optional IapOrder.
 */
package sg.com.selsadex.platform.android.mysph.login.backend.data

import androidx.annotation.Keep
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import sg.com.selsadex.platform.android.mysph.login.LoginConfig

/**
 * Every property has a default, so decoding tolerates absent keys; refreshToken is read and
 * written under the JSON key mySPHRefreshToken.
 */
@Serializable
@Keep
data class OAuthExtendSessionRequest(
    val appName: String = "",
    val appVersion: String = "",
    val checkSwg: Boolean = false,
    val deviceCode: String = "",
    val deviceId: String = "",
    val deviceName: String = "",
    val googleAuthCode: String = "",
    @SerialName("mySPHRefreshToken") val refreshToken: String = "",
    val osName: String = "",
    val osVersion: String = "",
    val serviceCode: String = "",
    val force: Boolean = false,
    val iapOrder: IapOrder? = null,
) {
    companion object {
        /**
         * checkSwg and googleAuthCode are not passed here, so they keep their defaults of false
         * and an empty string.
         */
        fun make(loginConfig: LoginConfig, refreshToken: String, force: Boolean = false, iapOrder: IapOrder? = null) = OAuthExtendSessionRequest(
            appName = loginConfig.appNameForLogin,
            appVersion = loginConfig.appVersion,
            deviceCode = loginConfig.deviceCode,
            deviceId = loginConfig.deviceId,
            deviceName = loginConfig.deviceName,
            refreshToken = refreshToken,
            osName = loginConfig.deviceOsName,
            osVersion = loginConfig.deviceOsVersion,
            serviceCode = loginConfig.appServiceCode,
            force = force,
            iapOrder = iapOrder,
        )
    }
}
