/*
 * Checks that the login analytics logger set up when the host's auth channel is configured sends a
 * quota-exceeded confirmation click to Panoptes as a CustomAction with the expected labels. After
 * configure, the test puts a Panoptes into Koin that records events, then calls the logger
 * directly and inspects the single recorded event.
 */
package com.selsadex.flutter.flutter_sph_mobile.listener

import com.tortalin.st.MainActivity
import com.tortalin.st.MainActivityTest
import java.nio.file.Paths
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.loadKoinModules
import org.koin.dsl.module
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper
import servers.AccountsServer
import sg.com.selsadex.platform.android.mysph.login.LoginManagerImpl
import sg.com.selsadex.platform.android.mysph.login.backend.data.LoginData
import sg.com.selsadex.platform.android.panoptes.Panoptes
import sg.com.selsadex.platform.android.panoptes.core.PanoptesEvent

/** The login manager that the host's auth channel configures reports its quota-exceeded choices to Panoptes. */
@RunWith(RobolectricTestRunner::class)
class GlobalLoginAnalyticsListenerTest {
    /**
     * The server's key matches the idpfApiKey sent in configure.
     */
    private val server = AccountsServer(Paths.get("stubs/servers/data/accounts"), "local-key")

    init {
        System.setProperty("mysph.accounts.url", server.start())
    }

    @After
    fun tearDown() {
        server.stop()
        System.clearProperty("mysph.accounts.url")
    }

    @Test
    fun aConfirmedSessionChoiceIsSentWithItsLabels() {
        val engine = Robolectric.buildActivity(MainActivity::class.java).setup().get().flutterEngine!!
        val reply = MainActivityTest.Reply()
        // Configure must run first, since it is what sets up LoginManagerImpl.analyticsLogger,
        // used below.
        engine.dartExecutor.sendFromDart("flutter_sph_mobile/auth", "configure", mapOf(
            "clientId" to "client", "idpfApiKey" to "local-key", "sphApiKey" to "sph", "serviceCode" to "bt",
            "pubId" to "pub", "deviceId" to "phone",
        ), reply)
        ShadowLooper.idleMainLooper()
        // One reply after a single looper idle shows configure answered.
        assertEquals(1, reply.replies)

        val sent = mutableListOf<Pair<Any, Map<String, Any>>>()
        // The real instance is fetched before the replacement is loaded, because the replacement
        // delegates to it.
        val real = GlobalContext.get().get<Panoptes>()
        loadKoinModules(module {
            single<Panoptes> {
                // Delegates every member of Panoptes to the real instance except sendEvent, which
                // only records the event and payload.
                object : Panoptes by real {
                    override fun sendEvent(event: sg.com.selsadex.platform.android.panoptes.core.Event, payload: Map<String, Any>) {
                        sent += event to payload
                    }
                }
            }
        })
        // Sends a confirmation click with the flag true and the value "2" for visitor v1.
        LoginManagerImpl.analyticsLogger!!.sendQuotaExceededOnConfirmationClickEvent(LoginData(aoVisitorId = "v1"), true, "2")

        // single() fails unless exactly one event was recorded.
        val (event, payload) = sent.single()
        assertEquals(PanoptesEvent.CustomAction, event)
        // The label joins a fixed prefix, yes for the true flag, and the value, separated by "::".
        assertEquals("concurrency self service::yes::2", payload["clickLabel"])
        assertEquals("yes", payload["clickTitle"])
        assertEquals("click", payload["clickAction"])
        assertEquals("v1", payload["visitorId"])
    }
}
