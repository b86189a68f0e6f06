package sg.com.selsadex.platform.android.mysph.login.backend.api.idpf

import androidx.annotation.Keep
import kotlinx.serialization.Serializable

// ============================================================
// LOGOUT
// ============================================================

@Serializable
@Keep
data class IdpfLogoutRequest(
    val deviceId: String = "",
    val revokeToken: Boolean = true,
    val sessionId: String = ""
)
