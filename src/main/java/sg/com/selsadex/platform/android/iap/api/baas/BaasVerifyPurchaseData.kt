/*
 * Holds verification fields for kotlinx serialization. Every property has a default, so decoding
 * tolerates missing keys, and @Keep stops shrinking from removing them.
 */
package sg.com.selsadex.platform.android.iap.api.baas

import androidx.annotation.Keep
import kotlinx.serialization.Serializable

@Keep
@Serializable
data class BaasVerifyPurchaseData(
    val token: String = "",
    var serviceFlags: String = "",
    var visitorCategory: String = "",
    var providerType: String = "",
    var subscriberType: Int = 0
)
