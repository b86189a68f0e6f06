package sg.com.selsadex.platform.android.iap

import android.app.Activity
import androidx.test.core.app.ApplicationProvider
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import sg.com.selsadex.platform.android.commonutil.androidlogger.DefaultAndroidLogger
import sg.com.selsadex.platform.android.iap.core.BillingPhase
import sg.com.selsadex.platform.android.iap.core.ProductInfo
import sg.com.selsadex.platform.android.iap.core.ProductType
import sg.com.selsadex.platform.android.iap.core.PurchaseResult
import sg.com.selsadex.platform.android.iap.core.QueryProductsResult
import sg.com.selsadex.platform.android.iap.core.SubscriptionBasePlanInfo
import sg.com.selsadex.platform.android.iap.core.QueryPurchasesResult

@RunWith(RobolectricTestRunner::class)
class IAPClientImplTest {
    @Test
    fun withoutThePlayStoreNothingIsOwnedAndNothingCanBeBought() = runBlocking {
        val client = IAPClientImpl(ApplicationProvider.getApplicationContext(), DefaultAndroidLogger(), IAPClient.BackendServiceRoute.BAAS)
        client.updateConfig { baseUrl = "http://127.0.0.1:1/"; serviceCode = "bt-digital"; deviceId = "device-1" }
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()

        val purchases = client.queryPurchases() as QueryPurchasesResult.Error
        assertEquals(QueryPurchasesResult.Error.ErrorType.BillingClientNotReady, purchases.errorType)

        val result = client.launchPurchaseFlow(activity, FakeBillingClient.subscription("bt_monthly"), "account-1", "offer-1")
        assertEquals(PurchaseResult.Error.ErrorType.BillingClientNotReady, (result as PurchaseResult.Error).type)
    }

    @Test
    fun storeSubscriptionBecomesAProductWithItsBasePlanAndPrice() = runBlocking {
        val billing = FakeBillingClient(products = listOf(FakeBillingClient.subscription("bt_monthly")))
        val client = IAPClientImpl(ApplicationProvider.getApplicationContext(), DefaultAndroidLogger(), IAPClient.BackendServiceRoute.BAAS) { billing }

        val product = (client.queryProducts(listOf("bt_monthly"), ProductType.Subscription) as QueryProductsResult.Success).products.single()

        assertEquals(ProductType.Subscription, product.productType)
        val plan = (product.productInfo as ProductInfo.SubscriptionProductInfo).basePlans.single() as SubscriptionBasePlanInfo
        assertEquals("monthly", plan.basePlanId)
        val phase = plan.billingPhases.single() as BillingPhase
        assertEquals(BillingPhase.RenewalType.AutoRenewing, phase.renewalType)
        assertEquals(9_990_000L, phase.price.amountMicros)
        assertEquals("SGD", phase.price.currencyCode)
    }
}
