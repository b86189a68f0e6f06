/*
 * Exercises InAppPurchaseManager, the billing client manager and the product list view model, all
 * taken from the app's Koin modules. They run with a real LoginManager on a private
 * SharedPreferences store, a proxy remote config and a mock server standing in for the news API.
 * setUp starts the server, seeds the campaign store, points bt.newsapi.url at the server and moves
 * Rx onto the calling thread. It then starts Koin only when no context exists, loads the modules,
 * and builds and initialises the LoginManager that testModule hands out. Verification answers land
 * on the main looper, so tests poll with awaitMain. tearDown unloads the modules and resets the
 * hooks and the property.
 */
package sg.com.selsadex.appbt.inapppurchase

import android.app.Activity
import android.content.Context
import android.os.Looper
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry
import androidx.test.core.app.ApplicationProvider
import com.android.billingclient.api.Purchase
import com.selsadex.rewardsmodule.data.CampaignSharedPreferences
import com.selsadex.rewardsmodule.usecase.CampaignUseCase
import okhttp3.OkHttpClient
import sg.com.selsadex.appbt.di.ProductConfig
import sg.com.selsadex.network.rewards.RewardsApi
import io.reactivex.android.plugins.RxAndroidPlugins
import io.reactivex.plugins.RxJavaPlugins
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.TimeUnit
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.android.ext.koin.androidContext
import org.koin.core.context.GlobalContext
import org.koin.core.context.loadKoinModules
import org.koin.core.context.startKoin
import org.koin.core.context.unloadKoinModules
import org.koin.core.qualifier.named
import org.koin.dsl.module
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import sg.com.selsadex.appbt.di.inAppPurchaseModule
import sg.com.selsadex.appbt.domains.firebase.remoteconfig.RemoteConfigProvider
import sg.com.selsadex.appbt.model.IAPProductConfig
import java.lang.reflect.Proxy
import sg.com.selsadex.appbt.inapppurchase.billing.IBillingClientManager
import sg.com.selsadex.appbt.inapppurchase.verify.VerifyPurchaseResultObserver
import sg.com.selsadex.appbt.inapppurchase.verify.VerifyPurchaseState
import sg.com.selsadex.appbt.utils.Utils
import sg.com.selsadex.loginmodule.LoginManager
import sg.com.selsadex.loginmodule.data.StorageProvider
import sg.com.selsadex.loginmodule.data.impl.OAuthUserSession
import sg.com.selsadex.loginmodule.data.impl.SharedPreferencesImpl
import sg.com.selsadex.loginmodule.data.iap.InAppPurchaseData
import sg.com.selsadex.loginmodule.data.weblogin.WebLoginModuleParams
import sg.com.selsadex.loginmodule.di.biometricDialogModule
import sg.com.selsadex.loginmodule.di.webLoginModule
import sg.com.selsadex.loginmodule.external.data.OldLoginInfoProvider
import sg.com.selsadex.loginmodule.external.data.login.ApiRequestData
import sg.com.selsadex.loginmodule.store.refreshtoken.impl.RefreshTokenEmptyImpl
import sg.com.selsadex.network.model.login.AppParams

/**
 * In-app purchase: a PURCHASED purchase goes to the server's verify-purchase call through
 * LoginManager; the product screen gets RESULT_OK only after the server's success.
 */
@RunWith(RobolectricTestRunner::class)
class InAppPurchaseManagerTest {
    private val context = ApplicationProvider.getApplicationContext<Context>()
    private val server = MockWebServer()
    /**
     * A private preferences file. It backs the user session and also testModule's
     * encryptedSharedPref binding, so both see the same data.
     */
    private val store = SharedPreferencesImpl(context.getSharedPreferences("iap-test", Context.MODE_PRIVATE))
    /**
     * The session keeps its data in the same store, so the tests can read the purchase token back
     * through loginManager.userSession.
     */
    private val session = OAuthUserSession("0123456789abcdef", context, RefreshTokenEmptyImpl(), store)
    /**
     * lateinit because it is built in setUp after the modules load. testModule's single lambda
     * reads it only when Koin first resolves LoginManager, which happens after the assignment.
     */
    private lateinit var loginManager: LoginManager
    private val campaignPrefs = CampaignSharedPreferences(context)
    /** 1 once the campaign store was cleared (setUp puts a journey time in it). */
    private val campaignCleared get() = if (campaignPrefs.getGamificationJourneyCompletedTime() == 0L) 1 else 0
    // The remote config's product list: one monthly plan.
    private val remoteConfig = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(RemoteConfigProvider::class.java)) { _, m, _ ->
        if (m.name == "getIAPProductsConfig") listOf(IAPProductConfig("bt_monthly", "Monthly")) else null
    } as RemoteConfigProvider
    /**
     * Adds the test bindings: the named store, the LoginManager from setUp, the proxy remote
     * config, and a CampaignUseCase on the real rewards API that shares campaignPrefs with the
     * checks.
     */
    private val testModule = module {
        single<StorageProvider>(named("encryptedSharedPref")) { store }
        single { loginManager }
        single { remoteConfig }
        // The publication is read when Koin first resolves this single, so a test that changes
        // ProductConfig.publication must do so before that.
        single { CampaignUseCase(RewardsApi(ProductConfig.publication, OkHttpClient()), campaignPrefs) }
    }
    /**
     * testModule comes last in the list. The whole list is loaded in setUp and unloaded in
     * tearDown, so every test starts from the same definitions.
     */
    private val modules = listOf(webLoginModule, biometricDialogModule, inAppPurchaseModule, testModule)

    /**
     * Blank credentials with wasLoggedIn false, passed to init in setUp.
     */
    private val noOldLogin = object : OldLoginInfoProvider {
        override val username = ""
        override val password = ""
        override val deviceId = ""
        override val loginType = ""
        override val biometricEnabled = false
        override fun wasLoggedIn() = false
    }

    /**
     * Held at RESUMED, so LiveData observers registered with it are active at once and get each
     * value as soon as it is set.
     */
    private val owner = object : LifecycleOwner {
        val registry = LifecycleRegistry(this).apply { currentState = Lifecycle.State.RESUMED }
        override val lifecycle: Lifecycle get() = registry
    }

    @Before
    fun setUp() {
        server.start()
        // A non-zero journey time, so campaignCleared reads 0 until something clears the campaign
        // store.
        campaignPrefs.setGamificationJourneyCompletedTime(1L)
        // The verify call's base URL; set before any Koin lookup that builds the clients.
        System.setProperty("bt.newsapi.url", server.url("/v2/").toString())
        RxJavaPlugins.setIoSchedulerHandler { Schedulers.trampoline() }
        RxAndroidPlugins.setMainThreadSchedulerHandler { Schedulers.trampoline() }
        Utils.init(context)
        // Gives the device a fixed Android ID in Robolectric's settings.
        android.provider.Settings.Secure.putString(context.contentResolver, android.provider.Settings.Secure.ANDROID_ID, "device-1")
        // Koin may already be running from the test application. Calling startKoin a second time
        // throws, so it is started only when no context exists.
        if (GlobalContext.getOrNull() == null) startKoin { androidContext(context) }
        loadKoinModules(modules)
        store.setBoolean("sg.com.selsadex.loginmodule.IMPORT_PREVIOUS", false)
        val params = WebLoginModuleParams.Builder(context).setXApiKey("key")
            .setAppParams(AppParams.Builder().build()).build()
        // Built after the modules are loaded; testModule's single hands out this instance.
        loginManager = LoginManager.Builder(params).setUserSession(session).build()
        loginManager.init(ApiRequestData(), noOldLogin)
    }

    @After
    fun tearDown() {
        unloadKoinModules(modules)
        RxJavaPlugins.reset()
        RxAndroidPlugins.reset()
        System.clearProperty("bt.newsapi.url")
        server.shutdown()
    }

    /**
     * Builds a Play Purchase from its JSON form, with the state inserted as a number. The token
     * and product id are the values the verify request must carry.
     */
    private fun purchase(state: Int) = Purchase(
        """{"orderId":"GPA.1","packageName":"${context.packageName}","productId":"bt_monthly",
        "purchaseTime":1,"purchaseState":$state,"purchaseToken":"token-1","acknowledged":true}""", "sig")

    /** Verification runs on the IO dispatcher and answers on the main thread. */
    private fun awaitMain(done: () -> Boolean) {
        // Polls for up to 3 seconds. Each pass sleeps 20 ms so background work can advance, then
        // drains the main looper. On timeout it returns without failing and leaves the report to
        // the test's own assertions.
        val end = System.currentTimeMillis() + 3000
        while (!done() && System.currentTimeMillis() < end) {
            Thread.sleep(20)
            shadowOf(Looper.getMainLooper()).idle()
        }
    }

    /**
     * Looked up on each call, so it comes from the modules loaded in this test's setUp.
     */
    private fun manager() = GlobalContext.get().get<InAppPurchaseManager>()

    @Test
    fun verifiedPurchaseFinishesTheProductScreenWithResultOk() {
        // The success answer from the verify call, carrying a new token.
        server.enqueue(MockResponse().setBody("""{"code":200,"message":"success","data":{"token":"jwt-iap"}}"""))
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val manager = manager()
        // Registered before the purchase is processed, so the result reaches the activity
        // observer.
        manager.observeVerifyPurchaseResultData(owner, VerifyPurchaseResultObserver(activity))

        manager.processIAPUserEntitlement(activity, listOf(purchase(0)), isUpdatedPurchase = true)
        // Waits until the activity starts finishing, which is how the observer reacts to success.
        awaitMain { activity.isFinishing }

        // A 1-second wait is enough here because awaitMain has already waited for the answer, so
        // the request was made by now.
        val request = server.takeRequest(1, TimeUnit.SECONDS)!!
        assertEquals("/v2/swg/verifyinappandroid", request.path)
        val body = request.body.readUtf8()
        assertTrue(body.contains("token-1") && body.contains("bt_monthly"))
        assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
        assertTrue(activity.isFinishing)
        // After success, the campaign store's journey time must be back to 0.
        assertEquals(1, campaignCleared)
        // The session must now hold the verified purchase's token.
        assertEquals("token-1", loginManager.userSession.inAppPurchaseData.purchaseToken)
    }

    @Test
    fun refusedPurchaseKeepsTheScreenOpen() {
        // A 400 with an error body; the observed state must end up Failed.
        server.enqueue(MockResponse().setResponseCode(400).setBody("""{"code":400,"message":"invalid purchase"}"""))
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val manager = manager()
        var last: VerifyPurchaseState? = null
        // A lambda observer records the latest state, with no activity to finish.
        manager.observeVerifyPurchaseResultData(owner) { last = it }

        manager.processIAPUserEntitlement(activity, listOf(purchase(0)), isUpdatedPurchase = true)
        awaitMain { last is VerifyPurchaseState.Failed }

        assertTrue(last is VerifyPurchaseState.Failed)
        // After the refusal, the campaign store keeps its seeded time and the session holds no
        // purchase token.
        assertEquals(0, campaignCleared)
        assertEquals("", loginManager.userSession.inAppPurchaseData.purchaseToken)
    }

    @Test
    fun storedTokenWithoutPurchaseLogsOut() {
        // A stored purchase token with no purchase behind it.
        session.inAppPurchaseData = InAppPurchaseData("token-1", "Monthly", "bt_monthly")

        // The assertions follow at once with no looper idling. The token clearing and logout must
        // therefore be done by the time this call returns on the trampolined schedulers.
        manager().processEmptyPurchase()

        assertEquals("", loginManager.userSession.inAppPurchaseData.purchaseToken)
        assertTrue(loginManager.userSession.isUserLogout)
    }

    @Test
    fun billingAnswersUnpaidWithoutPlay() {
        // Typed Any? so the safe cast below can test for Existing without assuming which state, if
        // any, arrives.
        var state: Any? = null
        GlobalContext.get().get<IBillingClientManager>().apply {
            observePurchases(owner) { state = it }
            queryPurchases()
        }
        // Robolectric has no Play billing service, so the query must not produce an Existing
        // state. The safe cast gives null both for no value and for any other state.
        shadowOf(Looper.getMainLooper()).idle()
        assertNull((state as? sg.com.selsadex.appbt.inapppurchase.billing.PurchaseState.Existing))
    }

    /** Play's answers as a test sets them; nothing is bought. */
    private class ListedProducts(private val json: List<String>) : IBillingClientManager {
        /**
         * Backing LiveData for observeSkuDetails. querySkuDetails sets it, and because the owner
         * is RESUMED an observer sees the value at once.
         */
        val skuDetails = androidx.lifecycle.MutableLiveData<sg.com.selsadex.appbt.inapppurchase.billing.SkuDetailState>()
        /**
         * The product ids from the latest querySkuDetails call, empty until one happens.
         */
        var queried: List<String> = emptyList()
        override fun observePurchases(lifecycleOwner: LifecycleOwner, observer: androidx.lifecycle.Observer<sg.com.selsadex.appbt.inapppurchase.billing.PurchaseState>) {}
        override fun observeSkuDetails(lifecycleOwner: LifecycleOwner, observer: androidx.lifecycle.Observer<sg.com.selsadex.appbt.inapppurchase.billing.SkuDetailState>) =
            skuDetails.observe(lifecycleOwner, observer)
        override fun queryPurchases() {}
        /**
         * Records the ids but ignores them when answering: it always returns every SkuDetails
         * built from json, in the list's order.
         */
        override fun querySkuDetails(productIds: List<String>) {
            queried = productIds
            skuDetails.value = sg.com.selsadex.appbt.inapppurchase.billing.SkuDetailState.Success(json.map { com.android.billingclient.api.SkuDetails(it) })
        }
        override fun launchPurchaseBillingFlow(activity: Activity, productDetail: sg.com.selsadex.appbt.model.ProductDetail) {}
        override fun acknowledgePurchase(purchase: Purchase) {}
    }

    @Test
    fun productListKeepsTheConfigOrderAndSubscribesOnlyToAListedProduct() {
        // One product's JSON in the SkuDetails format; only the id changes between products.
        val sku = { id: String -> """{"productId":"$id","type":"subs","title":"$id (BT)","price":"S$9.98","subscriptionPeriod":"P1M","description":"All articles"}""" }
        // The answer lists bt_yearly before bt_monthly, while the remote config names only
        // bt_monthly.
        val billing = ListedProducts(listOf(sku("bt_yearly"), sku("bt_monthly")))
        // Replaces the billing manager for this test only; it is unloaded in finally.
        val fake = module { single<IBillingClientManager> { billing } }
        loadKoinModules(fake)
        try {
            val analytics = InAppPurchaseAnalyticsManager(com.google.firebase.analytics.FirebaseAnalytics.getInstance(context),
                sg.com.selsadex.appbt.domains.AnalyticHelper(sg.com.selsadex.appbt.domains.DeviceIdStore(context, loginManager)))
            val viewModel = sg.com.selsadex.appbt.inapppurchase.productslist.view.ProductListViewModel(context, analytics, loginManager)
            viewModel.observeProductItems(owner)
            val events = mutableListOf<sg.com.selsadex.appbt.inapppurchase.productslist.view.ProductListUIEvent>()
            viewModel.observerProductListUIEvent(owner) { events.add(it) }

            // Sends the answer again with the ids the view model asked for, now that both
            // observers are registered.
            billing.querySkuDetails(billing.queried)
            shadowOf(Looper.getMainLooper()).idle()

            // The view model must have asked only for the product named in the remote config.
            assertEquals(listOf("bt_monthly"), billing.queried)
            val state = viewModel.getProductStateFlow().value as sg.com.selsadex.appbt.inapppurchase.productslist.ProductDetailState.Success
            // The configured product comes first, and the product the config does not name follows
            // it.
            assertEquals(listOf("bt_monthly", "bt_yearly"), state.products.map { it.productId })
            // Index 5 is outside the two-item list and must raise no event. Index 0 picks
            // bt_monthly, and single() checks that exactly one event was sent.
            viewModel.onSubscribe(5)
            viewModel.onSubscribe(0)
            shadowOf(Looper.getMainLooper()).idle()
            assertEquals("bt_monthly",
                (events.single() as sg.com.selsadex.appbt.inapppurchase.productslist.view.ProductListUIEvent.LaunchPurchaseBillingFlow).productDetail.productId)
        } finally {
            unloadKoinModules(fake)
        }
    }
}
