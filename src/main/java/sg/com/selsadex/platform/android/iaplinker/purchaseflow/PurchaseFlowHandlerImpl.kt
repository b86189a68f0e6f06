package sg.com.selsadex.platform.android.iaplinker.purchaseflow

import androidx.activity.ComponentActivity
import kotlin.time.Duration
import kotlin.time.Duration.Companion.minutes
import sg.com.selsadex.platform.android.iap.core.ProductType
import sg.com.selsadex.platform.android.iap.core.PurchaseResult
import sg.com.selsadex.platform.android.iap.core.QueryProductsResult
import sg.com.selsadex.platform.android.iaplinker.config.IAPScreenParameters
import sg.com.selsadex.platform.android.iaplinker.core.LinkPurchaseFlowResult
import sg.com.selsadex.platform.android.iaplinker.linkflow.LinkFlow
import sg.com.selsadex.platform.android.iaplinker.linkflow.LinkFlowHandlerImpl
import sg.com.selsadex.platform.android.iaplinker.linkflow.toLinkFlowParameters
import unnamed.PurchaseProvider

class PurchaseFlowHandlerImpl(
    private val provider: PurchaseProvider,
    private val linkFlowHandler: LinkFlow = LinkFlowHandlerImpl(provider),
) : PurchaseFlow {

    override suspend fun execute(
        context: ComponentActivity,
        parameters: PurchaseFlow.PurchaseFlowParameters,
        callback: IAPScreenParameters,
    ): LinkPurchaseFlowResult {
        // Fetched once before the purchase and waits at most the timeout below. The same token
        // goes with the purchase and is the linking fallback.
        val liveJwtToken = provider.authenticationManager().getLiveJwtToken(timeout)
        // The store's details of the product are what a purchase is launched with.
        val productDetails = when (
            val products = provider.iapClient().queryProducts(listOf(parameters.productId), ProductType.Subscription)
        ) {
            is QueryProductsResult.Success -> products.productDetails.firstOrNull { it.productId == parameters.productId }
            else -> null
        } ?: return LinkPurchaseFlowResult.Error(
            LinkPurchaseFlowResult.Error.ErrorType.ProductDetailsNotFound,
            "No store details for ${parameters.productId}.",
        )
        // The live token is the verification context: the backend verifies the purchase for it.
        return when (
            val result = provider.iapClient().launchPurchaseFlow(
                activity = context,
                productDetails = productDetails,
                accountId = liveJwtToken.orEmpty(),
                offerToken = parameters.subscriptionToken,
            )
        ) {
            is PurchaseResult.Success -> {
                // Prefer the token from the backend's verification data, else the live token
                // fetched above. Linking runs only after a successful purchase and gets an empty
                // token if neither token is present. Whatever it returns, the result below is
                // still Success with the verified purchases.
                linkFlowHandler.execute(
                    context,
                    result.linkData.toLinkFlowParameters(liveJwtToken, result.verifiedPurchases),
                    callback,
                )
                LinkPurchaseFlowResult.Success(
                    purchases = result.verifiedPurchases
                )
            }
            is PurchaseResult.Cancelled -> {
                // Cancelled and error outcomes return here without linking or invoking the
                // callback.
                LinkPurchaseFlowResult.Cancelled
            }
            is PurchaseResult.Error -> {
                LinkPurchaseFlowResult.Error.fromPurchaseError(
                    error = result
                )
            }
        }
    }

    companion object {
        /**
         * Upper bound on waiting for the live JWT token.
         */
        private val timeout: Duration = 15.minutes
    }
}
