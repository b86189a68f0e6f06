package sg.com.selsadex.platform.android.iap.purchaseflow

import android.app.Activity
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesUpdatedListener
import kotlin.coroutines.resume
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext
import java.util.concurrent.atomic.AtomicBoolean
import sg.com.selsadex.platform.android.commonutil.androidlogger.AndroidLogger
import sg.com.selsadex.platform.android.commonutil.stringmanipulation.singleLine
import sg.com.selsadex.platform.android.iap.IAPConfig
import sg.com.selsadex.platform.android.iap.acknowledgepurchase.AcknowledgePurchasesHandlerImpl
import sg.com.selsadex.platform.android.iap.acknowledgepurchase.AcknowledgePurchasesResult
import sg.com.selsadex.platform.android.iap.core.PurchaseResult
import sg.com.selsadex.platform.android.iap.core.VerifyPurchasesResult
import unnamed.BillingClientProvider
import unnamed.AcknowledgePurchasesHandler
import unnamed.PurchaseFlowHandler
import unnamed.PurchaseVerifier

/**
 * Handles the launching and processing of the purchase flow.
 *
 * This class is responsible for:
 * - Initiating the purchase flow with Google Play Billing.
 * - Handling purchase updates from the billing client.
 *
 * It is designed to be used with a [BillingClientProvider] to get the [BillingClient] instance
 * and a [PurchaseVerifier] to verify the purchase.
 *
 * @param logger The logger to use for logging.
 * @param loggerTag The tag to use for logging messages.
 * @param billingClientProvider The provider for the [BillingClient] instance.
 * @param purchaseVerifier The verifier used to verify the purchase.
 * @param purchaseAcknowledger The handler that acknowledges the purchase.
 * @param scope The coroutine scope to use for launching coroutines.
 * @param dispatcher The coroutine dispatcher used to launch the billing flow.
 */
internal class PurchaseFlowHandlerImpl(
    private val logger: AndroidLogger,
    private val loggerTag: String,
    private val billingClientProvider: BillingClientProvider,
    private val purchaseVerifier: PurchaseVerifier,
    private val purchaseAcknowledger: AcknowledgePurchasesHandler = AcknowledgePurchasesHandlerImpl(
        logger = logger,
        tag = loggerTag,
        billingClientProvider = billingClientProvider,
    ),
    private val scope: CoroutineScope = CoroutineScope(
        SupervisorJob() + ExceptionLoggingHandler(
            logger,
            loggerTag,
        ) + Dispatchers.Main,
    ),
    private val dispatcher: CoroutineDispatcher = Dispatchers.IO,
) : PurchaseFlowHandler {

    /**
     * Atomic flag to ensure only one purchase attempt is active at a time.
     */
    private val purchaseInProgress = AtomicBoolean(false)

    /**
     * The developer's configuration for purchase verification.
     *
     * It is initially set to a new, empty [IAPConfig] instance. A new purchase
     * configuration can be set for each purchase by calling [launchPurchaseFlow].
     */
    private var config: IAPConfig = IAPConfig()

    /**
     * The continuation for the billing flow. This is used to resume the coroutine
     * when the purchase is complete.
     */
    private var billingContinuation: CancellableContinuation<PurchaseResult>? = null

    /**
     * The account identifier for the purchase.
     */
    private var accountId: String? = null

    /**
     * The purchases updated listener.
     */
    private val purchasesUpdatedListener = PurchasesUpdatedListener { billingResult, purchases ->
        onPurchasesUpdated(billingResult, purchases)
    }

    /**
     * The listener for purchase updates.
     */
    private fun onPurchasesUpdated(billingResult: BillingResult, purchases: MutableList<Purchase>?) {
        // The listener callback is not suspending, so verification is launched on scope. With the
        // default SupervisorJob, one failed update does not cancel later ones, and exceptions go
        // to ExceptionLoggingHandler.
        scope.launch {
            val result = handlePurchasesUpdate(
                billingResult = billingResult,
                purchases = purchases.orEmpty().map { googlePurchase ->
                    sg.com.selsadex.platform.android.iap.core.Purchase.from(googlePurchase)
                },
            )
            // The listener has no link to a particular launch call, so the result reaches the
            // caller only through this continuation. When no launchPurchaseFlow call is suspended,
            // verification and acknowledgement still run but the result is dropped.
            billingContinuation?.resume(result)
        }.invokeOnCompletion {
            // Runs on normal completion, on an exception and on cancellation, so the slot is freed
            // even when verification or acknowledgement throws.
            resetOnCompletion(it)
        }
    }

    /**
     * The reset state after the purchase is completed.
     */
    private fun resetOnCompletion(throwable: Throwable?) {
        // The throwable is ignored; every kind of completion resets the state in the same way.
        resetPurchaseState()
    }

    /**
     * Launches the purchase flow for a given product.
     */
    override suspend fun launchPurchaseFlow(
        activity: Activity,
        productDetails: ProductDetails,
        config: IAPConfig,
        accountId: String,
        offerToken: String?,
    ): PurchaseResult {
        // Claims the single purchase slot atomically. A concurrent call gets
        // ExistingPurchaseInProgress at once and leaves the active purchase's continuation, config
        // and accountId untouched.
        if (!purchaseInProgress.compareAndSet(false, true)) {
            return PurchaseResult.Error(
                type = PurchaseResult.Error.ErrorType.ExistingPurchaseInProgress,
                reason = "Another purchase is already in progress.",
            )
        }

        // The slot is already claimed here, so every early return must call resetPurchaseState;
        // otherwise all later purchases would get ExistingPurchaseInProgress.
        config.validate()?.let { errorMessage ->
            val error =
                PurchaseResult.Error(PurchaseResult.Error.ErrorType.InvalidConfig, errorMessage)
            resetPurchaseState()
            return error
        }
        // Kept on the instance because verifyPurchases runs from the listener, which receives no
        // per-call arguments. The next launch overwrites both values.
        this.config = config
        this.accountId = accountId
        val billingClient = billingClientProvider.get()
        if (billingClient == null) {
            val error = PurchaseResult.Error(
                type = PurchaseResult.Error.ErrorType.BillingClientNotReady,
                reason = "Billing client is not ready. Cannot launch purchase flow.",
            )
            resetPurchaseState()
            return error
        }

        val billingFlowParams = buildBillingFlowParams(productDetails, offerToken)

        val result = initiatePurchaseFlow(
            activity = activity,
            billingClient = billingClient,
            billingFlowParams = billingFlowParams,
        )
        // Runs for every outcome of initiatePurchaseFlow, including Cancelled and launch errors.
        resetPurchaseState()
        return result
    }

    /**
     * The BillingClient must deliver updates to this listener; otherwise an OK launch stays
     * suspended until it is cancelled.
     */
    override fun getPurchasesUpdatedListener(): PurchasesUpdatedListener {
        return purchasesUpdatedListener
    }

    /**
     * Acknowledges the purchases that have been verified.
     *
     * @param verifiedPurchases The result of a successful purchase verification.
     * @return A [PurchaseResult] indicating the outcome of the purchase acknowledgement.
     */
    private suspend fun acknowledgePurchases(verifiedPurchases: VerifyPurchasesResult.VerifyPurchasesSuccess): PurchaseResult {
        val purchase = verifiedPurchases.verifiedPurchases
        val acknowledgementResult = purchaseAcknowledger.acknowledgePurchases(purchase)
        when (acknowledgementResult) {
            is AcknowledgePurchasesResult.Success -> {
                // Combines the acknowledged purchase with the fields from verification. accountId
                // is taken from the verifier's accountIdentifier, not from the stored accountId.
                return PurchaseResult.Success(
                    verifiedPurchases = acknowledgementResult.acknowledgedPurchases,
                    simulatedData = verifiedPurchases.simulatedData,
                    linkData = verifiedPurchases.linkData,
                )
            }
            is AcknowledgePurchasesResult.Error -> {
                logger.withTag(loggerTag)
                    .error(
                        """
                    Purchase acknowledgement failed: ${acknowledgementResult.errorType}.
                    """.singleLine(),
                    )
                return PurchaseResult.Error(
                    type = PurchaseResult.Error.ErrorType.AcknowledgementFailed,
                    reason = """
                    Failed to acknowledge purchase. ${acknowledgementResult.errorType} was returned as an error.
                    """.singleLine(),
                )
            }
        }
    }

    /**
     * Builds the parameters for the billing flow.
     *
     * @param productDetails The details of the product to be purchased.
     * @return The billing flow parameters.
     */
    private fun buildBillingFlowParams(
        productDetails: ProductDetails,
        offerToken: String?,
    ): BillingFlowParams {
        val productDetailsParamsBuilder = BillingFlowParams.ProductDetailsParams.newBuilder()
            .setProductDetails(productDetails)

        // Set the offer token if provided and not blank.
        if (offerToken != null) {
            // An empty or whitespace-only token is treated like null, and no offer token is set.
            offerToken.takeIf { it.isNotBlank() }?.let { productDetailsParamsBuilder.setOfferToken(it) }
        }

        // Each flow carries exactly one product.
        return BillingFlowParams.newBuilder()
            .setProductDetailsParamsList(listOf(productDetailsParamsBuilder.build()))
            .build()
    }

    /**
     * Resets the purchase state to allow a new purchase to be initiated.
     */
    private fun resetPurchaseState() {
        purchaseInProgress.set(false)
        billingContinuation = null
    }

    /**
     * Handles the result of a purchase update from the billing client.
     *
     * @param billingResult The result of the purchase.
     * @param purchases The list of purchases made.
     * @return A [PurchaseResult] indicating the outcome of the purchase.
     */
    private suspend fun handlePurchasesUpdate(
        billingResult: BillingResult,
        purchases: List<sg.com.selsadex.platform.android.iap.core.Purchase>,
    ): PurchaseResult {
        return when (billingResult.responseCode) {
            BillingClient.BillingResponseCode.OK -> {
                // The verifier is never called with an empty list.
                if (purchases.isEmpty()) {
                    PurchaseResult.Error(
                        type = PurchaseResult.Error.ErrorType.Unknown,
                        reason = "Purchase completed, but no purchases were found to verify.",
                    )
                } else {
                    verifyPurchases(purchases)
                }
            }
            // A cancellation by the user is returned without logging, as it is not treated as a
            // failure.
            BillingClient.BillingResponseCode.USER_CANCELED -> {
                PurchaseResult.Cancelled
            }
            else -> {
                logger.withTag(loggerTag).error(
                    """
                    Purchase failed: ${billingResult.debugMessage}. 
                    Response code: ${billingResult.responseCode}.
                    """.singleLine(),
                )
                // Any other response code is logged and mapped through fromBillingResult.
                PurchaseResult.Error.fromBillingResult(billingResult)
            }
        }
    }

    /**
     * Launches the purchase flow and suspends until a result is available.
     *
     * @param activity The host activity.
     * @param billingClient The [BillingClient] instance.
     * @param billingFlowParams The parameters for the billing flow.
     * @return A [PurchaseResult] indicating the outcome of the operation.
     */
    private suspend fun initiatePurchaseFlow(
        activity: Activity,
        billingClient: BillingClient,
        billingFlowParams: BillingFlowParams,
    ): PurchaseResult {
        // Runs launchBillingFlow on dispatcher (IO by default) instead of the caller's context.
        val billingResult = withContext(dispatcher) {
            billingClient.launchBillingFlow(activity, billingFlowParams)
        }

        // OK here only means the Play purchase screen was launched; the outcome of the purchase
        // itself arrives later through the listener.
        return when (billingResult.responseCode) {
            BillingClient.BillingResponseCode.OK -> {
                // Wait for the purchases updated listener to deliver the result.
                suspendCancellableCoroutine<PurchaseResult> { continuation ->
                    billingContinuation = continuation
                    // If the caller is cancelled while waiting, the slot is released and the
                    // continuation cleared so a new purchase can start.
                    continuation.invokeOnCancellation {
                        resetPurchaseState()
                    }
                }
            }
            BillingClient.BillingResponseCode.USER_CANCELED -> {
                // User cancelled the purchase flow.
                PurchaseResult.Cancelled
            }
            else -> {
                logger.withTag(loggerTag).error(
                    """
                    Failed to launch purchase flow: ${billingResult.debugMessage}. 
                    Response code: ${billingResult.responseCode}.
                    """.singleLine(),
                )
                PurchaseResult.Error.fromBillingResult(billingResult)
            }
        }
    }

    /**
     * Verifies a list of purchases using the [PurchaseVerifier].
     *
     * @param purchases The list of purchases to verify.
     * @return The [PurchaseResult] from the verification process.
     */
    private suspend fun verifyPurchases(
        purchases: List<sg.com.selsadex.platform.android.iap.core.Purchase>,
    ): PurchaseResult {
        // Reads the config and accountId stored by the latest launch. accountId is still null if
        // no launch has happened yet.
        val verificationResult = purchaseVerifier.verify(purchases, config, accountId)
        when (verificationResult) {
            is VerifyPurchasesResult.VerifyPurchasesSuccess -> {
                return acknowledgePurchases(verificationResult)
            }
            is VerifyPurchasesResult.Error -> {
                logger.withTag(loggerTag).error(
                    """
                    Purchase verification failed: ${verificationResult.errorMessage}. 
                    Error type: ${verificationResult.errorType}.
                    """.singleLine(),
                )
                // The verifier's own error type is only logged; the caller always sees
                // VerificationFailed.
                return PurchaseResult.Error(
                    type = PurchaseResult.Error.ErrorType.VerificationFailed,
                    reason = verificationResult.errorMessage,
                )
            }
        }
    }
}
