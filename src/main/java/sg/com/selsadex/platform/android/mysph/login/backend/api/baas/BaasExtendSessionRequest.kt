/*
 * Builds the serializable request body for extending a login session: the companion factory copies
 * app, device and OS details from a LoginConfig and adds the caller's refresh token.
 */
package sg.com.selsadex.platform.android.mysph.login.backend.api.baas

import androidx.annotation.Keep
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import sg.com.selsadex.platform.android.mysph.login.LoginConfig

/**
 * Every field has a default, so a missing key still decodes and the factory can skip fields. The
 * refresh token is written under the JSON key mySPHRefreshToken instead of its property name.
 */
@Serializable
@Keep
data class BaasExtendSessionRequest (
    val appName: String = "",
    val appVersion: String = "",
    val checkSwg: Boolean = false,
    val deviceCode: String = "",
    val deviceId: String = "",
    val deviceName: String = "",
    val googleAuthCode: String = "",
    @SerialName("mySPHRefreshToken")
    val refreshToken: String = "",
    val osName: String = "",
    val osVersion: String = "",
    val serviceCode: String = ""
) {
    companion object {
        /**
         * checkSwg stays false and googleAuthCode stays empty, because the factory never sets
         * them.
         */
        fun make(loginConfig: LoginConfig, refreshToken: String): BaasExtendSessionRequest {
            return BaasExtendSessionRequest(
                appName = loginConfig.appNameForLogin,
                appVersion = loginConfig.appVersion,
                deviceCode = loginConfig.deviceCode,
                deviceId = loginConfig.deviceId,
                deviceName = loginConfig.deviceName,
                refreshToken = refreshToken,
                osName = loginConfig.deviceOsName,
                osVersion = loginConfig.deviceOsVersion,
                serviceCode = loginConfig.appServiceCode
            )
        }
    }
}
