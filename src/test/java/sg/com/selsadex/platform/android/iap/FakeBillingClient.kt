package sg.com.selsadex.platform.android.iap

import android.app.Activity
import com.android.billingclient.api.*

/** Test double of the store's billing client: answers the calls the library makes with the test's data. */
class FakeBillingClient(
    private val ackCode: (String) -> Int = { BillingClient.BillingResponseCode.OK },
    private val purchasesPerQuery: ArrayDeque<List<Purchase>> = ArrayDeque(),
    private val queryCode: Int = BillingClient.BillingResponseCode.OK,
    private val launchCode: Int = BillingClient.BillingResponseCode.OK,
    private val products: List<ProductDetails> = emptyList(),
) : BillingClient() {
    val acknowledgedTokens = mutableListOf<String>()
    @Volatile var launches = 0

    private fun result(code: Int) = BillingResult.newBuilder().setResponseCode(code).setDebugMessage("code $code").build()

    override fun acknowledgePurchase(params: AcknowledgePurchaseParams, listener: AcknowledgePurchaseResponseListener) {
        val code = ackCode(params.purchaseToken)
        if (code == BillingResponseCode.OK) acknowledgedTokens += params.purchaseToken
        listener.onAcknowledgePurchaseResponse(result(code))
    }

    override fun queryPurchasesAsync(params: QueryPurchasesParams, listener: PurchasesResponseListener) {
        listener.onQueryPurchasesResponse(result(queryCode), purchasesPerQuery.removeFirstOrNull().orEmpty())
    }

    override fun getConnectionState() = ConnectionState.CONNECTED
    override fun isReady() = true
    override fun isFeatureSupported(feature: String): BillingResult = TODO()
    override fun launchBillingFlow(activity: Activity, params: BillingFlowParams): BillingResult = result(launchCode).also { launches++ }
    override fun showAlternativeBillingOnlyInformationDialog(a: Activity, l: AlternativeBillingOnlyInformationDialogListener): BillingResult = TODO()
    override fun showExternalOfferInformationDialog(a: Activity, l: ExternalOfferInformationDialogListener): BillingResult = TODO()
    override fun showInAppMessages(a: Activity, p: InAppMessageParams, l: InAppMessageResponseListener): BillingResult = TODO()
    override fun consumeAsync(p: ConsumeParams, l: ConsumeResponseListener) = TODO()
    override fun createAlternativeBillingOnlyReportingDetailsAsync(l: AlternativeBillingOnlyReportingDetailsListener) = TODO()
    override fun createExternalOfferReportingDetailsAsync(l: ExternalOfferReportingDetailsListener) = TODO()
    override fun endConnection() {}
    override fun getBillingConfigAsync(p: GetBillingConfigParams, l: BillingConfigResponseListener) = TODO()
    override fun isAlternativeBillingOnlyAvailableAsync(l: AlternativeBillingOnlyAvailabilityListener) = TODO()
    override fun isExternalOfferAvailableAsync(l: ExternalOfferAvailabilityListener) = TODO()
    override fun queryProductDetailsAsync(p: QueryProductDetailsParams, l: ProductDetailsResponseListener) =
        l.onProductDetailsResponse(result(BillingResponseCode.OK), products)
    override fun queryPurchaseHistoryAsync(p: QueryPurchaseHistoryParams, l: PurchaseHistoryResponseListener) = TODO()
    override fun queryPurchaseHistoryAsync(t: String, l: PurchaseHistoryResponseListener) = TODO()
    override fun queryPurchasesAsync(t: String, l: PurchasesResponseListener) = TODO()
    override fun querySkuDetailsAsync(p: SkuDetailsParams, l: SkuDetailsResponseListener) = TODO()
    override fun startConnection(l: BillingClientStateListener) = TODO()

    companion object {
        /** A subscription's store details as Play returns them. */
        fun subscription(product: String): ProductDetails = ProductDetails::class.java.getDeclaredConstructor(String::class.java)
            .apply { isAccessible = true }
            .newInstance(
                """{"productId":"$product","type":"subs","title":"Digital","name":"Digital","description":"All articles",
                   "subscriptionOfferDetails":[{"basePlanId":"monthly","offerIdToken":"offer-1","offerTags":[],
                   "pricingPhases":[{"priceAmountMicros":9990000,"priceCurrencyCode":"SGD","formattedPrice":"S$9.99",
                   "billingPeriod":"P1M","recurrenceMode":1}]}]}"""
            )

        /** A store purchase as Play returns it (JSON + signature). */
        fun playPurchase(token: String, product: String, acknowledged: Boolean = false, state: Int = 0) = Purchase(
            """{"orderId":"GPA.$token","packageName":"sg.test","productId":"$product","productIds":["$product"],
               "purchaseTime":1,"purchaseState":$state,"purchaseToken":"$token","acknowledged":$acknowledged}""",
            "sig"
        )
    }
}
