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
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper
import servers.AccountsServer
import sg.com.selsadex.platform.android.mysph.login.LoginManagerImpl
import sg.com.selsadex.platform.android.mysph.login.backend.data.OAuthLoginRequest
import sg.com.selsadex.platform.android.mysph.login.storage.CredentialStorageImpl

/** The mysph_mobile plugin's auth and purchase channels in the host, called as the Dart side does. */
@RunWith(RobolectricTestRunner::class)
class MySPHMobilePluginTest {
    private val server = AccountsServer(Paths.get("stubs/servers/data/accounts"), "local-key")

    init {
        System.setProperty("mysph.accounts.url", server.start())
    }

    @After
    fun tearDown() {
        server.stop()
        System.clearProperty("mysph.accounts.url")
    }

    private fun FlutterEngine.call(channel: String, method: String, args: Any? = null) =
        MainActivityTest.Reply().also { dartExecutor.sendFromDart(channel, method, args, it); settle { it.replies > 0 } }

    private fun FlutterEngine.auth(method: String, args: Any? = null) = call("mysph_mobile/auth", method, args)

    private fun settle(done: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 10_000
        while (!done() && System.currentTimeMillis() < deadline) {
            ShadowLooper.idleMainLooper()
            Thread.sleep(10)
        }
    }

    private val authConfig = mapOf("clientId" to "client", "idpfApiKey" to "local-key", "pubId" to "st_android", "serviceCode" to "ST")

    private fun host(): FlutterEngine {
        runBlocking { CredentialStorageImpl(ApplicationProvider.getApplicationContext()).clearData() }
        return Robolectric.buildActivity(MainActivity::class.java).setup().get().flutterEngine!!
    }

    @Test
    fun authChannelReportsTheLoginAndItsToken() {
        val engine = host()
        assertTrue(engine.plugins.has(MySPHMobilePlugin::class.java))

        assertEquals(1, engine.auth("configure", authConfig).replies)
        assertEquals(false, engine.auth("isLoggedIn").value)
        assertTrue((engine.auth("getToken").value as String?).isNullOrEmpty())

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
        assertEquals("CONFIGURATION_FAILED", engine.auth("configure", authConfig - "clientId").code)
        engine.auth("configure", authConfig)
        assertEquals("INVALID_ARGS", engine.auth("logoutFromOtherDevice", mapOf("sessionId" to " ")).code)
        assertTrue(engine.auth("signUp").notImplemented)
    }

    @Test
    fun withoutTheStoreAPurchaseIsRefusedAndReportedAsFailed() {
        val engine = host()
        engine.call("mysph_mobile/purchase_events", "listen")
        engine.auth("configure", authConfig)

        assertEquals("PRODUCT_NOT_FOUND", engine.call("mysph_mobile/iap", "purchase", mapOf("productIdentifier" to "st_monthly")).code)
        val event = engine.dartExecutor.outgoing.last { it.key == "mysph_mobile/purchase_events" }.value
        event.rewind()
        assertEquals("failed", (StandardMethodCodec.INSTANCE.decodeEnvelope(event) as Map<*, *>)["status"])
    }

    @Test
    fun purchaseCallsNeedTheirProductArguments() {
        val engine = host()
        assertEquals("INVALID_ARGUMENTS", engine.call("mysph_mobile/iap", "purchase", emptyMap<String, Any>()).code)
        assertEquals("INVALID_ARGUMENTS", engine.call("mysph_mobile/iap", "getProducts", emptyMap<String, Any>()).code)
    }
}
