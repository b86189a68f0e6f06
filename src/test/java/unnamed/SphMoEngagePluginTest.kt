/*
 * Calls initialize on the moengage_config channel through MainActivity's Flutter engine in one
 * sequence. A disabled config should reply once, and an empty workspace should give
 * MISSING_CONFIG. An unknown data centre should give INIT_FAILED and leave no default instance,
 * while dc101 should start the SDK with the given workspace and data centre.
 */
package unnamed

import com.moengage.core.MoEngage
import com.moengage.core.SdkFacadeState
import com.tortalin.st.MainActivity
import com.tortalin.st.MainActivityTest
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper

@RunWith(RobolectricTestRunner::class)
class SphMoEngagePluginTest {

    @After
    fun tearDown() = MoEngage.reset()

    @Test
    fun initializeStartsTheSdkThroughCoreServicesForADataCentreItKnows() {
        // Resetting here as well as in tearDown stops an instance left by another test from
        // satisfying the assertNull checks below.
        MoEngage.reset()
        val engine = Robolectric.buildActivity(MainActivity::class.java).setup().get().flutterEngine!!
        fun call(args: Map<String, Any?>) = MainActivityTest.Reply().also {
            engine.dartExecutor.sendFromDart("com.selsadex.moengage_config", "initialize", args, it)
            ShadowLooper.idleMainLooper()
        }

        assertEquals(1, call(mapOf("enabled" to false, "workspaceId" to "WS1")).replies)
        assertEquals("MISSING_CONFIG", call(mapOf("enabled" to true, "workspaceId" to "")).code)
        assertEquals("INIT_FAILED", call(mapOf("enabled" to true, "workspaceId" to "WS1", "dataCenter" to "dc7")).code)
        assertNull(MoEngage.defaultInstance)

        assertNull(call(mapOf("enabled" to true, "workspaceId" to "WS1", "dataCenter" to "dc101")).code)
        val builder = MoEngage.defaultInstance!!.builder
        assertEquals("WS1", builder.appId)
        assertEquals("dc101", builder.dataCenter.value)
        // A successful start is also expected to switch on advertising-id tracking.
        assertTrue(SdkFacadeState.adIdTrackingEnabled)
    }
}
