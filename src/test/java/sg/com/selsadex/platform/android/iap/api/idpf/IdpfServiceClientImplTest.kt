package sg.com.selsadex.platform.android.iap.api.idpf

import java.util.concurrent.TimeUnit
import kotlinx.coroutines.runBlocking
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import sg.com.selsadex.platform.android.iap.FakeBillingClient
import sg.com.selsadex.platform.android.iap.core.Purchase

@RunWith(RobolectricTestRunner::class)
class IdpfServiceClientImplTest {
    private val server = MockWebServer().apply { start() }

    @After
    fun tearDown() = server.shutdown()

    @Test
    fun verifySendsPurchaseWithBearerTokenAndKey() = runBlocking {
        server.enqueue(MockResponse().setBody(
            """{"message":"ok","data":{"token":"t","aoVisitorId":"v1","extra":1,"iapStatus":[{"purchaseToken":"p1","statusCode":1}]}}"""
        ))
        val service = IdpfServiceClientImpl().createService(server.url("/").toString(), false)
        val purchase = Purchase.from(FakeBillingClient.playPurchase("p1", "monthly"))
        val request = IdpfVerifyPurchaseRequest.create(
            IdpfVerifyPurchaseRequest.Companion.CreationParameters("dev-1", "ST", false, listOf(purchase))
        )
        val response = service.verifyPurchase("jwt-9", "key-1", request)

        assertEquals("v1", response.body()!!.data!!.aoVisitorId)
        assertEquals(1, response.body()!!.data!!.iapStatus.single().statusCode)
        val sent = server.takeRequest(10, TimeUnit.SECONDS)!!
        assertEquals("/v1/purchase/google/verify", sent.path)
        assertEquals("Bearer jwt-9", sent.getHeader("Authorization"))
        assertEquals("key-1", sent.getHeader("x-api-key"))
        val body = sent.body.readUtf8()
        assertTrue(body, body.contains("\"purchaseToken\":\"p1\"") && body.contains("\"subscriptionId\":\"monthly\"") && body.contains("\"serviceCode\":\"ST\""))
    }
}
