/*
 * Checks the object graph that the application registers in Koin. It covers the LoginManager's
 * OAuth request, feature flags read from the Firebase Realtime Database, and the Welredor identity
 * and alias providers. Robolectric creates the application before each test, so GlobalContext
 * already holds the graph without any start call here.
 */
package sg.com.selsadex.appbt

import com.google.firebase.database.FirebaseDatabase
import com.welredor.android.Alias
import com.welredor.android.Welredor
import com.welredor.android.aaid.AaidAliasProvider
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import sg.com.selsadex.appbt.domains.DeviceIdStore
import sg.com.selsadex.appbt.domains.firebase.realtimedatabase.RealtimeDbConfigProvider
import sg.com.selsadex.appbt.domains.firebase.realtimedatabase.RealtimeDbManager
import sg.com.selsadex.appbt.utils.Utils
import sg.com.selsadex.loginmodule.LoginManager

@RunWith(RobolectricTestRunner::class)
class BTApplicationTest {
    /**
     * Stopping Koin after each test lets the next application start register the graph again.
     * Starting Koin while it is already running fails.
     */
    @After
    fun tearDown() = stopKoin()

    @Test
    fun startBuildsTheLoginManagerWithTheAppsSignInRedirect() {
        val loginManager = GlobalContext.get().get<LoginManager>()
        assertEquals("sg.com.selsadex.appbt://login", loginManager.oAuthLoginRequest.redirectUri)
        // The device id comes from Utils.getDeviceId(), and no session exists at start.
        assertEquals(Utils.getDeviceId(), loginManager.oAuthLoginRequest.deviceId)
        assertFalse(loginManager.isUserLoggedIn())
    }

    @Test
    fun featureFlagsFollowTheRealtimeDatabase() {
        val koin = GlobalContext.get()
        // Called before the node is written. After that, each write and each removal is expected
        // to show in RealtimeDbConfigProvider straight away.
        koin.get<RealtimeDbManager>().getFeaturesEnableConfig()
        val node = FirebaseDatabase.getInstance(Utils.getRealtimeDbUrl()).getReference("features-enable-config")
        node.child("feature-auto-complete-search-enable").setValue(true)
        val flags = koin.get<RealtimeDbConfigProvider>()
        assertTrue(flags.getFeatureEnableConfig("feature-auto-complete-search-enable", false))
        node.child("feature-auto-complete-search-enable").removeValue()
        // Once the value is removed, the default passed in, false, is returned.
        assertFalse(flags.getFeatureEnableConfig("feature-auto-complete-search-enable", false))
    }

    @Test
    fun segmentationCarriesTheDeviceIdentityAndTheAdIdAlias() {
        val koin = GlobalContext.get()
        val welredor = koin.get<Welredor>()
        assertEquals(listOf(Alias("userid", koin.get<DeviceIdStore>().deviceId, 0)), welredor.identity)
        assertTrue(welredor.aliasProviders.single() is AaidAliasProvider)
    }
}
