/*
 * Defines the login request body as a serializable data class holding app, device, OS, auth-code,
 * service and redirect details, plus an optional BaasIapOrder.
 */
package sg.com.selsadex.platform.android.mysph.login.backend.api.baas

import androidx.annotation.Keep
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Keep
@Serializable
data class BaasLoginRequest(
    @SerialName("appName") val appName: String = "",
    @SerialName("appVersion") val appVersion: String = "",
    @SerialName("authCode") val authCode: String = "",
    @SerialName("deviceCode") val deviceCode: String = "",
    @SerialName("deviceId") val deviceId: String = "",
    @SerialName("deviceName") val deviceName: String = "",
    @SerialName("osName") val osName: String = "",
    @SerialName("osVersion") val osVersion: String = "",
    @SerialName("serviceCode") val serviceCode: String = "",
    @SerialName("redirectUri") val redirectUri: String = "",
    @SerialName("iapOrder") val iapOrder: BaasIapOrder? = null
)
