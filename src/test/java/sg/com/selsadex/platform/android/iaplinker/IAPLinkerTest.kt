package sg.com.selsadex.platform.android.iaplinker

import android.app.Application
import android.view.View
import android.view.ViewGroup
import androidx.activity.ComponentActivity
import androidx.compose.ui.node.RootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getAllSemanticsNodes
import androidx.compose.ui.semantics.getOrNull
import androidx.lifecycle.ViewModelProvider
import androidx.test.core.app.ApplicationProvider
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.PurchasesUpdatedListener
import com.selsadex.flutter.flutter_sph_mobile.bootstrap.LoginManagerFactory
import com.selsadex.flutter.flutter_sph_mobile.ui.theme.LoginThemeProvider
import java.nio.file.Files
import java.nio.file.Paths
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import servers.AccountsServer
import sg.com.selsadex.appbt.views.bnavigation.FeedTestSupport.Companion.await
import sg.com.selsadex.platform.android.commonutil.androidlogger.DefaultAndroidLogger
import sg.com.selsadex.platform.android.iap.FakeBillingClient
import sg.com.selsadex.platform.android.iap.IAPClient
import sg.com.selsadex.platform.android.iap.IAPClientImpl
import sg.com.selsadex.platform.android.iaplinker.config.IAPScreenParameters
import sg.com.selsadex.platform.android.iaplinker.core.LinkPurchaseFlowResult
import sg.com.selsadex.platform.android.iaplinker.core.LinkVerifyFlowResult
import sg.com.selsadex.platform.android.iaplinker.linkflow.LinkFlowState
import sg.com.selsadex.platform.android.iaplinker.ui.activity.LinkPromptActivity
import sg.com.selsadex.platform.android.iaplinker.ui.viewmodel.LinkPromptViewModel
import sg.com.selsadex.platform.android.iaplinker.ui.viewmodel.UiState
import sg.com.selsadex.platform.android.mysph.login.LoginManager
import sg.com.selsadex.platform.android.mysph.login.LoginManagerImpl
import sg.com.selsadex.platform.android.mysph.login.backend.data.OAuthLoginRequest
import sg.com.selsadex.platform.android.mysph.login.storage.CredentialStorageImpl
import sg.com.selsadex.platform.android.mysph.login.views.biometric.BiometricDialogFactory
import sg.com.selsadex.platform.android.panoptes.Panoptes

/** The linker's flows over the local IDPF backend (AccountsServer), which knows the store order tok-1 only. */
@RunWith(RobolectricTestRunner::class)
class IAPLinkerTest {
    private val app = ApplicationProvider.getApplicationContext<Application>()
    private val data = Files.createTempDirectory("accounts").also {
        Files.copy(Paths.get("stubs/servers/data/accounts/users.json"), it.resolve("users.json"))
        Files.writeString(it.resolve("purchases.json"), """[{"purchaseToken":"tok-1","productId":"bt_monthly"}]""")
    }
    private val server = AccountsServer(data, "local-key")
    private val baseUrl = server.start()

    init {
        System.setProperty("mysph.accounts.url", baseUrl)
        LinkFlowState.finish()
    }

    @After
    fun tearDown() {
        server.stop()
        System.clearProperty("mysph.accounts.url")
    }

    private fun <T> unused(type: Class<T>): T =
        type.cast(java.lang.reflect.Proxy.newProxyInstance(type.classLoader, arrayOf(type)) { _, _, _ -> null })

    private fun loggedInManager(): LoginManager = runBlocking {
        CredentialStorageImpl(app).clearData()
        LoginManagerFactory.build(
            LoginManagerFactory.Params(
                application = app, appName = "app", publicId = "pub", serviceCode = "bt", clientId = "client",
                idpfApiKey = "local-key", debug = true,
                biometricDialogs = unused(BiometricDialogFactory::class.java),
                loginThemeProvider = unused(LoginThemeProvider::class.java),
                deviceId = "phone", pushId = null, attributesToRetrieve = null, waitForFetchPwdStatusResponse = true,
            )
        ).also { it.setLoginData(LoginManagerImpl.loginHandler.login(OAuthLoginRequest(authCode = "abc", deviceId = "phone")).data!!) }
    }

    private fun linker(billing: BillingClient, manager: LoginManager): IAPLinker {
        val client = IAPClientImpl(app, DefaultAndroidLogger(), IAPClient.BackendServiceRoute.IDPF) { billing }
        client.updateConfig { baseUrl = this@IAPLinkerTest.baseUrl; apiKey = "local-key"; serviceCode = "bt"; deviceId = "phone" }
        return IAPLinkerImpl(DefaultAndroidLogger(), client, manager, unused(Panoptes::class.java))
    }

    private fun views(view: View): List<View> =
        listOf(view) + ((view as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { views(g.getChildAt(it)) } } ?: emptyList())

    private fun node(root: View, text: String, prefix: Boolean = false): SemanticsNode =
        views(root).filterIsInstance<RootForTest>().flatMap { it.semanticsOwner.getAllSemanticsNodes(mergingEnabled = true) }
            .first { node -> node.config.getOrNull(SemanticsProperties.Text).orEmpty().any { if (prefix) it.text.startsWith(text) else it.text == text } }

    private fun owned(token: String) = FakeBillingClient(
        purchasesPerQuery = ArrayDeque(listOf(listOf(FakeBillingClient.playPurchase(token, "bt_monthly", acknowledged = true)))),
    )

    @Test
    fun aVerifiedPurchaseIsPromptedAndLinkedToTheAccount() {
        val manager = loggedInManager()
        val tokenBefore = runBlocking { manager.getLoginData()!!.token }
        val host = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()

        val result = runBlocking { linker(owned("tok-1"), manager).launchVerifyFlow(host, IAPScreenParameters()) }

        assertEquals(LinkVerifyFlowResult.Success, result)
        val prompt = shadowOf(host).nextStartedActivityForResult.intent
        assertEquals(LinkPromptActivity::class.java.name, prompt.component!!.className)
        val activity = Robolectric.buildActivity(LinkPromptActivity::class.java, prompt).setup().get()
        val viewModel = ViewModelProvider(activity)[LinkPromptViewModel::class.java]
        // "Learn more" shows its sections in the bottom sheet; a header expands its section.
        node(activity.window.decorView, "Why am I seeing this?").config[SemanticsActions.OnClick].action!!()
        shadowOf(activity.mainLooper).idle()
        val sheet = ShadowDialog.getLatestDialog().window!!.decorView
        node(sheet, "What do I get when I connect my account?").config[SemanticsActions.OnClick].action!!()
        shadowOf(activity.mainLooper).idle()
        node(sheet, "By connecting your account, you will be able to enjoy the following benefits:", prefix = true)
        // Accepting links the purchases the prompt was launched with (token of the session).
        val parameters = androidx.core.content.IntentCompat.getParcelableExtra(
            prompt, LinkPromptActivity.EXTRA_LAUNCH_PARAMETERS,
            sg.com.selsadex.platform.android.iaplinker.ui.activity.LinkPromptActivityLauncher.LaunchParameters::class.java,
        )!!
        assertTrue(parameters.isUserLoggedIn)
        viewModel.onAcceptLinkingClicked(activity, parameters.verifiedPurchases.map { it as sg.com.selsadex.platform.android.iap.core.Purchase }, parameters.jwtToken, true)
        await { viewModel.uiState.value as? UiState.Success }
        assertNotEquals(tokenBefore, runBlocking { manager.getLoginData()!!.token })
    }

    @Test
    fun aBoughtSubscriptionIsVerifiedAcknowledgedAndPromptedToLink() {
        var store: PurchasesUpdatedListener? = null
        val billing = FakeBillingClient(products = listOf(FakeBillingClient.subscription("bt_monthly")))
        val client = IAPClientImpl(app, DefaultAndroidLogger(), IAPClient.BackendServiceRoute.IDPF) { store = it; billing }
        client.updateConfig { baseUrl = this@IAPLinkerTest.baseUrl; apiKey = "local-key"; serviceCode = "bt"; deviceId = "phone" }
        val linker = IAPLinkerImpl(DefaultAndroidLogger(), client, loggedInManager(), unused(Panoptes::class.java))
        val host = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()

        val purchase = CoroutineScope(Dispatchers.IO).async {
            linker.launchPurchaseFlow(host, "bt_monthly", "offer-1", IAPScreenParameters())
        }
        while (billing.launches == 0) Thread.sleep(10)
        store!!.onPurchasesUpdated(
            BillingResult.newBuilder().setResponseCode(BillingClient.BillingResponseCode.OK).build(),
            mutableListOf(FakeBillingClient.playPurchase("tok-1", "bt_monthly")),
        )
        val deadline = System.currentTimeMillis() + 10_000
        while (!purchase.isCompleted && System.currentTimeMillis() < deadline) {
            shadowOf(host.mainLooper).idle()
            Thread.sleep(10)
        }

        val result = runBlocking { purchase.await() } as LinkPurchaseFlowResult.Success
        assertEquals(listOf("tok-1"), result.purchases.map { it.purchaseToken })
        assertEquals(listOf("tok-1"), billing.acknowledgedTokens)
        assertEquals(LinkPromptActivity::class.java.name, shadowOf(host).nextStartedActivityForResult.intent.component!!.className)
    }

    @Test
    fun aPurchaseTheBackendCannotVerifyIsNotPrompted() {
        val host = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()

        val result = runBlocking { linker(owned("tok-unknown"), loggedInManager()).launchVerifyFlow(host, IAPScreenParameters()) }

        assertEquals(LinkVerifyFlowResult.Error.ErrorType.VerificationFailed, (result as LinkVerifyFlowResult.Error).errorType)
        assertNull(shadowOf(host).nextStartedActivityForResult)
    }

    @Test
    fun withoutTheStoreNothingIsBought() {
        val host = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        val client = IAPClientImpl(app, DefaultAndroidLogger(), IAPClient.BackendServiceRoute.IDPF)
        val linker = IAPLinkerImpl(DefaultAndroidLogger(), client, loggedInManager(), unused(Panoptes::class.java))

        val result = runBlocking { linker.launchPurchaseFlow(host, "bt_monthly", "offer-1", IAPScreenParameters()) }

        assertTrue(result is LinkPurchaseFlowResult.Error)
        assertNull(shadowOf(host).nextStartedActivityForResult)
    }
}
