/*
 * Holds the serializable body of a login request: an auth code with app, device, OS, service and
 * redirect details, plus a list of strings.
 */
package sg.com.selsadex.platform.android.mysph.login.backend.api.idpf

import androidx.annotation.Keep
import kotlinx.serialization.Serializable

/**
 * Every field defaults to empty, so the class can be built, or decoded by kotlinx.serialization,
 * with any field left out.
 */
@Serializable
@Keep
data class IdpfLoginRequest(
    val appName: String = "",
    val appVersion: String = "",
    val authCode: String = "",
    val deviceCode: String = "",
    val deviceId: String = "",
    val deviceName: String = "",
    val osName: String = "",
    val osVersion: String = "",
    val serviceCode: String = "",
    val redirectUri: String = "",
    val iapOrder: List<String> = emptyList()
)
