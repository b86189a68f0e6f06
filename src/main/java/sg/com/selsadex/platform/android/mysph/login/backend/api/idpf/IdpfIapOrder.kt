/*
 * Serializable order payload holding a provider, defaulting to Google, and its correlation IDs.
 */
package sg.com.selsadex.platform.android.mysph.login.backend.api.idpf

import androidx.annotation.Keep
import kotlinx.serialization.Serializable

@Serializable
@Keep
data class IdpfIapOrder(
    val provider: String = "Google",
    val correlationId: List<String> = emptyList(),
)
