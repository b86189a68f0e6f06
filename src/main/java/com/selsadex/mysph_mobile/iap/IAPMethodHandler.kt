/*
 * Bridges Flutter method-channel calls to an in-app-purchase linker and its billing client. Each
 * public call resolves the current ComponentActivity, starts a coroutine in that activity's
 * lifecycleScope on the injected dispatcher, and answers through the MethodChannel.Result it was
 * given; purchase outcomes are also pushed as status maps through PurchaseEventStreamHandler.
 * enableIAPLinking is a separate suspend path: it runs the mutex-guarded one-time setupIfNeeded,
 * waits for the activity to reach RESUMED, then for the billing client, then runs a bounded retry
 * of the verify flow. A successful verify sets a flag that turns later calls into no-ops, and
 * product details are flattened into primitive maps by mapProductToFlutter.
 */
package com.selsadex.mysph_mobile.iap

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.util.Base64
import android.view.Window
import android.view.WindowManager
import android.widget.ProgressBar
import androidx.activity.ComponentActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ProcessLifecycleOwner
import androidx.lifecycle.lifecycleScope
import com.selsadex.flutter.flutter_sph_mobile.ui.iap.DefaultIAPScreenConfigProvider
import com.selsadex.mysph_mobile.iap.util.IAPUtils
import com.selsadex.mysph_mobile.usecase.LoginManagerUseCase
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext
import org.json.JSONObject
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import sg.com.selsadex.platform.android.iap.IAPClient
import sg.com.selsadex.platform.android.iap.core.BillingPhase
import sg.com.selsadex.platform.android.iap.core.Product
import sg.com.selsadex.platform.android.iap.core.ProductInfo
import sg.com.selsadex.platform.android.iap.core.ProductType
import sg.com.selsadex.platform.android.iap.core.Purchase
import sg.com.selsadex.platform.android.iap.core.QueryProductsResult
import sg.com.selsadex.platform.android.iap.core.QueryPurchasesResult
import sg.com.selsadex.platform.android.iaplinker.IAPLinker
import sg.com.selsadex.platform.android.iaplinker.core.LinkPurchaseFlowResult
import sg.com.selsadex.platform.android.iaplinker.core.LinkVerifyFlowResult
import io.flutter.plugin.common.MethodChannel

/**
 * IAPMethodHandler: Handles Method Channel calls from Flutter.
 *
 * Provides:
 * - getProducts: Fetch subscription products from Google Play
 * - purchase: Show the LinkFlow purchase prompt
 * - restore: Restore purchases
 * - getActivePurchaseProductIds: Get currently active purchase product IDs
 */
class IAPMethodHandler(
    private val getActivity: () -> Activity?,
    private val purchaseEventStreamHandler: PurchaseEventStreamHandler,
    private val dispatcher: CoroutineDispatcher = Dispatchers.Main.immediate
) : KoinComponent {
    
    /**
     * Resolved lazily from Koin on first use; the linker's client backs every billing query made
     * through getIapClient.
     */
    private val iapLinker: IAPLinker by inject()
    private val loginManagerUseCase: LoginManagerUseCase by inject()
    /**
     * Serializes setupIfNeeded so concurrent enableIAPLinking calls cannot register the lifecycle
     * twice; isInitialized is checked and set only while this lock is held.
     */
    private val mutex = Mutex()
    @Volatile private var isInitialized = false
    /** True after enableIAPLinking's verify flow has succeeded. */
    private var isLinkingEnabled = false

    /**
     * Reads the linker's client on every call instead of caching it, so each query uses whatever
     * client the linker currently holds.
     */
    private fun getIapClient(): IAPClient = iapLinker.client

    private companion object {
        /**
         * Resume wait: 5_000 ms polled every 100 ms gives at most about 50 lifecycle checks before
         * enableIAPLinking throws.
         */
        private const val RESUME_WAIT_TIMEOUT_MS = 5_000L
        private const val RESUME_WAIT_POLL_MS = 100L
        /** Maximum wait for the BillingClient to become ready before verifying. */
        private const val BILLING_READY_TIMEOUT_MS = 25_000L
        /**
         * Billing readiness: 25_000 ms polled every 250 ms allows roughly 100 queryPurchases
         * probes.
         */
        private const val BILLING_READY_POLL_MS = 250L
        /** Verify attempts while the BillingClient reports BillingClientNotReady. */
        private const val VERIFY_FLOW_BILLING_RETRY_MAX = 5
        /**
         * Five attempts with 400 ms between them add at most four delays, 1.6 s in total, on top
         * of the verify calls themselves.
         */
        private const val VERIFY_FLOW_BILLING_RETRY_DELAY_MS = 400L
    }

    /**
     * Polls [IAPClient.queryPurchases] until it no longer reports [QueryPurchasesResult.Error.ErrorType.BillingClientNotReady],
     * or until [BILLING_READY_TIMEOUT_MS]. Other errors mean "ready enough"; verify may still fail with a precise error.
     */
    private suspend fun awaitBillingClientReadyForVerify(): Boolean {
        // The deadline is wall-clock, so a probe still running when it passes can push the total
        // wait past 25 s by that probe's duration.
        val deadline = System.currentTimeMillis() + BILLING_READY_TIMEOUT_MS
        while (System.currentTimeMillis() < deadline) {
            // queryPurchases serves only as a readiness probe here; the purchases it returns are
            // discarded.
            when (val r = getIapClient().queryPurchases()) {
                is QueryPurchasesResult.Success -> return true
                is QueryPurchasesResult.Error -> {
                    // Any error other than BillingClientNotReady counts as ready, so the later
                    // verify call reports the precise failure itself.
                    if (r.errorType != QueryPurchasesResult.Error.ErrorType.BillingClientNotReady) {
                        return true
                    }
                }
            }
            // delay suspends rather than blocking the thread, and cancelling the caller also stops
            // this loop.
            delay(BILLING_READY_POLL_MS)
        }
        // False only when every probe inside the window reported BillingClientNotReady.
        return false
    }
    
    /**
     * Create the loading dialog shown while fetching products.
     */
    private fun createLoadingDialog(activity: android.app.Activity): Dialog {
        // The dialog is bound to the activity window and must be shown and dismissed on the main
        // thread; purchase creates it inside a coroutine on the injected dispatcher, which
        // defaults to Main.immediate.
        val dialog = Dialog(activity)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        // Not cancelable, so back presses and outside touches cannot close the spinner; only
        // purchase dismisses it.
        dialog.setCancelable(false)
        // A transparent window background leaves just the spinner visible.
        dialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        
        val progressBar = ProgressBar(activity).apply {
            isIndeterminate = true
        }
        dialog.setContentView(progressBar)
        dialog.window?.setLayout(
            WindowManager.LayoutParams.WRAP_CONTENT,
            WindowManager.LayoutParams.WRAP_CONTENT
        )
        
        return dialog
    }
    
    /**
     * Decode JWT claims from a token string.
     */
    private fun decodeJWTClaims(jwt: String): Map<String, Any?>? {
        // A JWT has the form header.payload.signature; only the payload segment is read, and the
        // signature is not checked.
        val parts = jwt.split(".")
        // A token with no dot yields null, and the caller then adds no claims.
        if (parts.size < 2) return null
        
        return try {
            // Maps the base64url alphabet onto standard Base64 before decoding.
            var base64 = parts[1]
                .replace("-", "+")
                .replace("_", "/")
            
            // Add padding if needed
            val remainder = base64.length % 4
            // Example: a 10-character payload has remainder 2, so "==" is appended to make 12
            // characters.
            if (remainder > 0) {
                base64 += "=".repeat(4 - remainder)
            }
            
            val decoded = Base64.decode(base64, Base64.DEFAULT)
            val jsonString = String(decoded, Charsets.UTF_8)
            // JSONObject throws when the payload is not a JSON object, and the catch below turns
            // that into null.
            val jsonObject = JSONObject(jsonString)
            
            // Convert to Map
            val map = mutableMapOf<String, Any?>()
            // opt keeps raw JSON values, so numbers stay numbers and nested objects stay
            // JSONObject; the only caller keeps just String values.
            jsonObject.keys().forEach { key ->
                map[key] = jsonObject.opt(key)
            }
            map
        } catch (e: Exception) {
            null
        }
    }
    
    /**
     * Get device ID from SharedPreferences.
     */
    private fun getDeviceIdFromPreferences(): String? {
        // Reads through the current activity's application context, so it returns null when no
        // activity is attached.
        val activity = getActivity()
        val context = activity?.applicationContext ?: return null
        
        // Try Flutter SharedPreferences first
        val flutterPrefs = context.getSharedPreferences(
            "${context.packageName}_preferences",
            Context.MODE_PRIVATE
        )
        val flutterDeviceId = flutterPrefs.getString("flutter.device_id", null)
        // An empty string counts as absent, so the native file is checked next.
        if (!flutterDeviceId.isNullOrEmpty()) {
            return flutterDeviceId
        }
        
        // Fallback: native login SharedPreferences
        val nativePrefs = context.getSharedPreferences("my_sph_login_preferences", Context.MODE_PRIVATE)
        val nativeDeviceId = nativePrefs.getString("device_id", null)
        if (!nativeDeviceId.isNullOrEmpty()) {
            return nativeDeviceId
        }
        
        // Null when neither file has a non-empty value.
        return null
    }
    
    /**
     * Send purchase success event with the keys:
     * - status, originaltransid, aovisitorid, deviceid, providertype, usertype
     */
    private suspend fun sendPurchaseSuccessEvent() {
        // The map starts with only status; every other key is added only when a non-empty value
        // exists, so Flutter may receive a different set of keys on each event.
        val event = mutableMapOf<String, Any>("status" to "success")
        
        // Read the login token; claims are extracted from it below
        val token = try {
            // require may throw; catching Throwable here lets the success event go out even when
            // login data cannot be read, since the purchase has already completed.
            val loginUseCase = loginManagerUseCase.require()
            val loginData = loginUseCase.getLoginData()
            loginData?.token
        } catch (_: Throwable) {
            // Login data unavailable; send the event without token claims
            null
        }
        
        if (token != null) {
            // A null claims map makes the loop below add nothing.
            val claims = decodeJWTClaims(token)
            
            // Only non-empty String claims are copied; a claim held as a number or an object, such
            // as a numeric usertype, is dropped.
            listOf("originaltransid", "aovisitorid", "deviceid", "providertype", "usertype").forEach { key ->
                (claims?.get(key) as? String)?.takeIf { it.isNotEmpty() }?.let {
                    event[key] = it
                }
            }
        }
        
        // deviceid - Android Secure ID overrides the token claim
        val activity = getActivity()
        val context = activity?.applicationContext
        if (context != null) {
            // ANDROID_ID replaces any deviceid claim when it is non-empty; with no activity, the
            // claim value from the token stays.
            val androidId = android.provider.Settings.Secure.getString(
                context.contentResolver,
                android.provider.Settings.Secure.ANDROID_ID
            )
            if (androidId.isNullOrEmpty().not()) {
                event["deviceid"] = androidId
            }
        }
        
        // Send the event through the purchase event stream
        purchaseEventStreamHandler.sendEvent(event)
    }
    
    /**
     * Lazy one-time setup of the IAPLinker.
     */
    private suspend fun setupIfNeeded(activity: ComponentActivity) {
        // Checking and setting inside the lock means a second caller waits and then sees
        // isInitialized as true.
        mutex.withLock {
            // Returning from inside withLock still releases the mutex.
            if (isInitialized) return
            
            // Activity.getApplication can be null before the activity is attached, so setup fails
            // with an exception in that case.
            val applicationContext = activity.application
                ?: throw IllegalStateException("No Application available for enableIAPLinking")
            
            // Get email from login data
            val loginUseCase = loginManagerUseCase.require()
            // getLoginData is called here, and any exception from require or getLoginData leaves
            // setup unfinished.
            val loginData = loginUseCase.getLoginData()
            val email = loginData?.emailAddress ?: ""
            
            // A new config provider is built for each call, and its setup parameters act as the
            // lifecycle listener.
            val params = DefaultIAPScreenConfigProvider().setupParameters()
            
            // Registers against the process lifecycle rather than the activity's, so the
            // registration is app-wide and is not tied to this activity.
            iapLinker.registerLifecycle(
                application = applicationContext,
                lifecycle = ProcessLifecycleOwner.get().lifecycle,
                listener = params
            )
            
            // Set only after registration returns, so if anything above throws the flag stays
            // false and the next call tries again.
            isInitialized = true
        }
    }
    
    /**
     * Enable IAP linking (verify subscription).
     * Ensures setup and waits for Activity to be in RESUMED before calling verify().
     */
    suspend fun enableIAPLinking() = withContext(dispatcher) {
        // Once a verify has succeeded, later calls return immediately; nothing shown here clears
        // the flag.
        if (isLinkingEnabled) return@withContext
        
        // Without a ComponentActivity this returns quietly instead of raising, unlike the channel
        // methods, which report ACTIVITY_UNAVAILABLE.
        val activity = getActivity() as? ComponentActivity
            ?: return@withContext
        
        // Setup must finish before the verify flow runs, because it registers the linker's
        // lifecycle listener.
        setupIfNeeded(activity)
        
        // Wait for Activity to reach RESUMED within timeout
        val start = System.currentTimeMillis()
        val deadline = start + RESUME_WAIT_TIMEOUT_MS
        // Example: an activity held in STARTED for the whole 5 s makes this loop throw after about
        // 50 polls.
        while (!activity.lifecycle.currentState.isAtLeast(Lifecycle.State.RESUMED)) {
            if (System.currentTimeMillis() >= deadline) {
                throw IllegalStateException("Activity not RESUMED within ${RESUME_WAIT_TIMEOUT_MS}ms for enableIAPLinking")
            }
            delay(RESUME_WAIT_POLL_MS)
        }

        // Runs only after RESUMED; the worst case before verify starts is about 5 s of resume wait
        // plus 25 s of billing wait.
        if (!awaitBillingClientReadyForVerify()) {
            throw IllegalStateException("BillingClient not ready within ${BILLING_READY_TIMEOUT_MS}ms")
        }

        // Retry ErrorType.BillingClientNotReady a bounded number of times.
        when (val result = launchVerifyFlowWithBillingRetries(activity)) {
            is LinkVerifyFlowResult.Success -> {
                // Only Success sets the flag; an Error is rethrown as IllegalStateException
                // combining errorType and message, so the caller sees every failure as an
                // exception.
                isLinkingEnabled = true
            }
            is LinkVerifyFlowResult.Error -> throw IllegalStateException("${result.errorType}: ${result.message}")
        }
    }

    /**
     * Runs the verify flow with the same parameters up to VERIFY_FLOW_BILLING_RETRY_MAX times,
     * retrying only when billing is not ready.
     */
    private suspend fun launchVerifyFlowWithBillingRetries(
        activity: ComponentActivity
    ): LinkVerifyFlowResult {
        // An exception from require propagates out through enableIAPLinking.
        val loginUseCase = loginManagerUseCase.require()
        val loginData = loginUseCase.getLoginData()
        val email = loginData?.emailAddress ?: ""
        // The linker's verify flow reports no purchase of its own, so no success event is sent here.
        val params = DefaultIAPScreenConfigProvider().verifyFlowParameters()
        // attempt runs from 0 to VERIFY_FLOW_BILLING_RETRY_MAX - 1.
        repeat(VERIFY_FLOW_BILLING_RETRY_MAX) { attempt ->
            when (val r = iapLinker.launchVerifyFlow(activity, params)) {
                is LinkVerifyFlowResult.Success -> return r
                is LinkVerifyFlowResult.Error -> {
                    // Example: when billing is not ready on attempts 0 through 3, each waits 400
                    // ms; a not-ready error on attempt 4 is returned as is.
                    if (r.errorType == LinkVerifyFlowResult.Error.ErrorType.BillingClientNotReady &&
                        attempt < VERIFY_FLOW_BILLING_RETRY_MAX - 1
                    ) {
                        delay(VERIFY_FLOW_BILLING_RETRY_DELAY_MS)
                        // return@repeat ends this attempt only, and the loop moves on to the next
                        // one.
                        return@repeat
                    }
                    // Any other error type ends the retries immediately.
                    return r
                }
            }
        }
        // Reached only when VERIFY_FLOW_BILLING_RETRY_MAX is zero or less, because the final
        // attempt always returns its own result.
        return LinkVerifyFlowResult.Error(
            LinkVerifyFlowResult.Error.ErrorType.Unknown,
            "enableIAPLinking: verify retry exhausted"
        )
    }
    
    /**
     * Get IDs of currently active purchases.
     */
    fun getActivePurchaseProductIds(result: MethodChannel.Result) {
        // The same activity guard starts every channel method; no coroutine is launched when it
        // fails.
        val activity = getActivity() as? ComponentActivity
        if (activity == null) {
            result.error(
                IAPErrorCode.ACTIVITY_UNAVAILABLE.code,
                "ComponentActivity not available",
                null
            )
            return
        }
        
        // The coroutine belongs to the activity's lifecycleScope, so destroying the activity
        // cancels it, and the result may then go unanswered.
        activity.lifecycleScope.launch(dispatcher) {
            when (val queryResult = getIapClient().queryPurchases()) {
                is QueryPurchasesResult.Success -> {
                    // Keeps only Purchased entries, so pending ones are excluded; distinct
                    // collapses repeats, so two purchases of the same product yield one id.
                    val activeProductIds = queryResult.purchases
                        .filter { it.purchaseState == Purchase.PurchaseState.Purchased }
                        .map { it.productId }
                        .distinct()
                    result.success(activeProductIds)
                }
                is QueryPurchasesResult.Error -> {
                    // The error code is the name of the errorType enum constant.
                    result.error(
                        queryResult.errorType.name,
                        queryResult.errorMessage,
                        null
                    )
                }
            }
        }
    }
    
    /**
     * Fetch product details from Google Play.
     */
    fun getProducts(productIdentifiers: List<String>, result: MethodChannel.Result) {
        val activity = getActivity() as? ComponentActivity
        if (activity == null) {
            result.error(
                IAPErrorCode.ACTIVITY_UNAVAILABLE.code,
                "ComponentActivity not available",
                null
            )
            return
        }
        
        activity.lifecycleScope.launch(dispatcher) {
            try {
                // Every identifier is queried as a subscription.
                when (val queryResult = getIapClient().queryProducts(
                    productIds = productIdentifiers,
                    productType = ProductType.Subscription
                )) {
                    is QueryProductsResult.Success -> {
                        // Filter to only include products with valid subscription offers
                        val products = queryResult.products
                            .filter { productDetails ->
                                val subscriptionData = productDetails.productInfo as? ProductInfo.SubscriptionProductInfo
                                // Products without base plans are removed here, and mapNotNull
                                // then drops any product that mapProductToFlutter rejects.
                                subscriptionData?.basePlans?.isNotEmpty() == true
                            }
                            .mapNotNull { productDetails ->
                                mapProductToFlutter(productDetails)
                            }
                        
                        result.success(products)
                    }
                    is QueryProductsResult.Empty -> {
                        // An empty query is reported as a success with an empty list, not as an
                        // error.
                        result.success(emptyList<Map<String, Any?>>())
                    }
                    is QueryProductsResult.Error -> {
                        result.error(
                            queryResult.responseCode?.toString() ?: IAPErrorCode.FETCH_ERROR.code,
                            queryResult.errorMessage,
                            null
                        )
                    }
                }
            } catch (e: Exception) {
                // Exceptions thrown anywhere in the query or mapping are reported as FETCH_ERROR
                // with the exception message.
                result.error(
                    IAPErrorCode.FETCH_ERROR.code,
                    e.message,
                    null
                )
            }
        }
    }

    /**
     * Start a purchase flow for the given product.
     */
    fun purchase(productIdentifier: String, result: MethodChannel.Result) {
        val activity = getActivity() as? ComponentActivity
        if (activity == null) {
            result.error(
                IAPErrorCode.ACTIVITY_UNAVAILABLE.code,
                "ComponentActivity not available",
                null
            )
            return
        }

        activity.lifecycleScope.launch(dispatcher) {
            // Get email for purchase flow
            val loginUseCase = loginManagerUseCase.require()
            val loginData = loginUseCase.getLoginData()
            val email = loginData?.emailAddress ?: ""

            // Get purchase flow parameters with callbacks
            val params = DefaultIAPScreenConfigProvider().purchaseFlowParameters(productIdentifier, productIdentifier)

            // Created before the try so that the catch block can dismiss it.
            val loadingDialog = createLoadingDialog(activity)
            
            try {
                // Shown before the product query; each exit from this try dismisses it before
                // reporting.
                loadingDialog.show()
                
                // Fetch products
                val queryResult = getIapClient().queryProducts(
                    productIds = listOf(productIdentifier),
                    productType = ProductType.Subscription
                )

                // The Empty and Error results, and a Success with no products, all reach the run
                // block with a null product.
                @Suppress("NAME_SHADOWING")
                val product = when (queryResult) {
                    is QueryProductsResult.Success -> queryResult.products.firstOrNull()
                    else -> null
                } ?: run {
                    // Failure path: dismiss the spinner, answer the channel with
                    // PRODUCT_NOT_FOUND, push a failed event, then end the coroutine.
                    loadingDialog.dismiss()
                    result.error(
                        IAPErrorCode.PRODUCT_NOT_FOUND.code,
                        "Product '$productIdentifier' is not available in Google Play.",
                        null
                    )
                    purchaseEventStreamHandler.sendEvent(
                        mapOf("status" to "failed", "error" to "Product not found")
                    )
                    return@launch
                }

                // Get subscription offer token
                val subscriptionData = product.productInfo as? ProductInfo.SubscriptionProductInfo
                // Takes the first base plan's token; unlike getProducts, its billing phases are
                // not checked here.
                val offerToken = subscriptionData?.basePlans?.firstOrNull()?.token

                // A product with no subscription info or no base plan fails here with
                // NO_SUBSCRIPTION_TOKEN.
                if (offerToken == null) {
                    loadingDialog.dismiss()
                    result.error(
                        IAPErrorCode.NO_SUBSCRIPTION_TOKEN.code,
                        "No subscription token available",
                        null
                    )
                    purchaseEventStreamHandler.sendEvent(
                        mapOf("status" to "failed", "error" to "No subscription token")
                    )
                    return@launch
                }

                // Launch purchase flow
                val flowResult = iapLinker.launchPurchaseFlow(
                    flowContext = activity,
                    productId = productIdentifier,
                    subscriptionToken = offerToken,
                    listener = params
                )

                // The spinner stays up until launchPurchaseFlow returns, whatever the outcome.
                loadingDialog.dismiss()

                when (flowResult) {
                    is LinkPurchaseFlowResult.Success -> {
                        // The linker hands back only server-verified purchases; the event channel tells of it.
                        sendPurchaseSuccessEvent()
                        // On success the stream event is sent before the channel is answered; the
                        // cancel branch below does these in the opposite order.
                        result.success(null)
                    }
                    is LinkPurchaseFlowResult.Cancelled -> {
                        result.success(null) // Cancel is reported as a result, not an error
                        purchaseEventStreamHandler.sendEvent(
                            mapOf("status" to "cancelled")
                        )
                    }
                    is LinkPurchaseFlowResult.Error -> {
                        // The same message goes to both the channel error and the failed event,
                        // falling back to a fixed text when it is null.
                        val msg = flowResult.message ?: "Purchase failed"
                        result.error(IAPErrorCode.PURCHASE_ERROR.code, msg, null)
                        purchaseEventStreamHandler.sendEvent(
                            mapOf("status" to "failed", "error" to msg)
                        )
                    }
                }
            } catch (e: Exception) {
                // Exceptions after the dialog is created become PURCHASE_ERROR, and the exception
                // message is also sent to the stream.
                loadingDialog.dismiss()
                result.error(
                    IAPErrorCode.PURCHASE_ERROR.code,
                    e.message,
                    null
                )
                purchaseEventStreamHandler.sendEvent(
                    mapOf("status" to "failed", "error" to (e.message ?: "Unknown error"))
                )
            }
        }
    }

    /**
     * Restore purchases.
     */
    fun restore(result: MethodChannel.Result) {
        val activity = getActivity() as? ComponentActivity
        if (activity == null) {
            result.error(
                IAPErrorCode.ACTIVITY_UNAVAILABLE.code,
                "ComponentActivity not available",
                null
            )
            return
        }

        activity.lifecycleScope.launch(dispatcher) {
            try {
                // The return value is not inspected; restore reports success whenever this call
                // returns without throwing.
                getIapClient().restorePurchases()
                
                result.success(null)
            } catch (e: Exception) {
                // Only exceptions reach the channel as RESTORE_ERROR.
                result.error(
                    IAPErrorCode.RESTORE_ERROR.code,
                    e.message,
                    null
                )
            }
        }
    }

    /**
     * Map a ProductDetails to a Flutter-compatible map with the pricing fields.
     */
    private fun mapProductToFlutter(product: Product): Map<String, Any?>? {
        // A product that is not a subscription maps to null, and getProducts then drops it.
        val subscriptionData = product.productInfo as? ProductInfo.SubscriptionProductInfo ?: return null
        
        // Take the first offer; it must have at least one pricing phase
        val offer = subscriptionData.basePlans.firstOrNull() ?: return null
        // Only the first base plan is used, and it needs at least one phase.
        val phases = offer.billingPhases
        if (phases.isEmpty()) return null
        
        // originPricingPhase: Prefer the AutoRenewing phase, else the first phase
        val originPricingPhase = phases.find { 
            // Example: phases [limited trial, monthly AutoRenewing] give the monthly phase as the
            // origin price.
            it.renewalType == BillingPhase.RenewalType.AutoRenewing 
        } ?: phases.firstOrNull() ?: return null
        
        // introPricingPhase: the first platform provider's limited or non-renewing phase, if any
        val platformProvider = offer.offers.firstOrNull()
        // Only the first offer of that base plan is searched for an introductory phase.
        val platformPhases = platformProvider?.billingPhases ?: emptyList()
        
        // Example: offer phases [AutoRenewingLimited at a reduced price, AutoRenewing] give the
        // reduced phase as the intro price.
        val introPricingPhase = platformPhases.find { 
            it.renewalType == BillingPhase.RenewalType.AutoRenewingLimited || 
            it.renewalType == BillingPhase.RenewalType.NonRenewing 
        }

        // The amount is in micros; formatCurrency turns it into a pair, and a null result drops
        // the whole product.
        val originMicros = originPricingPhase.price.amountMicros
        val originCurrency = originPricingPhase.price.currencyCode
        
        // Only the second component, the numeric price, is kept.
        val (_, originPriceDouble) = IAPUtils.formatCurrency(originCurrency, originMicros) ?: return null
        
        val introPriceDouble = if (introPricingPhase != null) {
            val introMicros = introPricingPhase.price.amountMicros
            val introCurrency = introPricingPhase.price.currencyCode
            // When formatting fails, introPrice becomes null and is removed by the filter below.
            IAPUtils.formatCurrency(introCurrency, introMicros)?.second
        } else null

        // originPeriodUnit and introPeriodUnit carry billingCycleCount as a Long.
        // hasIntroductoryPrice requires an intro phase with a positive cycle count, and the other
        // intro fields default to "" or 0 when there is none.
        val map = mapOf(
            "productIdentifier" to product.id,
            "title" to product.title,
            "description" to product.description,
            "subscriptionToken" to offer.token,
            "originPrice" to originPriceDouble,
            "originPriceCurrencyCode" to originCurrency,
            "originPricePeriod" to originPricingPhase.billingPeriod,
            "originPeriodUnit" to originPricingPhase.billingCycleCount.toLong(),
            "hasIntroductoryPrice" to (introPricingPhase != null && introPricingPhase.billingCycleCount > 0),
            "introPrice" to introPriceDouble,
            "introPriceCurrencyCode" to (introPricingPhase?.price?.currencyCode ?: ""),
            "introPricePeriod" to (introPricingPhase?.billingPeriod ?: ""),
            "introPeriodUnit" to (introPricingPhase?.billingCycleCount?.toLong() ?: 0L)
        )
        
        // Keys whose value is null are dropped; for example, a product with no intro phase has no
        // introPrice key but still carries the empty intro currency and period.
        return map.filterValues { it != null }
    }
    
}
