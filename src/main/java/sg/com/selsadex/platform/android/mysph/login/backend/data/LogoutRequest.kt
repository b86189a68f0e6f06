/*
 * Serializable logout body whose defaults request token revocation with empty device and session
 * IDs.
 */
package sg.com.selsadex.platform.android.mysph.login.backend.data

import androidx.annotation.Keep
import kotlinx.serialization.Serializable

@Keep
@Serializable
data class LogoutRequest(
    val deviceId: String = "",
    val revokeToken: Boolean = true,
    val sessionId: String = ""
)
