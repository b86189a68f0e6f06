package sg.com.selsadex.platform.android.iaplinker

import android.app.Application
import androidx.activity.ComponentActivity
import androidx.lifecycle.Lifecycle
import sg.com.selsadex.platform.android.commonutil.androidlogger.AndroidLogger
import sg.com.selsadex.platform.android.iap.IAPClient
import sg.com.selsadex.platform.android.iaplinker.config.IAPLinkerConfig
import sg.com.selsadex.platform.android.iaplinker.config.IAPScreenParameters
import sg.com.selsadex.platform.android.iaplinker.core.LinkPurchaseFlowResult
import sg.com.selsadex.platform.android.iaplinker.core.LinkVerifyFlowResult
import sg.com.selsadex.platform.android.iaplinker.lifecycle.AppInitializer
import sg.com.selsadex.platform.android.iaplinker.lifecycle.LifecycleHandlerImpl
import sg.com.selsadex.platform.android.iaplinker.linkflow.LinkFlowState
import sg.com.selsadex.platform.android.iaplinker.purchaseflow.PurchaseFlow
import sg.com.selsadex.platform.android.iaplinker.purchaseflow.PurchaseFlowHandlerImpl
import sg.com.selsadex.platform.android.iaplinker.verifyflow.VerifyFlowHandler
import sg.com.selsadex.platform.android.iaplinker.verifyflow.VerifyFlowHandlerImpl
import sg.com.selsadex.platform.android.mysph.login.LoginManager
import sg.com.selsadex.platform.android.panoptes.Panoptes
import unnamed.PurchaseProvider

internal class IAPLinkerImpl(
    override val logger: AndroidLogger,
    override val client: IAPClient,
    override val authManager: LoginManager,
    override val panoptes: Panoptes,
    purchaseFlow: PurchaseFlow? = null,
    verifyFlow: VerifyFlowHandler? = null,
    lifecycleHandler: AppInitializer? = null,
) : IAPLinker, PurchaseProvider {

    /**
     * Passing nulls makes the primary constructor build the default handlers.
     */
    constructor(
        logger: AndroidLogger,
        client: IAPClient,
        authManager: LoginManager,
        panoptes: Panoptes,
    ) : this(logger, client, authManager, panoptes, null, null, null)

    /**
     * The default handlers receive this before construction finishes. config is assigned after
     * them, so they must not read it while being constructed.
     */
    private val purchaseFlow: PurchaseFlow = purchaseFlow ?: PurchaseFlowHandlerImpl(this)
    private val verifyFlow: VerifyFlowHandler = verifyFlow ?: VerifyFlowHandlerImpl(this)
    private val lifecycleHandler: AppInitializer = lifecycleHandler ?: LifecycleHandlerImpl(this)

    override var config: IAPLinkerConfig = IAPLinkerConfig()
        private set

    override suspend fun launchVerifyFlow(
        flowContext: ComponentActivity,
        listener: IAPScreenParameters
    ): LinkVerifyFlowResult {
        // Failures never propagate. Any throwable becomes an Unknown error whose message is its
        // toString().
        return try {
            // Only one screen is shown at a time. If another is showing, an error is returned and
            // the verify flow is not started.
            if (LinkFlowState.isFlowInProgress()) {
                logger.withTag("IAPLinker").debug("Cannot launch verify flow. Another screen is already being shown.")
                LinkVerifyFlowResult.Error(
                    errorType = LinkVerifyFlowResult.Error.ErrorType.Unknown,
                    message = "Another screen is already being shown.",
                )
            } else {
                verifyFlow.launchVerifyFlow(
                    flowContext = flowContext,
                    listener = listener,
                )
            }
        } catch (throwable: Throwable) {
            return LinkVerifyFlowResult.Error(
                errorType = LinkVerifyFlowResult.Error.ErrorType.Unknown,
                message = throwable.toString(),
            )
        }
    }

    override fun registerLifecycle(
        application: Application,
        lifecycle: Lifecycle,
        listener: IAPScreenParameters
    ) {
        lifecycleHandler.initialize(application, lifecycle, listener)
    }

    override suspend fun launchPurchaseFlow(
        flowContext: ComponentActivity,
        productId: String,
        subscriptionToken: String,
        listener: IAPScreenParameters
    ): LinkPurchaseFlowResult {
        // As with the verify flow, any throwable is returned as an Unknown error instead of being
        // thrown.
        return try {
            return purchaseFlow.execute(
                flowContext,
                PurchaseFlow.PurchaseFlowParameters(productId, subscriptionToken),
                listener,
            )
        } catch (throwable: Throwable) {
            LinkPurchaseFlowResult.Error(
                errorType = LinkPurchaseFlowResult.Error.ErrorType.Unknown,
                message = throwable.toString(),
            )
        }
    }

    /**
     * The block changes the current config in place. Returning this allows chained calls.
     */
    override suspend fun verify(activity: ComponentActivity, parameters: IAPScreenParameters): LinkVerifyFlowResult =
        launchVerifyFlow(activity, parameters)

    override fun updateConfig(block: IAPLinkerConfig.() -> Unit): IAPLinker {
        block.invoke(config)
        return this
    }

    companion object
}
