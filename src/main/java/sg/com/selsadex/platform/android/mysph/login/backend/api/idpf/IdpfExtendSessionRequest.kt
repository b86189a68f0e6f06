/*
 * Describes the body of a session-extension request for kotlinx.serialization, with a default on
 * every field so an empty instance can be built.
 */
package sg.com.selsadex.platform.android.mysph.login.backend.api.idpf

import androidx.annotation.Keep
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The refresh token is written under the JSON key mySPHRefreshToken rather than its property name.
 */
@Serializable
@Keep
data class IdpfExtendSessionRequest(
    val appName: String = "",
    val appVersion: String = "",
    val deviceCode: String = "",
    val deviceId: String = "",
    val deviceName: String = "",
    val iapOrder: List<String> = emptyList(),
    @SerialName("mySPHRefreshToken")
    val refreshToken: String = "",
    val osName: String = "",
    val osVersion: String = "",
    val serviceCode: String = "",
    val force: Boolean = false
)
