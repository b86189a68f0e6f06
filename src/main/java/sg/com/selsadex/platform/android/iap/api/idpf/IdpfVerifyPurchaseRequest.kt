/*
 * Holds the kotlinx-serializable body of a purchase verification request. Callers gather the
 * device, service and link settings and the core purchases into CreationParameters, and create
 * turns them into this wire form.
 */
package sg.com.selsadex.platform.android.iap.api.idpf

import androidx.annotation.Keep
import kotlinx.serialization.Serializable
import sg.com.selsadex.platform.android.iap.core.Purchase

@Serializable
@Keep
internal data class IdpfVerifyPurchaseRequest(
    val deviceId: String,
    val serviceCode: String,
    val forceLink: Boolean,
    val subscription: List<IdpfPurchaseData>
) {
    companion object {
        data class CreationParameters(
            val deviceId: String,
            val serviceCode: String,
            val forceLink: Boolean,
            val purchases: List<Purchase>
        )

        fun create(parameters: CreationParameters): IdpfVerifyPurchaseRequest =
            with(parameters) {
                IdpfVerifyPurchaseRequest(
                    deviceId = deviceId,
                    serviceCode = serviceCode,
                    forceLink = forceLink,
                    subscription = purchases.map { IdpfPurchaseData.fromPurchase(it) }
                )
            }
    }
}
