/*
 * Builds the serializable request body that carries app and device identity, a refresh token,
 * sessions and optional order correlation IDs. The companion factory copies the identity fields
 * from LoginConfig and reduces an optional IapOrder to its correlation ID list. The string fields
 * default to empty so that decoding still succeeds when they are absent.
 */
package sg.com.selsadex.platform.android.mysph.login.backend.api.idpf

import androidx.annotation.Keep
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import sg.com.selsadex.platform.android.mysph.login.LoginConfig
import sg.com.selsadex.platform.android.mysph.login.backend.api.idpf.extensions.toIdpfIapOrder
import sg.com.selsadex.platform.android.mysph.login.backend.data.IapOrder

@Serializable
@Keep
data class IdpfExtendWithPurgeRequest(
    val appName: String = "",
    val appVersion: String = "",
    val deviceCode: String = "",
    val deviceName: String = "",
    val osName: String = "",
    val osVersion: String = "",
    @SerialName("MySPHRefreshToken") val refreshToken: String = "",
    val sessions: List<IdpfSession>,
    val iapOrder: List<String>? = emptyList(),
) {

    companion object {
        fun make(
            loginConfig: LoginConfig,
            refreshToken: String,
            sessions: List<IdpfSession>,
            iapOrder: IapOrder?,
        ): IdpfExtendWithPurgeRequest {
            return IdpfExtendWithPurgeRequest(
                appName = loginConfig.appNameForLogin,
                appVersion = loginConfig.appVersion,
                deviceCode = loginConfig.deviceCode,
                deviceName = loginConfig.deviceName,
                osName = loginConfig.deviceOsName,
                osVersion = loginConfig.deviceOsVersion,
                refreshToken = refreshToken,
                sessions = sessions,
                iapOrder = iapOrder?.toIdpfIapOrder()?.correlationId
            )
        }
    }
}
