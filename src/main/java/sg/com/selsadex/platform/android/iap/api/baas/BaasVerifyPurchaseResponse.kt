/*
 * Holds the verification reply; every field has a default, so absent JSON keys still deserialize.
 */
package sg.com.selsadex.platform.android.iap.api.baas

import androidx.annotation.Keep
import kotlinx.serialization.Serializable

@Keep
@Serializable
internal data class BaasVerifyPurchaseResponse(
    val code: Int = 0,
    val message: String = "",
    val data: BaasVerifyPurchaseData? = null
)
