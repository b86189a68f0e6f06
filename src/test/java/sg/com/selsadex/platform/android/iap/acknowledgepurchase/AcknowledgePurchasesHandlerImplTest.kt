package sg.com.selsadex.platform.android.iap.acknowledgepurchase

import com.android.billingclient.api.BillingClient
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import sg.com.selsadex.platform.android.commonutil.androidlogger.DefaultAndroidLogger
import sg.com.selsadex.platform.android.iap.FakeBillingClient
import sg.com.selsadex.platform.android.iap.core.Purchase

@RunWith(RobolectricTestRunner::class)
class AcknowledgePurchasesHandlerImplTest {
    private val p1 = Purchase.from(FakeBillingClient.playPurchase("t1", "monthly"))
    private val p2 = Purchase.from(FakeBillingClient.playPurchase("t2", "yearly"))

    @Test
    fun acknowledgesEachPurchaseAndKeepsOnlyTheOkOnes() = runBlocking {
        val client = FakeBillingClient(ackCode = { if (it == "t1") BillingClient.BillingResponseCode.OK else BillingClient.BillingResponseCode.ERROR })
        val result = AcknowledgePurchasesHandlerImpl(DefaultAndroidLogger(), "IAP", { client })
            .acknowledgePurchases(listOf(p1, p2))
        assertEquals(AcknowledgePurchasesResult.Success(listOf(p1)), result)
        assertEquals(listOf("t1"), client.acknowledgedTokens)
    }

    @Test
    fun nothingAcknowledgedIsAnError() = runBlocking {
        val client = FakeBillingClient(ackCode = { BillingClient.BillingResponseCode.SERVICE_UNAVAILABLE })
        val result = AcknowledgePurchasesHandlerImpl(DefaultAndroidLogger(), "IAP", { client })
            .acknowledgePurchases(listOf(p1))
        assertEquals(AcknowledgePurchasesResult.Error(AcknowledgePurchasesResult.Error.ErrorType.Unknown), result)
    }

    @Test
    fun noBillingClientFailsBeforeSending() = runBlocking {
        val result = AcknowledgePurchasesHandlerImpl(DefaultAndroidLogger(), "IAP", { null })
            .acknowledgePurchases(listOf(p1))
        assertEquals(AcknowledgePurchasesResult.Error(AcknowledgePurchasesResult.Error.ErrorType.BillingClientNotReady), result)
    }
}
