/*
 * Holds a purchase's package name, token and subscription id under fixed JSON keys; unlike the
 * link response, no field has a default, so decoding fails when any of them is missing.
 */
package sg.com.selsadex.platform.android.iap.api.idpf

import androidx.annotation.Keep
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import sg.com.selsadex.platform.android.iap.core.Purchase

/**
 * Purchase data for the IDPF APIs
 */
@Keep
@Serializable
data class IdpfPurchaseData(
    @SerialName("packageName") val packageName: String,
    @SerialName("purchaseToken") val purchaseToken: String,
    @SerialName("subscriptionId") val subscriptionId: String,
) {
    companion object {
        /**
         * Copies the three fields straight from the Purchase with no checks, so blank values reach
         * the request unchanged.
         */
        fun fromPurchase(purchase: Purchase): IdpfPurchaseData {
            return IdpfPurchaseData(
                packageName = purchase.packageName,
                purchaseToken = purchase.purchaseToken,
                subscriptionId = purchase.subscriptionId,
            )
        }
    }
}
