/*
 * Builds the serializable request body for an extend-with-purge BaaS call: make copies app and
 * device fields from LoginConfig, adds the caller's refresh token and sessions, and converts an
 * optional IapOrder into its BaaS form.
 */
package sg.com.selsadex.platform.android.mysph.login.backend.api.baas

import androidx.annotation.Keep
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import sg.com.selsadex.platform.android.mysph.login.LoginConfig
import sg.com.selsadex.platform.android.mysph.login.backend.api.baas.extensions.toBaasIapOrder
import sg.com.selsadex.platform.android.mysph.login.backend.data.IapOrder

/**
 * Every field except sessions has a default, so sessions must always be supplied; the refresh
 * token is serialized under the key MySPHRefreshToken.
 */
@Keep
@Serializable
data class BaasExtendWithPurgeRequest(
    val appName: String = "",
    val appVersion: String = "",
    val deviceCode: String = "",
    val deviceName: String = "",
    val osName: String = "",
    val osVersion: String = "",
    @SerialName("MySPHRefreshToken")
    val refreshToken: String = "",
    val sessions: List<BaasSession>,
    val iapOrder: BaasIapOrder? = null
) {

    companion object {
        /**
         * A null iapOrder stays null in the request instead of being converted.
         */
        fun make(
            loginConfig: LoginConfig,
            refreshToken: String,
            sessions: List<BaasSession>,
            iapOrder: IapOrder?
        ) = BaasExtendWithPurgeRequest(
            appName = loginConfig.appNameForLogin,
            appVersion = loginConfig.appVersion,
            deviceCode = loginConfig.deviceCode,
            deviceName = loginConfig.deviceName,
            osName = loginConfig.deviceOsName,
            osVersion = loginConfig.deviceOsVersion,
            refreshToken = refreshToken,
            sessions = sessions,
            iapOrder = if (iapOrder != null) iapOrder.toBaasIapOrder() else null
        )
    }
}
