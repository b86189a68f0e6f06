/*
 * Serializable model of one connected session, holding its connection time, device id, device name
 * and session id as strings.
 */
package sg.com.selsadex.platform.android.mysph.login.backend.api.idpf

import androidx.annotation.Keep
import kotlinx.serialization.Serializable

/**
 * Each field has a default, so decoding still succeeds when the payload leaves out any of these
 * keys.
 */
@Serializable
@Keep
data class IdpfConnectedSession(
    val connectedOn: String = "",
    val deviceId: String = "",
    val deviceName: String = "",
    val sessionId: String = "",
)
