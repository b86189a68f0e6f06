/*
 * Bridges a Flutter-facing in-app purchase interface to an Android billing client and a purchase
 * linker, answering each public call through the callback it was given. setup refreshes the client
 * configuration on every call and, on its first run, may build the linker early; buyProduct builds
 * it on demand through requireLinker, where a shared Mutex allows only one creation. Products from
 * the client are mapped to PlatformProduct, with formatted full and introductory prices and the
 * token that buyProduct later hands to the linker. Purchase outcomes are either sent as Panoptes
 * events or stored in PendingAndroidPurchaseTransactionType, depending on the service code in
 * AppConfig.
 */
package com.selsadex.flutter.flutter_sph_mobile.iap

import android.app.Activity
import android.app.Dialog
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.ViewGroup
import android.view.Window
import android.widget.ProgressBar
import androidx.activity.ComponentActivity
import androidx.lifecycle.ProcessLifecycleOwner
import androidx.lifecycle.lifecycleScope
import com.selsadex.flutter.flutter_sph_mobile.config.AppConfig
import com.selsadex.flutter.flutter_sph_mobile.domains.managers.UserSessionManager
import com.selsadex.flutter.flutter_sph_mobile.models.UserPayload
import com.selsadex.flutter.flutter_sph_mobile.ui.iap.DefaultIAPScreenConfigProvider
import com.selsadex.flutter.flutter_sph_mobile.ui.iap.IAPScreenConfigProvider
import com.selsadex.flutter.flutter_sph_mobile.usecase.IAPLinkerUseCase
import com.selsadex.flutter.flutter_sph_mobile.usecase.LoginManagerUseCase
import com.selsadex.flutter.flutter_sph_mobile.util.Utils
import java.text.NumberFormat
import java.util.Currency
import java.util.Locale
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import sg.com.selsadex.platform.android.commonutil.androidlogger.DefaultAndroidLogger
import sg.com.selsadex.platform.android.iap.IAPClient
import sg.com.selsadex.platform.android.iap.core.BillingPhase
import sg.com.selsadex.platform.android.iap.core.Product
import sg.com.selsadex.platform.android.iap.core.ProductInfo
import sg.com.selsadex.platform.android.iap.core.ProductType
import sg.com.selsadex.platform.android.iap.core.Purchase
import sg.com.selsadex.platform.android.iap.core.QueryProductsResult
import sg.com.selsadex.platform.android.iap.core.QueryPurchasesResult
import sg.com.selsadex.platform.android.iaplinker.IAPLinker
import sg.com.selsadex.platform.android.iaplinker.IAPLinkerImpl
import sg.com.selsadex.platform.android.iaplinker.core.LinkPurchaseFlowResult
import sg.com.selsadex.platform.android.panoptes.Panoptes
import sg.com.selsadex.platform.android.panoptes.core.PanoptesEvent
import sg.com.selsadex.platform.android.panoptes.core.payload.PanoptesPayloadKey
import unnamed.FlutterError
import unnamed.IapService
import unnamed.PlatformProduct

/**
 * getActivity is called again at the start of each request, so a recreated activity is picked up;
 * when it returns null, the request fails with IllegalStateException and no coroutine is launched.
 */
class IAPServiceImpl(
    private val getActivity: () -> ComponentActivity?,
    private val dispatcher: CoroutineDispatcher = Dispatchers.Main.immediate
) : IapService, KoinComponent {

    /**
     * Volatile so a flag set inside one coroutine is seen by later setup calls; it is read and
     * written only while mutex is held.
     */
    @Volatile
    private var isInitialized = false
    /**
     * Shared by setup and requireLinker; kotlinx Mutex is not reentrant, so neither holds it while
     * calling the other.
     */
    private val mutex = Mutex()
    /**
     * Each injected dependency is looked up in Koin on first access, not when the object is
     * constructed.
     */
    private val iapClient: IAPClient by inject()
    private val loginManagerUseCase: LoginManagerUseCase by inject()
    private val panoptes: Panoptes by inject()
    private val iapLinkerUseCase: IAPLinkerUseCase by inject()
    private val userSessionManager: UserSessionManager by inject()
    /**
     * Uses an optional Koin binding and falls back to the default provider when none is
     * registered; the lookup happens once, on first use.
     */
    private val screenConfigProvider: IAPScreenConfigProvider by lazy {
        getKoin()
            .getOrNull<IAPScreenConfigProvider>()
            ?: DefaultIAPScreenConfigProvider()
    }

    /**
     * Reports a null activity to onFail and skips block; otherwise runs block right away with the
     * activity.
     */
    private fun withActivity(
        onFail: (Result<Any?>) -> Unit,
        block: (ComponentActivity) -> Unit
    ) {
        val activity = getActivity()
        if (activity == null) {
            onFail(Result.failure(IllegalStateException("Activity reference is null")))
            return
        }
        block(activity)
    }

    private fun toPlatformList(products: List<Product>): List<PlatformProduct> =
        products.mapNotNull { product -> product.toPlatform() }

    // ----- Mappers & helpers ---------------------------------------------------------------
    private fun Product.toPlatform(): PlatformProduct? {
        // Products that are not subscriptions, or that have no base plan or no billing phases, map
        // to null, and toPlatformList drops them.
        val subscription = productInfo as? ProductInfo.SubscriptionProductInfo ?: return null
        val basePlan = subscription.basePlans.firstOrNull() ?: return null
        val phases = basePlan.billingPhases
        if (phases.isEmpty()) return null

        // Determine the renewing (full price) phase — first AUTO_RENEWING, fallback to first item
        val renewingPhase = phases.firstOrNull { it.renewalType == BillingPhase.RenewalType.AutoRenewing }
            ?: phases.firstOrNull()
            ?: return null

        // Determine a trial/intro phase — first limited or non-renewing phase of the base plan,
        // otherwise taken from the first offer that has one
        val basePlanTrialPhase = phases.firstOrNull { phase ->
            phase.renewalType == BillingPhase.RenewalType.AutoRenewingLimited ||
            phase.renewalType == BillingPhase.RenewalType.NonRenewing
        }
        // Offers are searched only when the base plan has no trial phase, so an offer token can be
        // chosen only in that case.
        val trialOffer = if (basePlanTrialPhase == null) {
            basePlan.offers.firstOrNull { offer ->
                offer.billingPhases.any { phase ->
                    phase.renewalType == BillingPhase.RenewalType.AutoRenewingLimited ||
                    phase.renewalType == BillingPhase.RenewalType.NonRenewing
                }
            }
        } else {
            null
        }
        // Example: base phases [NonRenewing P1W at 0 micros, AutoRenewing P1M at 9_990_000] give
        // renewing = P1M and trial = P1W from the base plan, with trialOffer left null.
        val trialPhase = basePlanTrialPhase ?: trialOffer
            ?.billingPhases
            ?.firstOrNull { phase ->
                phase.renewalType == BillingPhase.RenewalType.AutoRenewingLimited ||
                phase.renewalType == BillingPhase.RenewalType.NonRenewing
            }

        // Format renewing price
        val renewingCurrency = renewingPhase.price.currencyCode
        val renewingMicros = renewingPhase.price.amountMicros
        // A blank currency code or an unformattable price drops the whole product, not just the
        // price fields.
        val (formattedPrice, priceAmount, currencySymbol) = formatCurrency(renewingCurrency, renewingMicros) ?: return null

        // Format intro pricing if available
        var introPrice: String? = null
        var introAmount: Double? = null
        if (trialPhase != null) {
            val trialMicros = trialPhase.price.amountMicros
            // A blank trial currency borrows the renewing currency, so a free phase still formats
            // in the plan's currency.
            val trialCurrency = trialPhase.price.currencyCode.ifEmpty { renewingCurrency }
            val formatted = formatCurrency(trialCurrency, trialMicros)
            if (formatted != null) {
                introPrice = formatted.first
                introAmount = formatted.second
            }
        }

        // Determine keyToken: use separate offer token if intro exists, otherwise base plan token
        val keyToken = if (trialPhase != null && trialPhase.billingCycleCount > 0 && introAmount != null) {
            trialOffer?.token ?: basePlan.token
        } else {
            basePlan.token
        }

        return PlatformProduct(
            productId = this.id,
            title = this.title,
            description = this.description,
            price = formattedPrice,
            priceAmount = priceAmount,
            currencyCode = renewingCurrency,
            currencySymbol = currencySymbol,
            billingPeriod = renewingPhase.billingPeriod,
            billingCycleCount = renewingPhase.billingCycleCount.toLong(),
            introductoryPrice = introPrice,
            introductoryPriceAmount = introAmount,
            introductoryBillingPeriod = trialPhase?.billingPeriod,
            introductoryBillingCycleCount = trialPhase?.billingCycleCount?.toLong(),
            hasIntroductoryOffer = (trialPhase != null && trialPhase.billingCycleCount > 0 && introAmount != null),
            subscriptionToken = keyToken
        )
    }

    /**
     * Micros are millionths: 4_990_000 becomes 4.99, formatted in the default locale's style with
     * the given currency; Currency.getInstance throws for an unknown code, and that exception
     * reaches the caller's catch block.
     */
    private fun formatCurrency(currencyCode: String?, priceMicros: Long?): Triple<String, Double, String>? {
        if (currencyCode.isNullOrBlank() || priceMicros == null) return null
        val amount = priceMicros / 1_000_000.0
        val currency = Currency.getInstance(currencyCode)
        val formatter = NumberFormat.getCurrencyInstance(Locale.getDefault()).apply {
            this.currency = currency
        }
        val formatted = formatter.format(amount)
        return Triple(formatted, amount, currency.symbol)
    }

    /**
     * Uses double-checked creation: a linker that already exists is returned without locking, and
     * the check is repeated under the mutex so that concurrent callers create only one linker.
     */
    private suspend fun requireLinker(activity: ComponentActivity): IAPLinker {
        return existingLinkerWithLiveAnalytics() ?: mutex.withLock {
            existingLinkerWithLiveAnalytics() ?: run {
                // A thrown exception here propagates to the caller: buyProduct reports it as a
                // failure, while setup swallows it.
                if (!loginManagerUseCase.isConfigured()) {
                    throw IllegalStateException("Auth not configured — configure() must be called before purchasing")
                }

                val application =
                    activity.application ?: throw IllegalStateException("No Application available")
                // Legacy service codes hand Panoptes to the linker unchanged; all other codes wrap
                // it in IapLinkerScreenViewGate, which is installed on the application first.
                val linkerLifecyclePanoptes = if (AppConfig.serviceCode in LEGACY_SNAPSHOT_SERVICE_CODES) {
                    panoptes
                } else {
                    IapLinkerScreenViewGate(panoptes).also { it.install(application) }
                }

                iapLinkerUseCase.initOnce(
                    IAPLinkerImpl(
                        logger = DefaultAndroidLogger(),
                        client = iapClient,
                        authManager = loginManagerUseCase.require(),
                        panoptes = linkerLifecyclePanoptes
                    )
                )

                // initOnce is expected to have stored the linker, so require() returns it; the
                // steps below run only on the call that created it.
                val iapLinker = iapLinkerUseCase.require()
                installStLiveAnalyticsProviderIfNeeded()

                // A failure while sending analytics or in the verify flow is swallowed, so
                // lifecycle registration still happens and the linker is still returned.
                runCatching {
                    if (AppConfig.serviceCode in LEGACY_SNAPSHOT_SERVICE_CODES) {
                        // Legacy codes get a single payload snapshot taken now; other codes rely
                        // instead on the live provider installed just above.
                        val loginData = loginManagerUseCase.getOrNull()?.getLoginData()

                        iapLinkerUseCase.updateAnalyticsByUserPayload(
                            UserPayload(
                                visitorId = loginData?.aoVisitorId ?: "",
                                deviceId = resolvedDeviceId(),
                                svc = loginData?.serviceflags ?: "",
                                visitorCategory = loginData?.visitorCategory ?: ""
                            )
                        )
                    }

                    iapLinker.launchVerifyFlow(
                        activity,
                        screenConfigProvider.verifyFlowParameters()
                    )
                }

                // Registers on the process lifecycle rather than the activity lifecycle, so the
                // registration outlives the activity passed in.
                iapLinker.registerLifecycle(
                    application,
                    ProcessLifecycleOwner.get().lifecycle,
                    screenConfigProvider.setupParameters()
                )

                iapLinker
            }
        }
    }

    /**
     * Example: when usePushId is set and pushId is "  ", trimming leaves it empty, so the trimmed
     * deviceId is used instead.
     */
    private fun resolvedDeviceId(): String =
        if (AppConfig.usePushId) {
            AppConfig.pushId.trim().ifEmpty { AppConfig.deviceId.trim() }
        } else {
            AppConfig.deviceId.trim()
        }

    /**
     * The provider is installed again each time an existing linker is returned.
     */
    private suspend fun existingLinkerWithLiveAnalytics(): IAPLinker? =
        iapLinkerUseCase.getOrNull()?.also {
            installStLiveAnalyticsProviderIfNeeded()
        }

    /**
     * Legacy codes return early and never get a live provider; their analytics come from the
     * snapshot in requireLinker.
     */
    private suspend fun installStLiveAnalyticsProviderIfNeeded() {
        if (AppConfig.serviceCode in LEGACY_SNAPSHOT_SERVICE_CODES) return
        loginManagerUseCase.getOrNull()?.getLoginData()
        // The lambda builds a new payload each time it is called, so later login or session
        // changes show up without reinstalling it.
        iapLinkerUseCase.setAnalyticsDataProvider {
            buildUserPayload()
        }
    }

    /**
     * Non-empty login data wins over the session payload for visitorId, svc and visitorCategory.
     * For deviceId the session payload comes first, then resolvedDeviceId. Missing values become
     * "" or, for the category, "anonymous".
     */
    private fun buildUserPayload(): UserPayload {
        val loginData = loginManagerUseCase.getOrNull()?.cachedLoginData
        val payload = userSessionManager.userPayload
        return UserPayload(
            visitorId = loginData?.aoVisitorId?.takeIf { it.isNotEmpty() }
                ?: payload?.visitorId
                ?: "",
            deviceId = payload?.deviceId?.takeIf { it.isNotEmpty() }
                ?: resolvedDeviceId(),
            svc = loginData?.serviceflags?.takeIf {
                // An empty login serviceflags value falls through to the session svc; the session
                // values for visitorId and svc are not checked for emptiness.
                it.isNotEmpty()
            } ?: payload?.svc ?: "",
            visitorCategory = loginData?.visitorCategory?.takeIf { it.isNotEmpty() }
                ?: payload?.visitorCategory?.takeIf { it.isNotEmpty() }
                ?: "anonymous"
        )
    }

    /**
     * Returns the two identity keys that both purchase events append. It applies the same
     * fallbacks as buildUserPayload, and a failure reading cached login data counts as no login
     * data.
     */
    private fun purchaseAnalyticsIdentity(): Map<String, String> {
        val loginData = runCatching {
            loginManagerUseCase.getOrNull()?.cachedLoginData
        }.getOrNull()
        val payload = userSessionManager.userPayload
        val visitorCategory = loginData
            ?.visitorCategory
            ?.takeIf { it.isNotEmpty() }
            ?: payload?.visitorCategory?.takeIf { it.isNotEmpty() }
            ?: "anonymous"
        val deviceId = payload
            ?.deviceId
            ?.takeIf { it.isNotEmpty() }
            ?: resolvedDeviceId()
        return mapOf(
            "deviceId" to deviceId,
            "visitorCategory" to visitorCategory
        )
    }

    /**
     * The label follows the purchase's own sandbox flag, not the build or the service code.
     */
    private fun transactionTypeFor(purchase: Purchase): String =
        if (purchase.isSandbox) {
            TRANSACTION_TYPE_SANDBOX
        } else {
            TRANSACTION_TYPE_PRODUCTION
        }

    /**
     * A prefix check that ignores case, unlike the exact, case-sensitive match against
     * LEGACY_SNAPSHOT_SERVICE_CODES.
     */
    private fun flutterOwnsAndroidPurchaseOutcome(): Boolean =
        AppConfig.serviceCode.startsWith("ST", ignoreCase = true)

    private fun dispatchPurchaseOutcome(
        productDetails: PlatformProduct,
        purchase: Purchase? = null
    ) {
        // For matching codes no event is sent from here; a successful purchase's order id and
        // transaction type are stored instead, and a failure leaves the stored values untouched.
        if (flutterOwnsAndroidPurchaseOutcome()) {
            purchase?.let {
                PendingAndroidPurchaseTransactionType.orderId = it.orderId
                PendingAndroidPurchaseTransactionType.type = transactionTypeFor(it)
            }
            return
        }

        if (purchase != null) {
            sendPurchaseSuccessEvent(purchase, productDetails)
        } else {
            sendPurchaseFailEvent(productDetails)
        }
    }

    /**
     * The dialog cannot be cancelled, so it stays until dismissLoadingDialog is called; its
     * transparent window holds just an indeterminate spinner.
     */
    private fun createLoadingDialog(activity: Activity): Dialog {
        return Dialog(activity).apply {
            requestWindowFeature(Window.FEATURE_NO_TITLE)
            setCancelable(false)
            window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            setContentView(
                ProgressBar(activity).apply {
                    isIndeterminate = true
                }
            )
            window?.setLayout(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
        }
    }

    /**
     * Checking isShowing lets both the success path and the catch path call this without knowing
     * whether the other already dismissed it.
     */
    private fun dismissLoadingDialog(dialog: Dialog) {
        if (dialog.isShowing) {
            dialog.dismiss()
        }
    }

    /**
     * Reads AppConfig each time it is called, so a changed device id or key reaches the client
     * before setup and before each purchase.
     */
    private fun refreshIapClientConfig() {
        iapClient.updateConfig {
            // The purchase API is the identity platform's (setting mysph.accounts.url).
            baseUrl = System.getProperty("mysph.accounts.url", "https://api.idp.example/")
            apiKey = AppConfig.idpfApiKey
            serviceCode = AppConfig.serviceCode
            appName = AppConfig.appName
            deviceId = resolvedDeviceId()
        }
    }

    // ----- Public API ----------------------------------------------------------------------
    override fun setup(callback: (Result<Any?>) -> Unit) {
        // Runs in the process lifecycle scope, so setup does not depend on a live activity until
        // the optional linker step.
        ProcessLifecycleOwner.get().lifecycleScope.launch(dispatcher) {
            try {
                // Only the config refresh and the flag are guarded. The lock is released before
                // requireLinker runs, because that method takes the same non-reentrant mutex.
                mutex.withLock {
                    refreshIapClientConfig()
                    if (isInitialized) {
                        callback(Result.success(Unit))
                        // Returning from inside withLock still releases the lock; repeat calls
                        // only refresh the config and report success.
                        return@launch
                    }
                    // The flag is set before the linker attempt, so a first setup with
                    // unconfigured login never tries again; buyProduct then creates the linker on
                    // demand.
                    isInitialized = true
                }

                if (loginManagerUseCase.isConfigured()) {
                    val activity = getActivity()
                    if (activity != null) {
                        // Errors creating the linker are ignored here, so setup still reports
                        // success.
                        runCatching { requireLinker(activity) }
                    }
                }

                callback(Result.success(Unit))
            } catch (exception: Exception) {
                callback(
                    Result.failure(
                        FlutterError("UNHANDLED_EXCEPTION", exception.localizedMessage ?: "Unknown error")
                    )
                )
            }
        }
    }

    override fun fetchProducts(productIds: List<String>, callback: (Result<Any?>) -> Unit) {
        val activity = getActivity()
        if (activity == null) {
            callback(Result.failure(IllegalStateException("Activity reference is null")))
            return
        }

        activity.lifecycleScope.launch(dispatcher) {
            try {
                when (val result = iapClient.queryProducts(
                    productIds = productIds,
                    productType = ProductType.Subscription
                )) {
                    is QueryProductsResult.Success -> {
                        // Keeps only subscription products that have at least one base plan;
                        // toPlatformList may drop more, so the result can be shorter than
                        // productIds.
                        val filtered = result.products
                            .groupBy { it.productType }[ProductType.Subscription]
                            ?.filter { product ->
                                val subInfo = product.productInfo as? ProductInfo.SubscriptionProductInfo
                                subInfo?.basePlans?.isNotEmpty() == true
                            }
                            .orEmpty()
                        val mapped = toPlatformList(filtered)
                        callback(Result.success(mapped))
                    }
                    is QueryProductsResult.Empty -> {
                        callback(Result.success(emptyList<PlatformProduct>()))
                    }
                    is QueryProductsResult.Error -> {
                        callback(
                            Result.failure(
                                FlutterError(result.responseCode?.toString() ?: "QUERY_PRODUCTS_FAILED", result.errorMessage)
                            )
                        )
                    }
                }
            } catch (exception: Exception) {
                callback(Result.failure(FlutterError("UNHANDLED_EXCEPTION", exception.localizedMessage ?: "Unknown exception")))
            }
        }
    }

    override fun getActivePurchaseProductIds(callback: (Result<Any?>) -> Unit) {
        val activity = getActivity()
        if (activity == null) {
            callback(Result.failure(IllegalStateException("Activity reference is null")))
            return
        }

        activity.lifecycleScope.launch(dispatcher) {
            callback(runCatching {
                // A query error yields an empty list, not a failure; only thrown exceptions become
                // failures through runCatching.
                when (val result = iapClient.queryPurchases()) {
                    is QueryPurchasesResult.Success -> result.purchases.map { it.productId }
                    is QueryPurchasesResult.Error -> emptyList()
                }
            })
        }
    }

    override fun isSubscriptionActive(callback: (Result<Any?>) -> Unit) {
        val activity = getActivity()
        if (activity == null) {
            callback(Result.failure(IllegalStateException("Activity reference is null")))
            return
        }

        activity.lifecycleScope.launch(dispatcher) {
            callback(runCatching {
                // True when any purchase is returned, whatever its product id; a query error
                // reports false.
                when (val result = iapClient.queryPurchases()) {
                    is QueryPurchasesResult.Success -> result.purchases.isNotEmpty()
                    is QueryPurchasesResult.Error -> false
                }
            })
        }
    }

    override fun buyProduct(productDetails: PlatformProduct, callback: (Result<Any?>) -> Unit) {
        val activity = getActivity()
        if (activity == null) {
            callback(Result.failure(IllegalStateException("Activity reference is null")))
            return
        }
        activity.lifecycleScope.launch(dispatcher) {
            // Created before try so the catch block can dismiss it; it is shown only after the
            // config refresh.
            val loadingDialog = createLoadingDialog(activity)
            try {
                refreshIapClientConfig()
                loadingDialog.show()
                val token = productDetails.subscriptionToken
                // A missing token goes to the catch block, which reports UNHANDLED_EXCEPTION and a
                // failed outcome.
                if (token == null) {
                    throw IllegalStateException("Missing subscription token")
                }
                val linker = requireLinker(activity)
                val flowResult = linker.launchPurchaseFlow(
                    activity,
                    productDetails.productId,
                    token,
                    screenConfigProvider.purchaseFlowParameters(
                        productId = productDetails.productId,
                        productTitle = productDetails.title
                    )
                )

                // Dismissed once the flow returns, before any result is dispatched or sent back.
                dismissLoadingDialog(loadingDialog)
                when (flowResult) {
                    is LinkPurchaseFlowResult.Success -> {
                        // Only a purchase whose product id matches the requested one counts; any
                        // other returned purchases are ignored.
                        val purchase = flowResult.purchases.firstOrNull { purchase ->
                            purchase.productId ==
                                productDetails.productId
                        }
                        if (purchase != null) {
                            dispatchPurchaseOutcome(productDetails, purchase)
                            callback(Result.success(Utils.toPlatformTransactionDetails(purchase)))
                        } else {
                            dispatchPurchaseOutcome(productDetails)
                            callback(Result.failure(
                                FlutterError(
                                    code = "PURCHASE_NOT_FOUND",
                                    message = "No verified purchase found for productId=${productDetails.productId}"
                                )
                            ))
                        }
                    }
                    is LinkPurchaseFlowResult.Cancelled -> {
                        dispatchPurchaseOutcome(productDetails)
                        callback(Result.failure(
                            FlutterError(
                                code = "CANCELED_PURCHASE",
                                message = "Purchase Canceled"
                            )
                        ))
                    }
                    is LinkPurchaseFlowResult.Error -> {
                        // An error type missing from the table falls back to the generic message,
                        // while the error code is always the enum's name.
                        val message = mapOf(
                            LinkPurchaseFlowResult.Error.ErrorType.InvalidConfig to "In-app purchase setup is incomplete.",
                            LinkPurchaseFlowResult.Error.ErrorType.ExistingPurchaseInProgress to "A purchase is already in progress.",
                            LinkPurchaseFlowResult.Error.ErrorType.ProductDetailsNotFound to "This product is currently unavailable.",
                            LinkPurchaseFlowResult.Error.ErrorType.BillingClientNotReady to "Billing service is not ready.",
                            LinkPurchaseFlowResult.Error.ErrorType.NetworkError to "Network connection error.",
                            LinkPurchaseFlowResult.Error.ErrorType.ItemAlreadyOwned to "You already own this subscription.",
                            LinkPurchaseFlowResult.Error.ErrorType.ItemUnavailable to "This item is not available for purchase.",
                            LinkPurchaseFlowResult.Error.ErrorType.VerificationFailed to "Purchase verification failed.",
                            LinkPurchaseFlowResult.Error.ErrorType.AcknowledgementFailed to "Purchase acknowledgement failed.",
                            LinkPurchaseFlowResult.Error.ErrorType.Unknown to "Unexpected error occurred."
                        )[flowResult.errorType] ?: "Unexpected error occurred."

                        dispatchPurchaseOutcome(productDetails)
                        callback(Result.failure(
                            FlutterError(
                                code = flowResult.errorType.name,
                                message = message
                            )
                        ))
                    }
                }

            } catch (e: Exception) {
                // Any exception, including one from requireLinker, is recorded as a failed outcome
                // and sent back with no message.
                dismissLoadingDialog(loadingDialog)
                dispatchPurchaseOutcome(productDetails)
                callback(Result.failure(FlutterError("UNHANDLED_EXCEPTION")))
            }
        }
    }

    override fun restorePurchase(callback: (Result<Any?>) -> Unit) {
        val activity = getActivity()
        if (activity == null) {
            callback(Result.failure(IllegalStateException("Activity reference is null")))
            return
        }
        activity.lifecycleScope.launch(dispatcher) {
            try {
                // Success is reported once the call returns; whatever the restore produces is not
                // sent back through the callback.
                iapClient.restorePurchases()
                callback(Result.success(Unit))
            } catch (e: Exception) {
                callback(Result.failure(FlutterError("UNHANDLED_EXCEPTION")))
            }
        }
    }

    fun sendPurchaseSuccessEvent(purchase: Purchase, productDetails: PlatformProduct) {
        // With an introductory offer the reported value is the intro amount: an intro price of 0.0
        // on a 9.99 plan reports 0.0, and priceAmount is used only when the intro amount is null.
        val called = if (productDetails.hasIntroductoryOffer) {
            productDetails.introductoryPriceAmount ?: productDetails.priceAmount
        } else {
            productDetails.priceAmount
        }
        panoptes.sendEvent(
            PanoptesEvent.PurchaseSuccess,
            mutableMapOf<String, Any>(
                PanoptesPayloadKey.Singular.ProductId.value to productDetails.productId,
                PanoptesPayloadKey.GoogleAnalytics.Currency.value to productDetails.currencyCode,
                PanoptesPayloadKey.GoogleAnalytics.Value.value to called,
                PanoptesPayloadKey.GoogleAnalytics.Items.value to listOf(
                    mapOf(
                        "item_id" to productDetails.productId,
                        "item_name" to productDetails.title,
                        "price" to called
                    )
                ),
                TRANSACTION_TYPE_KEY to transactionTypeFor(purchase),
                "screen_name" to IAP_SCREEN_NAME
            ).apply {
                // The identity keys are added after the fixed entries, and the transaction id is
                // included only when the purchase has an order id.
                putAll(purchaseAnalyticsIdentity())
                purchase.orderId?.let {
                    put(PanoptesPayloadKey.GoogleAnalytics.TransactionId.value, it)
                }
            }
        )
    }

    fun sendPurchaseFailEvent(productDetails: PlatformProduct) {
        // Uses the same value rule as the success event, but adds no items, transaction type or
        // transaction id.
        val called = if (productDetails.hasIntroductoryOffer) {
            productDetails.introductoryPriceAmount ?: productDetails.priceAmount
        } else {
            productDetails.priceAmount
        }
        panoptes.sendEvent(
            PanoptesEvent.PurchaseFail,
            mutableMapOf<String, Any>(
                PanoptesPayloadKey.Singular.ProductId.value to productDetails.productId,
                PanoptesPayloadKey.GoogleAnalytics.Currency.value to productDetails.currencyCode,
                PanoptesPayloadKey.GoogleAnalytics.Value.value to called,
                "screen_name" to IAP_SCREEN_NAME
            ).apply {
                putAll(purchaseAnalyticsIdentity())
            }
        )
    }

    private companion object {
        /**
         * Sent as screen_name on both the success and the fail event.
         */
        private const val IAP_SCREEN_NAME = "skyscraper"
        private const val TRANSACTION_TYPE_KEY = "transaction_type"
        private const val TRANSACTION_TYPE_PRODUCTION = "production"
        private const val TRANSACTION_TYPE_SANDBOX = "sandbox"
        private const val TRANSACTION_TYPE_DEVELOPMENT = "development"
        /**
         * Exact, case-sensitive codes. They choose unwrapped Panoptes for the linker and a
         * one-time analytics snapshot, and they skip the live analytics provider.
         */
        val LEGACY_SNAPSHOT_SERVICE_CODES = setOf("bh", "tm")
    }
}
