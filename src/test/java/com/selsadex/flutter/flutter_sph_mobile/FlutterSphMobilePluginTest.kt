/*
 * Runs the host's flutter_sph_mobile plugin through its channels as the Dart side would. Login and
 * session calls go over the auth method channel, and purchase calls go over Pigeon's binary
 * message channel. An AccountsServer stands in for the account backend; each test instance starts
 * one and publishes its URL as a system property before building the activity. Login tests clear
 * stored credentials first and log in directly through LoginManagerImpl.loginHandler against the
 * local server. The purchase test shows that buying needs a configured login and that, without the
 * store, the product is refused.
 */
package com.selsadex.flutter.flutter_sph_mobile

import com.selsadex.flutter.flutter_sph_mobile.usecase.LoginManagerUseCase
import com.tortalin.st.MainActivity
import com.tortalin.st.MainActivityTest
import io.flutter.embedding.engine.FlutterEngine
import java.nio.ByteBuffer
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
import unnamed.IapMessageCodec
import unnamed.PlatformProduct

/** The login and subscription channels of the host's flutter_sph_mobile plugin, called as the Dart side does. */
@RunWith(RobolectricTestRunner::class)
class FlutterSphMobilePluginTest {
    /**
     * The key given to the server matches the idpfApiKey in authConfig below, so the server
     * accepts the plugin's requests.
     */
    private val server = AccountsServer(Paths.get("stubs/servers/data/accounts"), "local-key")

    init {
        // Runs when the instance is created, before any test builds MainActivity, so the URL is
        // already set when the login code needs it.
        System.setProperty("mysph.accounts.url", server.start())
    }

    @After
    fun tearDown() {
        server.stop()
        System.clearProperty("mysph.accounts.url")
    }

    private fun FlutterEngine.auth(method: String, args: Any? = null) =
        MainActivityTest.Reply().also { dartExecutor.sendFromDart("flutter_sph_mobile/auth", method, args, it); settle { it.replies > 0 } }

    /** A Pigeon call on the purchase channel; the reply envelope is [value] or [code, message, details]. */
    private fun FlutterEngine.iap(method: String, vararg args: Any?): List<Any?> {
        // Encodes the arguments as one list with the purchase channel's codec and sends them to
        // the channel for the named Pigeon method. It then decodes the reply buffer into the
        // envelope list.
        val codec = IapMessageCodec()
        var envelope: List<Any?>? = null
        dartExecutor.handlePlatformMessage(
            "dev.flutter.pigeon.flutter_sph_mobile/iap.PlatformIAPService.$method",
            codec.encodeMessage(args.toList()),
        ) { reply: ByteBuffer? -> envelope = codec.decodeMessage(reply!!.also { it.rewind() }) as List<Any?> }
        // The envelope is filled in by the reply callback, so this waits for it. If no reply comes
        // within 10 seconds, !! below fails the test.
        settle { envelope != null }
        return envelope!!
    }

    /**
     * Idles the main looper every 10 ms until done() holds or 10 seconds pass, and does not assert
     * at the end.
     */
    private fun settle(done: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 10_000
        while (!done() && System.currentTimeMillis() < deadline) {
            ShadowLooper.idleMainLooper()
            Thread.sleep(10)
        }
    }

    private val authConfig = mapOf(
        "clientId" to "client", "idpfApiKey" to "local-key", "sphApiKey" to "sph", "serviceCode" to "bt",
        "pubId" to "pub", "deviceId" to "phone",
    )

    @Test
    fun authChannelConfiguresTheLoginAndReportsItsState() {
        // Clears stored credentials so the test starts logged out, whatever an earlier test saved.
        runBlocking { CredentialStorageImpl(androidx.test.core.app.ApplicationProvider.getApplicationContext()).clearData() }
        val engine = Robolectric.buildActivity(MainActivity::class.java).setup().get().flutterEngine!!
        assertTrue(engine.plugins.has(FlutterSphMobilePlugin::class.java))

        assertEquals(1, engine.auth("configure", authConfig).replies)
        assertEquals(false, engine.auth("isLoggedIn").value)
        // Without a login, getLiveJwtToken is refused with the code INVALID_ARGUMENTS.
        assertEquals("INVALID_ARGUMENTS", engine.auth("getLiveJwtToken").code)

        // The manager that the configure call set up is taken through the use case Koin holds.
        val manager = GlobalContext.get().get<LoginManagerUseCase>().require()
        // Logs in against the local backend with the auth code abc for device phone, then hands
        // the session to the manager so the channel sees it.
        runBlocking { manager.setLoginData(LoginManagerImpl.loginHandler.login(OAuthLoginRequest(authCode = "abc", deviceId = "phone")).data!!) }
        assertEquals(true, engine.auth("isLoggedIn").value)
    }

    @Test
    fun sessionsAreListedAnotherDeviceIsLoggedOutThenThisOne() {
        runBlocking { CredentialStorageImpl(androidx.test.core.app.ApplicationProvider.getApplicationContext()).clearData() }
        val engine = Robolectric.buildActivity(MainActivity::class.java).setup().get().flutterEngine!!
        engine.auth("configure", authConfig)
        val manager = GlobalContext.get().get<LoginManagerUseCase>().require()
        // The tablet session is created on the server but never given to the manager. Only its
        // sessionId is used, to log that device out.
        val tablet = runBlocking { LoginManagerImpl.loginHandler.login(OAuthLoginRequest(authCode = "abc", deviceId = "tablet")) }
        runBlocking { manager.setLoginData(LoginManagerImpl.loginHandler.login(OAuthLoginRequest(authCode = "abc", deviceId = "phone")).data!!) }
        val devices = { (engine.auth("getConnectedDevices").value as List<*>).map { (it as Map<*, *>)["deviceId"] } }

        // The server lists both sessions, tablet first and then phone.
        assertEquals(listOf("tablet", "phone"), devices())
        val other = engine.auth("logoutFromOtherDevice", mapOf("sessionId" to tablet.data!!.sessionId, "deviceId" to "tablet"))
        // One reply with a null code means the call succeeded.
        assertEquals(listOf(1, null), listOf(other.replies, other.code))
        // After that, only this device's session is left on the server.
        assertEquals(listOf("phone"), devices())
        val logout = engine.auth("logout")
        assertEquals(listOf(1, null), listOf(logout.replies, logout.code))
        assertEquals(false, engine.auth("isLoggedIn").value)
    }

    @Test
    fun withoutTheStoreNothingIsActiveAndNothingCanBeBought() {
        val engine = Robolectric.buildActivity(MainActivity::class.java).setup().get().flutterEngine!!
        val product = PlatformProduct(
            productId = "bt_monthly", title = "Digital", description = "All articles", price = "S$9.99", priceAmount = 9.99,
            currencyCode = "SGD", currencySymbol = "S$", billingPeriod = "P1M", billingCycleCount = 0, subscriptionToken = "offer-1",
        )

        // A Pigeon success envelope is a one-element list holding the value.
        assertEquals(listOf(false), engine.iap("isSubscriptionActive"))
        assertEquals(listOf(emptyList<String>()), engine.iap("getActivePurchaseProductIds"))
        // Buying needs a configured login first.
        assertEquals("UNHANDLED_EXCEPTION", engine.iap("buyProduct", product)[0])

        engine.auth("configure", authConfig)
        val refused = engine.iap("buyProduct", product)
        // An error envelope has three entries: code, message and details.
        assertEquals(3, refused.size)
        assertEquals("ProductDetailsNotFound", refused[0])
    }
}
