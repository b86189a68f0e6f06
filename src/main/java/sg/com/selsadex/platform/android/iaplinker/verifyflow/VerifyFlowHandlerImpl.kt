package sg.com.selsadex.platform.android.iaplinker.verifyflow

import androidx.activity.ComponentActivity
import kotlin.time.Duration.Companion.minutes
import sg.com.selsadex.platform.android.iap.core.VerifyPurchasesResult
import sg.com.selsadex.platform.android.iaplinker.config.IAPScreenParameters
import sg.com.selsadex.platform.android.iaplinker.core.LinkVerifyFlowResult
import sg.com.selsadex.platform.android.iaplinker.linkflow.LinkFlow
import sg.com.selsadex.platform.android.iaplinker.linkflow.LinkFlowHandlerImpl
import sg.com.selsadex.platform.android.iaplinker.linkflow.LinkVerifier
import sg.com.selsadex.platform.android.iaplinker.linkflow.toLinkFlowParameters

/**
 * Has the backend verify the store's active purchases (with the user's live JWT, if any) and,
 * when it verified some, hands them to the link flow, which prompts as the backend asks.
 */
class VerifyFlowHandlerImpl(
    private val linkVerifier: LinkVerifier,
    private val linkFlowHandler: LinkFlow = LinkFlowHandlerImpl(linkVerifier),
) : VerifyFlowHandler {

    override suspend fun launchVerifyFlow(
        flowContext: ComponentActivity,
        listener: IAPScreenParameters,
    ): LinkVerifyFlowResult {
        val liveJwtToken = linkVerifier.authManager.getLiveJwtToken(15.minutes)
        return when (val result = linkVerifier.client.restorePurchases(liveJwtToken)) {
            is VerifyPurchasesResult.VerifyPurchasesSuccess -> {
                if (result.verifiedPurchases.isNotEmpty()) {
                    linkFlowHandler.execute(
                        flowContext,
                        result.linkData.toLinkFlowParameters(liveJwtToken, result.verifiedPurchases),
                        listener,
                    )
                }
                LinkVerifyFlowResult.Success
            }
            is VerifyPurchasesResult.Error -> LinkVerifyFlowResult.Error(
                errorType = if (result.errorType == VerifyPurchasesResult.Error.ErrorType.QueryPurchasesFailed) {
                    LinkVerifyFlowResult.Error.ErrorType.BillingClientNotReady
                } else {
                    LinkVerifyFlowResult.Error.ErrorType.VerificationFailed
                },
                message = result.errorMessage,
            )
        }
    }
}
