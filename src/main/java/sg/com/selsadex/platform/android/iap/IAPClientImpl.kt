package sg.com.selsadex.platform.android.iap

import android.app.Activity
import android.content.Context
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.PendingPurchasesParams
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.PurchasesUpdatedListener
import com.android.billingclient.api.QueryProductDetailsParams
import kotlin.coroutines.resume
import kotlinx.coroutines.suspendCancellableCoroutine
import sg.com.selsadex.platform.android.commonutil.androidbuild.DeviceAndroidBuildImpl
import sg.com.selsadex.platform.android.commonutil.androidlogger.AndroidLogger
import sg.com.selsadex.platform.android.iap.api.baas.BaasServiceClientImpl
import sg.com.selsadex.platform.android.iap.api.idpf.IdpfServiceClientImpl
import sg.com.selsadex.platform.android.iap.connectionhandler.BillingClientConnectionHandler
import sg.com.selsadex.platform.android.iap.connectionhandler.LinearRetryStrategy
import java.io.IOException
import sg.com.selsadex.platform.android.iap.api.idpf.IdpfLinkPurchaseRequest
import sg.com.selsadex.platform.android.iap.core.LinkPurchasesResult
import sg.com.selsadex.platform.android.iap.core.Product
import sg.com.selsadex.platform.android.iap.core.Purchase
import sg.com.selsadex.platform.android.iap.core.ProductType
import sg.com.selsadex.platform.android.iap.core.PurchaseResult
import sg.com.selsadex.platform.android.iap.core.QueryProductsResult
import sg.com.selsadex.platform.android.iap.core.QueryPurchasesResult
import sg.com.selsadex.platform.android.iap.core.VerifyPurchasesResult
import sg.com.selsadex.platform.android.iap.purchaseflow.PurchaseFlowHandlerImpl
import sg.com.selsadex.platform.android.iap.purchasequery.QueryPurchasesHandlerImpl
import sg.com.selsadex.platform.android.iap.verifypurchase.BaasVerifyPurchasesHandler
import sg.com.selsadex.platform.android.iap.verifypurchase.IdpfVerifyPurchasesHandler
import sg.com.selsadex.platform.android.iap.verifypurchase.VerifyPurchasesHandler
import unnamed.BillingClientProvider
import unnamed.PurchaseFlowHandler

class IAPClientImpl internal constructor(
    applicationContext: Context,
    logger: AndroidLogger,
    backendServiceRoute: IAPClient.BackendServiceRoute,
    billingClientFactory: (PurchasesUpdatedListener) -> BillingClient,
) : IAPClient {
    constructor(
        applicationContext: Context,
        logger: AndroidLogger,
        backendServiceRoute: IAPClient.BackendServiceRoute,
    ) : this(applicationContext, logger, backendServiceRoute, { listener ->
        BillingClient.newBuilder(applicationContext)
            .setListener(listener)
            .enablePendingPurchases(PendingPurchasesParams.newBuilder().enableOneTimeProducts().build())
            .build()
    })

    private val config = IAPConfig()
    private val connectionHandler = BillingClientConnectionHandler(logger, TAG, LinearRetryStrategy())
    private val billingClientProvider = BillingClientProvider { connectionHandler.getReadyBillingClient() }
    private val queryHandler = QueryPurchasesHandlerImpl(logger, TAG, billingClientProvider)
    private val verifyHandler: VerifyPurchasesHandler = when (backendServiceRoute) {
        IAPClient.BackendServiceRoute.BAAS -> BaasVerifyPurchasesHandler(
            applicationContext, logger, TAG, queryHandler, BaasServiceClientImpl(), DeviceAndroidBuildImpl(),
        )
        IAPClient.BackendServiceRoute.IDPF -> IdpfVerifyPurchasesHandler(logger, TAG, queryHandler, IdpfServiceClientImpl())
    }
    private val purchaseFlowHandler: PurchaseFlowHandler = PurchaseFlowHandlerImpl(
        logger = logger,
        loggerTag = TAG,
        billingClientProvider = billingClientProvider,
        purchaseVerifier = { purchases, config, accountId -> verifyHandler.verifyPurchases(purchases, config, accountId) },
    )

    init {
        connectionHandler.withBillingClient(billingClientFactory(purchaseFlowHandler.getPurchasesUpdatedListener()))
    }

    override fun updateConfig(block: IAPConfig.() -> Unit) {
        config.block()
    }

    override fun bindLifecycle(lifecycle: Lifecycle) {
        lifecycle.addObserver(object : DefaultLifecycleObserver {
            override fun onCreate(owner: LifecycleOwner) = connectionHandler.start()

            override fun onDestroy(owner: LifecycleOwner) = connectionHandler.end()
        })
    }

    override suspend fun queryProducts(productIds: List<String>, productType: ProductType): QueryProductsResult {
        if (productIds.isEmpty()) return QueryProductsResult.Empty
        val billingClient = connectionHandler.getReadyBillingClient()
            ?: return QueryProductsResult.Error("Billing client is not ready. Cannot query products.")
        val params = QueryProductDetailsParams.newBuilder()
            .setProductList(
                productIds.map {
                    QueryProductDetailsParams.Product.newBuilder().setProductId(it).setProductType(productType.productType).build()
                }
            )
            .build()
        val (billingResult, details) = suspendCancellableCoroutine { continuation ->
            billingClient.queryProductDetailsAsync(params) { result, list -> continuation.resume(result to list) }
        }
        return when {
            billingResult.responseCode != BillingClient.BillingResponseCode.OK -> QueryProductsResult.Error.from(billingResult)
            details.isEmpty() -> QueryProductsResult.Empty
            else -> QueryProductsResult.Success(details.map { Product.FACTORY.fromDetails(it) }, details)
        }
    }

    override suspend fun queryPurchases(): QueryPurchasesResult = queryHandler.queryPurchases()

    override suspend fun restorePurchases(context: String?): VerifyPurchasesResult =
        verifyHandler.verifyActivePurchases(config.copy(), context)

    override suspend fun linkPurchases(jwtToken: String, purchases: List<Purchase>): LinkPurchasesResult {
        config.validate()?.let { return LinkPurchasesResult.Error(LinkPurchasesResult.Error.ErrorType.InvalidConfig, it) }
        return try {
            val response = IdpfServiceClientImpl()
                .createService(config.baseUrl, config.buildType == IAPConfig.BuildType.DEBUG)
                .linkPurchase(jwtToken, config.apiKey, IdpfLinkPurchaseRequest(purchases.map { it.purchaseToken }))
            val body = response.body()
            if (response.isSuccessful && body != null) {
                LinkPurchasesResult.Success(body)
            } else {
                LinkPurchasesResult.Error(LinkPurchasesResult.Error.ErrorType.ServerError, "Linking refused (${response.code()})")
            }
        } catch (e: IOException) {
            LinkPurchasesResult.Error(LinkPurchasesResult.Error.ErrorType.NetworkError, e.message ?: "Network error")
        }
    }

    override suspend fun launchPurchaseFlow(
        activity: Activity,
        productDetails: ProductDetails,
        accountId: String,
        offerToken: String?,
    ): PurchaseResult = purchaseFlowHandler.launchPurchaseFlow(activity, productDetails, config.copy(), accountId, offerToken)

    private companion object {
        const val TAG = "IAPClient"
    }
}
