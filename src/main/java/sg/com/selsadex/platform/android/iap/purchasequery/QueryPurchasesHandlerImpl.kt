/*
 * Fetches the purchases the user currently owns from the Play Billing client and returns them as
 * one result. queryPurchases gets a client from the provider, runs a subscription query and then a
 * one-time purchase query, and merges the two outcomes. Each typed query turns the callback-based
 * queryPurchasesAsync into a suspending call through a cancellable continuation, and a shared flag
 * stops it from resuming twice.
 */
package sg.com.selsadex.platform.android.iap.purchasequery

import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.QueryPurchasesParams
import kotlinx.coroutines.suspendCancellableCoroutine
import sg.com.selsadex.platform.android.commonutil.androidlogger.AndroidLogger
import sg.com.selsadex.platform.android.commonutil.stringmanipulation.singleLine
import sg.com.selsadex.platform.android.iap.core.ProductType
import sg.com.selsadex.platform.android.iap.core.Purchase
import sg.com.selsadex.platform.android.iap.core.QueryPurchasesResult
import java.util.concurrent.atomic.AtomicBoolean
import kotlin.coroutines.resume
import unnamed.BillingClientProvider

public class QueryPurchasesHandlerImpl(
    private val logger: AndroidLogger,
    private val tag: String,
    private val billingClientProvider: BillingClientProvider,
) : QueryPurchasesHandler {

    override suspend fun queryPurchases(): QueryPurchasesResult {
        // If the provider has no client, the call fails at once and neither typed query runs.
        val billingClient = billingClientProvider.get() ?: return QueryPurchasesResult.Error(
            errorType = QueryPurchasesResult.Error.ErrorType.BillingClientNotReady,
            errorMessage = "Billing client is not ready. Cannot query purchases.",
        )

        val subsPurchases = queryPurchasesByType(billingClient, ProductType.Subscription)
        val inAppPurchases = queryPurchasesByType(billingClient, ProductType.OneTimePurchase)

        // Merge both lists when both queries succeed; otherwise prefer the query that did not fail.
        return when {
            subsPurchases is QueryPurchasesResult.Success && inAppPurchases is QueryPurchasesResult.Success -> {
                QueryPurchasesResult.Success(subsPurchases.purchases + inAppPurchases.purchases)
            }

            // When both queries fail, neither this branch nor the first one matches, so the else
            // branch returns the subscription error and the one-time purchase error is dropped.
            subsPurchases is QueryPurchasesResult.Error && inAppPurchases !is QueryPurchasesResult.Error -> {
                inAppPurchases
            }

            else -> {
                subsPurchases
            }
        }
    }

    /**
     * The billing library's product type value is taken from the ProductType wrapper, so
     * subscriptions and one-time purchases differ only in this parameter.
     */
    private fun buildQueryParams(productType: ProductType): QueryPurchasesParams {
        val queryPurchasesParams = QueryPurchasesParams
            .newBuilder()
            .setProductType(productType.productType)
            .build()
        return queryPurchasesParams
    }

    private suspend fun queryPurchasesByType(
        billingClient: BillingClient,
        productType: ProductType,
    ): QueryPurchasesResult = suspendCancellableCoroutine { continuation ->
        // Ensures the continuation is resumed at most once and not after cancellation.
        val invoked = AtomicBoolean(false)
        // After cancellation the flag is already true, so a late billing callback fails its
        // compareAndSet and never resumes the cancelled continuation.
        continuation.invokeOnCancellation { invoked.set(true) }
        billingClient.queryPurchasesAsync(buildQueryParams(productType)) { billingResult, purchases ->
            if (invoked.compareAndSet(false, true)) {
                if (billingResult.responseCode == BillingClient.BillingResponseCode.OK) {
                    // Each billing purchase is converted with Purchase.from, and the list keeps
                    // the order the library returned.
                    continuation.resume(QueryPurchasesResult.Success(purchases = purchases.map { Purchase.from(it) }))
                } else {
                    // The multi-line template is collapsed by singleLine so the debug message and
                    // response code land on one log line.
                    logger
                        .withTag(tag)
                        .error(
                            (
                                "\n                                Failed to query purchases: ${billingResult.debugMessage}. " +
                                    "\n                                Response code: ${billingResult.responseCode}." +
                                    "\n                                "
                                ).singleLine(),
                        )
                    // The error is built from the billingResult, so the caller gets this query's
                    // response code and message.
                    continuation.resume(QueryPurchasesResult.Error.from(billingResult))
                }
            }
        }
    }
}
