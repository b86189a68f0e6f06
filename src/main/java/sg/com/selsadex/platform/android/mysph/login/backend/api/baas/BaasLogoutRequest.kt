/*
 * Logout request body; revokeToken defaults to true, and the device and session IDs default to
 * empty.
 */
package sg.com.selsadex.platform.android.mysph.login.backend.api.baas

import androidx.annotation.Keep
import kotlinx.serialization.Serializable

@Serializable
@Keep
data class BaasLogoutRequest(
    val deviceId: String = "",
    val revokeToken: Boolean = true,
    val sessionId: String = "",
)
