package sg.com.selsadex.platform.android.iaplinker

import android.app.Application
import androidx.activity.ComponentActivity
import androidx.lifecycle.Lifecycle
import sg.com.selsadex.platform.android.iaplinker.config.IAPLinkerConfig
import sg.com.selsadex.platform.android.iaplinker.config.IAPScreenParameters
import sg.com.selsadex.platform.android.iaplinker.core.LinkPurchaseFlowResult
import sg.com.selsadex.platform.android.iaplinker.core.LinkVerifyFlowResult
import unnamed.LinkerServices

/**
 * Buys a subscription and links the server-verified purchases to the user's account, prompting
 * with the link screens the backend asks for.
 */
interface IAPLinker : LinkerServices {
    /** Verifies the store's active purchases with the backend and prompts to link them when asked. */
    suspend fun launchVerifyFlow(flowContext: ComponentActivity, listener: IAPScreenParameters): LinkVerifyFlowResult

    /** Runs the verify flow when an activity of [application] is created. */
    fun registerLifecycle(application: Application, lifecycle: Lifecycle, listener: IAPScreenParameters)

    /** Buys [productId] with the offer [subscriptionToken], then links the verified purchase. */
    suspend fun launchPurchaseFlow(
        flowContext: ComponentActivity,
        productId: String,
        subscriptionToken: String,
        listener: IAPScreenParameters,
    ): LinkPurchaseFlowResult

    fun updateConfig(block: IAPLinkerConfig.() -> Unit): IAPLinker
}
