package sg.com.selsadex.platform.android.iap.verifypurchase

import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import sg.com.selsadex.platform.android.commonutil.androidlogger.DefaultAndroidLogger
import sg.com.selsadex.platform.android.iap.FakeBillingClient
import sg.com.selsadex.platform.android.iap.IAPConfig
import sg.com.selsadex.platform.android.iap.core.Purchase
import sg.com.selsadex.platform.android.iap.core.QueryPurchasesResult
import sg.com.selsadex.platform.android.iap.core.VerifyPurchasesResult
import sg.com.selsadex.platform.android.iap.purchasequery.QueryPurchasesHandler

@RunWith(RobolectricTestRunner::class)
class AbstractVerifyPurchasesHandlerTest {
    private val purchase = Purchase.from(FakeBillingClient.playPurchase("t1", "monthly"))
    private val serverRefusal = VerifyPurchasesResult.Error(VerifyPurchasesResult.Error.ErrorType.ServerError, "refused")

    /** The backend part is the test's: it refuses every purchase and counts the calls. */
    private inner class Handler(result: QueryPurchasesResult) : AbstractVerifyPurchasesHandler(
        DefaultAndroidLogger(), "IAP", object : QueryPurchasesHandler {
            override suspend fun queryPurchases() = result
        }
    ) {
        var backendCalls = 0
        override suspend fun verifyPurchasesImpl(purchases: List<Purchase>, iapConfig: IAPConfig, context: String?): VerifyPurchasesResult {
            backendCalls++
            return serverRefusal
        }
        override fun onConfigChanged(iapConfig: IAPConfig) {}
    }

    private val validConfig = IAPConfig(baseUrl = "http://localhost/", serviceCode = "ST")

    @Test
    fun activePurchasesGoToTheBackend() = runBlocking {
        val handler = Handler(QueryPurchasesResult.Success(listOf(purchase)))
        assertEquals(serverRefusal, handler.verifyActivePurchases(validConfig, null))
        assertEquals(1, handler.backendCalls)
    }

    @Test
    fun testingShortcutIsIgnoredInReleaseBuilds() = runBlocking {
        val handler = Handler(QueryPurchasesResult.Success(emptyList()))
        val release = validConfig.copy(developerTestingOptions = IAPConfig.DeveloperTestingOptions(alwaysSucceed = true))
        assertEquals(serverRefusal, handler.verifyPurchases(listOf(purchase), release, null))
        val debug = release.copy(buildType = IAPConfig.BuildType.DEBUG)
        assertTrue(handler.verifyPurchases(listOf(purchase), debug, null) is VerifyPurchasesResult.VerifyPurchasesSuccess)
        assertEquals(1, handler.backendCalls)
    }

    @Test
    fun invalidConfigIsRefused() = runBlocking {
        val handler = Handler(QueryPurchasesResult.Success(emptyList()))
        val result = handler.verifyPurchases(listOf(purchase), IAPConfig(), null) as VerifyPurchasesResult.Error
        assertEquals(VerifyPurchasesResult.Error.ErrorType.InvalidConfig, result.errorType)
        assertEquals(0, handler.backendCalls)
    }
}
