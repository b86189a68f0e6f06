package sg.com.selsadex.platform.android.iap.purchaseflow

import android.app.Activity
import androidx.test.core.app.ApplicationProvider
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingResult
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.delay
import kotlinx.coroutines.runBlocking
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import sg.com.selsadex.platform.android.commonutil.androidbuild.DeviceAndroidBuildImpl
import sg.com.selsadex.platform.android.commonutil.androidlogger.DefaultAndroidLogger
import sg.com.selsadex.platform.android.iap.FakeBillingClient
import sg.com.selsadex.platform.android.iap.IAPConfig
import sg.com.selsadex.platform.android.iap.api.baas.BaasServiceClientImpl
import sg.com.selsadex.platform.android.iap.core.PurchaseResult
import sg.com.selsadex.platform.android.iap.purchasequery.QueryPurchasesHandlerImpl
import sg.com.selsadex.platform.android.iap.verifypurchase.BaasVerifyPurchasesHandler

@RunWith(RobolectricTestRunner::class)
class PurchaseFlowHandlerImplTest {
    private val server = MockWebServer().apply { start() }
    private val billing = FakeBillingClient()
    private val logger = DefaultAndroidLogger()
    private val verifier = BaasVerifyPurchasesHandler(
        ApplicationProvider.getApplicationContext(), logger, "test",
        QueryPurchasesHandlerImpl(logger, "test") { billing }, BaasServiceClientImpl(), DeviceAndroidBuildImpl(),
    )
    private val handler = PurchaseFlowHandlerImpl(
        logger, "test", { billing }, { p, c, a -> verifier.verifyPurchases(p, c, a) },
        scope = CoroutineScope(Dispatchers.IO),
    )
    private val config = IAPConfig(baseUrl = server.url("/").toString(), apiKey = "key-1", serviceCode = "bt-digital", deviceId = "device-1")
    private val activity = Robolectric.buildActivity(Activity::class.java).setup().get()

    @After
    fun tearDown() = server.shutdown()

    private fun buy(): PurchaseResult = runBlocking {
        val result = async(Dispatchers.IO) { handler.launchPurchaseFlow(activity, FakeBillingClient.subscription("bt_monthly"), config, "account-1", "offer-1") }
        while (billing.launches == 0) delay(10)
        delay(100)
        handler.getPurchasesUpdatedListener().onPurchasesUpdated(
            BillingResult.newBuilder().setResponseCode(BillingClient.BillingResponseCode.OK).build(),
            mutableListOf(FakeBillingClient.playPurchase("tok-1", "bt_monthly")),
        )
        result.await()
    }

    @Test
    fun purchaseTheServerRefusesIsNeitherAcknowledgedNorGranted() {
        server.enqueue(MockResponse().setBody("""{"code":403,"message":"Purchase token not valid"}"""))

        val result = buy() as PurchaseResult.Error

        assertEquals(PurchaseResult.Error.ErrorType.VerificationFailed, result.type)
        assertEquals("Purchase token not valid", result.reason)
        assertTrue(billing.acknowledgedTokens.isEmpty())
        val request = server.takeRequest(10, TimeUnit.SECONDS)!!
        assertEquals("/v2/swg/verifyinappandroid", request.path)
        assertEquals("key-1", request.getHeader("x-api-key"))
    }

    @Test
    fun verifiedPurchaseIsAcknowledgedThenGranted() {
        server.enqueue(MockResponse().setBody("""{"code":200,"message":"ok","data":{"token":"t"}}"""))

        val result = buy() as PurchaseResult.Success

        assertEquals(listOf("bt_monthly"), result.verifiedPurchases.map { it.productId })
        assertEquals(listOf("tok-1"), billing.acknowledgedTokens)
    }

    @Test
    fun secondPurchaseWhileOneRunsIsRefused() = runBlocking {
        val first = async(Dispatchers.IO) { handler.launchPurchaseFlow(activity, FakeBillingClient.subscription("bt_monthly"), config, "a", "offer-1") }
        while (billing.launches == 0) delay(10)
        val second = handler.launchPurchaseFlow(activity, FakeBillingClient.subscription("bt_monthly"), config, "a", "offer-1")
        assertEquals(PurchaseResult.Error.ErrorType.ExistingPurchaseInProgress, (second as PurchaseResult.Error).type)
        first.cancel()
    }
}
