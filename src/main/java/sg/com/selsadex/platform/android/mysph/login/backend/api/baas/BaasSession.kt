/*
 * Pairs a device ID with a session ID; both default to empty strings.
 */
package sg.com.selsadex.platform.android.mysph.login.backend.api.baas

import androidx.annotation.Keep
import kotlinx.serialization.Serializable

@Serializable
@Keep
data class BaasSession(
    val deviceId: String = "",
    val sessionId: String = "",
)
