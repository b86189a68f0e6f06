package sg.com.selsadex.platform.android.iaplinker.purchaseflow

import kotlin.time.Duration
import kotlin.time.Duration.Companion.minutes
import sg.com.selsadex.platform.android.iap.core.PurchaseResult
import sg.com.selsadex.platform.android.iaplinker.core.LinkPurchaseFlowResult
import sg.com.selsadex.platform.android.iaplinker.linkflow.LinkFlow
import sg.com.selsadex.platform.android.iaplinker.linkflow.LinkFlowHandlerImpl
import unnamed.HostActivity
import unnamed.PurchaseProvider
import unnamed.ResultCallback

class PurchaseFlowHandlerImpl(
    private val provider: PurchaseProvider,
    private val linkFlowHandler: LinkFlow = LinkFlowHandlerImpl(provider),
) : PurchaseFlow {

    override suspend fun execute(
        context: HostActivity,
        parameters: PurchaseFlow.PurchaseFlowParameters,
        callback: ResultCallback,
    ): LinkPurchaseFlowResult {
        // Fetched once before the purchase and waits at most the timeout below. The same token
        // goes with the purchase and is the linking fallback.
        val liveJwtToken = provider.authenticationManager().getLiveJwtToken(timeout = timeout)
        return when (
            val result = provider.iapClient().purchase(
                context = context,
                subscriptionIdentification = parameters.productId,
                jwtToken = liveJwtToken,
                inAppPurchaseToken = parameters.subscriptionToken
            )
        ) {
            is PurchaseResult.Success -> {
                // Prefer the token from the purchase result, else the live token fetched above
                val jwtToken: String = result.jwtToken
                    .takeIf { it.isNotEmpty() }
                    ?: liveJwtToken
                    ?: ""

                // Linking runs only after a successful purchase and gets an empty token if neither
                // token is present. Whatever it returns, the result below is still Success with
                // the verified purchases.
                linkFlowHandler.execute(
                    context = context,
                    parameters = LinkFlow.LinkFlowParameters(
                        jwtToken = jwtToken,
                        aoVisitorId = result.aoVisitorId,
                        userType = result.userType,
                        visitorCategory = result.visitorCategory,
                        serviceFlags = result.serviceFlags,
                        providerType = result.providerType,
                        subscriberType = result.subscriberType,
                        displayLinkedPrompt = result.displayLinkedPrompt,
                        verifiedPurchases = result.verifiedPurchases
                    ),
                    callback = callback
                )
                LinkPurchaseFlowResult.Success(
                    verifiedPurchases = result.verifiedPurchases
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
