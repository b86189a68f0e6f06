/*
 * Serializable correlationId list; having no default, it must be present when decoding.
 */
package sg.com.selsadex.platform.android.iap.api.idpf

import androidx.annotation.Keep
import kotlinx.serialization.Serializable

@Serializable
@Keep
data class IdpfLinkPurchaseRequest(
    val correlationId: List<String>,
)
