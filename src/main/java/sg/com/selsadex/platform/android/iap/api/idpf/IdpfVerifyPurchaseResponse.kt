/*
 * Models the verification reply: a missing message decodes as empty and missing data as null.
 */
package sg.com.selsadex.platform.android.iap.api.idpf

import androidx.annotation.Keep
import kotlinx.serialization.Serializable

@Serializable
@Keep
internal data class IdpfVerifyPurchaseResponse(
    val message: String = "",
    val data: IdpfVerifyPurchaseData? = null
)
