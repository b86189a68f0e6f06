package sg.com.selsadex.platform.android.iap.purchasequery

import com.android.billingclient.api.BillingClient
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import sg.com.selsadex.platform.android.commonutil.androidlogger.DefaultAndroidLogger
import sg.com.selsadex.platform.android.iap.FakeBillingClient
import sg.com.selsadex.platform.android.iap.core.Purchase
import sg.com.selsadex.platform.android.iap.core.QueryPurchasesResult

@RunWith(RobolectricTestRunner::class)
class QueryPurchasesHandlerImplTest {
    @Test
    fun mergesSubscriptionAndOneTimePurchases() = runBlocking {
        val client = FakeBillingClient(purchasesPerQuery = ArrayDeque(listOf(
            listOf(FakeBillingClient.playPurchase("s1", "monthly", acknowledged = true)),
            listOf(FakeBillingClient.playPurchase("o1", "issue", state = 4)),
        )))
        val result = QueryPurchasesHandlerImpl(DefaultAndroidLogger(), "IAP", { client }).queryPurchases()
        val purchases = (result as QueryPurchasesResult.Success).purchases
        assertEquals(listOf("s1", "o1"), purchases.map { it.purchaseToken })
        assertEquals("monthly", purchases[0].subscriptionId)
        assertTrue(purchases[0].isAcknowledged)
        assertEquals(Purchase.PurchaseState.Purchased, purchases[0].purchaseState)
        assertEquals(Purchase.PurchaseState.Pending, purchases[1].purchaseState)
    }

    @Test
    fun storeErrorIsReported() = runBlocking {
        val client = FakeBillingClient(queryCode = BillingClient.BillingResponseCode.SERVICE_UNAVAILABLE)
        val result = QueryPurchasesHandlerImpl(DefaultAndroidLogger(), "IAP", { client }).queryPurchases()
        assertEquals(BillingClient.BillingResponseCode.SERVICE_UNAVAILABLE, (result as QueryPurchasesResult.Error).responseCode)
    }
}
