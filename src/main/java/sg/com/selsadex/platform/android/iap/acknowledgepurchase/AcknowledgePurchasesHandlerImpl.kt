/*
 * Acknowledges Google Play Billing purchases one at a time, turning each callback-based
 * acknowledgePurchase call into a suspending step. acknowledgePurchases first checks whether any
 * work is needed and gets a client from the provider. It then awaits each purchase in order and
 * collects the ones that came back acknowledged. Failures are logged through the tagged logger and
 * become null, so the result only reports which purchases succeeded.
 */
package sg.com.selsadex.platform.android.iap.acknowledgepurchase

import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingResult
import kotlin.coroutines.resume
import kotlinx.coroutines.suspendCancellableCoroutine
import sg.com.selsadex.platform.android.commonutil.androidlogger.AndroidLogger
import sg.com.selsadex.platform.android.commonutil.stringmanipulation.singleLine
import sg.com.selsadex.platform.android.iap.core.Purchase
import com.android.billingclient.api.AcknowledgePurchaseParams
import unnamed.AcknowledgePurchasesHandler
import com.android.billingclient.api.AcknowledgePurchaseResponseListener
import unnamed.BillingClientProvider

class AcknowledgePurchasesHandlerImpl(
    private val logger: AndroidLogger,
    private val tag: String,
    private val billingClientProvider: BillingClientProvider,
) : AcknowledgePurchasesHandler {

    override suspend fun acknowledgePurchases(filteredPurchases: List<Purchase>): AcknowledgePurchasesResult {
        // Nothing to acknowledge when every purchase is already acknowledged.
        if (filteredPurchases.all { it.isAcknowledged }) return AcknowledgePurchasesResult.Success(emptyList())

        // A null client from the provider ends the call with BillingClientNotReady before any
        // purchase is sent.
        val billingClient = billingClientProvider.get() ?: return AcknowledgePurchasesResult.Error(
            AcknowledgePurchasesResult.Error.ErrorType.BillingClientNotReady,
        )

        val acknowledgedPurchases = mutableListOf<Purchase>()

        // Each iteration suspends until its callback arrives. Every entry is sent, including ones
        // already marked acknowledged when the list is mixed.
        for (purchase in filteredPurchases) {
            val acknowledgedPurchase = acknowledgePurchase(billingClient, purchase)

            if (acknowledgedPurchase != null) acknowledgedPurchases.add(acknowledgedPurchase)
        }

        // Partial success still counts as success. With three purchases where one fails, Success
        // holds the other two, and Unknown is returned only when none succeed.
        return if (acknowledgedPurchases.isNotEmpty()) {
            AcknowledgePurchasesResult.Success(acknowledgedPurchases)
        } else {
            AcknowledgePurchasesResult.Error(AcknowledgePurchasesResult.Error.ErrorType.Unknown)
        }
    }

    private suspend fun acknowledgePurchase(
        billingClient: BillingClient,
        purchase: Purchase,
    ): Purchase? {
        val result = suspendCancellableCoroutine { continuation ->
            billingClient.acknowledgePurchase(
                buildAcknowledgeParams(purchase),
                object : AcknowledgePurchaseResponseListener {
                    override fun onAcknowledgePurchaseResponse(billingResult: BillingResult) {
                        // Only response code OK yields the purchase. Any other code is logged with
                        // its debug message and maps to null.
                        val result = if (billingResult.responseCode == BillingClient.BillingResponseCode.OK) {
                            purchase
                        } else {
                            logger.withTag(tag).error(
                                """
                            Failed to acknowledge purchase: $purchase. 
                            Debug message: ${billingResult.debugMessage}. 
                            Response code: ${billingResult.responseCode}.
                            """.singleLine(),
                            )
                            null
                        }
                        // Resumes the suspended caller with the purchase or null, handing the
                        // outcome back to the loop.
                        continuation.resume(result)
                    }
                },
            )
        }
        return result
    }

    private fun buildAcknowledgeParams(purchase: Purchase) = AcknowledgePurchaseParams.newBuilder()
        .setPurchaseToken(purchase.purchaseToken)
        .build()
}
