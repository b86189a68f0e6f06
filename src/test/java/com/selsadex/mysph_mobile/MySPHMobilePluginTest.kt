/*
 * Drives the mysph_mobile plugin's auth, purchase event and iap channels from the Dart side
 * against a local AccountsServer, whose URL reaches the app through the mysph.accounts.url system
 * property. Every call polls the main looper every 10 ms, for up to 10 seconds, until at least one
 * reply has come, so handlers that answer later are waited for. Each test starts from a host whose
 * stored credentials were cleared. Purchase tests either run with no store products or swap a fake
 * IAPClient into Koin before fetching products.
 */
package com.selsadex.mysph_mobile

import androidx.test.core.app.ApplicationProvider
import com.selsadex.mysph_mobile.usecase.LoginManagerUseCase
import com.tortalin.st.MainActivity
import com.tortalin.st.MainActivityTest
import io.flutter.embedding.engine.FlutterEngine
import io.flutter.plugin.common.StandardMethodCodec
import java.nio.file.Paths
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.loadKoinModules
import org.koin.dsl.module
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper
import servers.AccountsServer
import sg.com.selsadex.platform.android.iap.IAPClient
import sg.com.selsadex.platform.android.iap.core.BillingPhase
import sg.com.selsadex.platform.android.iap.core.Money
import sg.com.selsadex.platform.android.iap.core.Product
import sg.com.selsadex.platform.android.iap.core.ProductInfo
import sg.com.selsadex.platform.android.iap.core.ProductType
import sg.com.selsadex.platform.android.iap.core.QueryProductsResult
import sg.com.selsadex.platform.android.iap.core.SubscriptionBasePlanInfo
import sg.com.selsadex.platform.android.iap.core.SubscriptionOfferInfo
import sg.com.selsadex.platform.android.mysph.login.LoginManagerImpl
import sg.com.selsadex.platform.android.mysph.login.backend.data.OAuthLoginRequest
import sg.com.selsadex.platform.android.mysph.login.storage.CredentialStorageImpl

/** The mysph_mobile plugin's auth and purchase channels in the host, called as the Dart side does. */
@RunWith(RobolectricTestRunner::class)
class MySPHMobilePluginTest {
    /**
     * The server is built per test instance and started in init below, so the property is set
     * before host() builds the activity.
     */
    private val server = AccountsServer(Paths.get("stubs/servers/data/accounts"), "local-key")

    init {
        System.setProperty("mysph.accounts.url", server.start())
    }

    @After
    fun tearDown() {
        // Stopping the server and clearing the property lets the next test instance start its own
        // server and set its own URL.
        server.stop()
        System.clearProperty("mysph.accounts.url")
    }

    /**
     * Waits on the reply count rather than idling once, since some handlers reply only after
     * background work.
     */
    private fun FlutterEngine.call(channel: String, method: String, args: Any? = null) =
        MainActivityTest.Reply().also { dartExecutor.sendFromDart(channel, method, args, it); settle { it.replies > 0 } }

    private fun FlutterEngine.auth(method: String, args: Any? = null) = call("mysph_mobile/auth", method, args)

    /**
     * Returns at the deadline even if done is still false; the caller's asserts then report the
     * missing reply.
     */
    private fun settle(done: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 10_000
        while (!done() && System.currentTimeMillis() < deadline) {
            ShadowLooper.idleMainLooper()
            Thread.sleep(10)
        }
    }

    /**
     * idpfApiKey local-key is the same key the accounts server was started with.
     */
    private val authConfig = mapOf("clientId" to "client", "idpfApiKey" to "local-key", "pubId" to "st_android", "serviceCode" to "ST")

    private fun host(): FlutterEngine {
        // Clearing stored credentials before building the activity makes isLoggedIn start as false
        // in every test.
        runBlocking { CredentialStorageImpl(ApplicationProvider.getApplicationContext()).clearData() }
        return Robolectric.buildActivity(MainActivity::class.java).setup().get().flutterEngine!!
    }

    @Test
    fun authChannelReportsTheLoginAndItsToken() {
        val engine = host()
        assertTrue(engine.plugins.has(MySPHMobilePlugin::class.java))

        // Only checks that configure replied once, not what it replied.
        assertEquals(1, engine.auth("configure", authConfig).replies)
        assertEquals(false, engine.auth("isLoggedIn").value)
        assertTrue((engine.auth("getToken").value as String?).isNullOrEmpty())

        // The login goes straight through the login handler to the stub server and is stored
        // through the use case's manager, not through the channel; the channel must then report
        // it.
        val manager = GlobalContext.get().get<LoginManagerUseCase>().require()
        val login = runBlocking { LoginManagerImpl.loginHandler.login(OAuthLoginRequest(authCode = "abc", deviceId = "phone")).data!! }
        runBlocking { manager.setLoginData(login) }
        assertEquals(true, engine.auth("isLoggedIn").value)
        assertEquals(login.token, engine.auth("getToken").value)
    }

    @Test
    fun authCallsNeedAConfiguredLoginAndTheirArguments() {
        val engine = host()
        // Before configure the call fails under its own name.
        assertEquals("isLoggedIn", engine.auth("isLoggedIn").code)
        // Removing clientId from the config makes configure fail with CONFIGURATION_FAILED.
        assertEquals("CONFIGURATION_FAILED", engine.auth("configure", authConfig - "clientId").code)
        engine.auth("configure", authConfig)
        // A blank sessionId is refused with INVALID_ARGS.
        assertEquals("INVALID_ARGS", engine.auth("logoutFromOtherDevice", mapOf("sessionId" to " ")).code)
        assertTrue(engine.auth("signUp").notImplemented)
    }

    @Test
    fun withoutTheStoreAPurchaseIsRefusedAndReportedAsFailed() {
        val engine = host()
        engine.call("mysph_mobile/purchase_events", "listen")
        engine.auth("configure", authConfig)

        // No store knows st_monthly here, so purchase answers PRODUCT_NOT_FOUND and also emits a
        // failed status on purchase_events.
        assertEquals("PRODUCT_NOT_FOUND", engine.call("mysph_mobile/iap", "purchase", mapOf("productIdentifier" to "st_monthly")).code)
        val event = engine.dartExecutor.outgoing.last { it.key == "mysph_mobile/purchase_events" }.value
        // Rewound because an earlier read may have moved the buffer's position; decoding has to
        // start at the beginning.
        event.rewind()
        assertEquals("failed", (StandardMethodCodec.INSTANCE.decodeEnvelope(event) as Map<*, *>)["status"])
    }

    @Test
    fun purchaseCallsNeedTheirProductArguments() {
        val engine = host()
        // Empty maps, which lack productIdentifier and productIdentifiers, are refused with
        // INVALID_ARGUMENTS.
        assertEquals("INVALID_ARGUMENTS", engine.call("mysph_mobile/iap", "purchase", emptyMap<String, Any>()).code)
        assertEquals("INVALID_ARGUMENTS", engine.call("mysph_mobile/iap", "getProducts", emptyMap<String, Any>()).code)
    }

    /** A store that knows one subscription with a base plan and an intro offer, and one product with no base plan. */
    private class StoreWithProducts(val products: List<Product>) : IAPClient {
        override fun updateConfig(block: sg.com.selsadex.platform.android.iap.IAPConfig.() -> Unit) = Unit
        override fun bindLifecycle(lifecycle: androidx.lifecycle.Lifecycle) = Unit
        /**
         * Returns only the products whose ids were asked for, whatever the type. The other calls
         * throw "not used", so the test fails if the plugin reaches them.
         */
        override suspend fun queryProducts(productIds: List<String>, productType: ProductType) =
            QueryProductsResult.Success(products.filter { it.id in productIds }, emptyList())
        override suspend fun queryPurchases() = error("not used")
        override suspend fun restorePurchases(context: String?) = error("not used")
        override suspend fun linkPurchases(jwtToken: String, purchases: List<sg.com.selsadex.platform.android.iap.core.Purchase>) = error("not used")
        override suspend fun launchPurchaseFlow(
            activity: android.app.Activity, productDetails: com.android.billingclient.api.ProductDetails, accountId: String, offerToken: String?,
        ) = error("not used")
    }

    @Test
    fun productsShowTheirBasePlanPriceAndIntroOffer() {
        val engine = host()
        engine.auth("configure", authConfig)
        // Money amounts are in micros, so 9_990_000 becomes 9.99 and 990_000 becomes 0.99, the
        // prices asserted below.
        fun phase(micros: Long, cycles: Int, type: BillingPhase.RenewalType) = BillingPhase(Money("SGD", micros, ""), "P1M", cycles, type)
        val monthly = Product(
            "st_monthly", "Digital", "All articles", ProductType.Subscription,
            ProductInfo.SubscriptionProductInfo(listOf(
                SubscriptionBasePlanInfo(
                    "base-token", "monthly",
                    listOf(SubscriptionOfferInfo("intro-token", "intro", "monthly", listOf(phase(990_000, 1, BillingPhase.RenewalType.AutoRenewingLimited)))),
                    listOf(phase(9_990_000, 0, BillingPhase.RenewalType.AutoRenewing)),
                )
            )),
        )
        val empty = Product("st_empty", "None", "", ProductType.Subscription, ProductInfo.SubscriptionProductInfo(emptyList()))
        // Swaps the IAPClient in Koin after configure, so the getProducts call below resolves the
        // fake store.
        loadKoinModules(module { single<IAPClient> { StoreWithProducts(listOf(monthly, empty)) } })

        val products = engine.call("mysph_mobile/iap", "getProducts", mapOf("productIdentifiers" to listOf("st_monthly", "st_empty"))).value as List<*>
        // st_empty has no base plan and is left out, so only st_monthly comes back.
        assertEquals(1, products.size)
        val product = products[0] as Map<*, *>
        // subscriptionToken is the base plan's token, originPrice its 9.99 phase, and introPrice
        // the intro offer's 0.99 phase.
        assertEquals("base-token", product["subscriptionToken"])
        assertEquals(9.99, product["originPrice"])
        assertEquals(0.99, product["introPrice"])
        assertEquals(true, product["hasIntroductoryPrice"])
    }
}
