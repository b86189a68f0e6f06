package unnamed

import com.tortalin.st.MainActivity
import com.tortalin.st.MainActivityTest
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper

@RunWith(RobolectricTestRunner::class)
class SphMoEngagePluginTest {

    @Test
    fun initializeStartsTheSdkOnlyWhenEnabledAndConfigured() {
        val engine = Robolectric.buildActivity(MainActivity::class.java).setup().get().flutterEngine!!
        fun call(args: Map<String, Any?>) = MainActivityTest.Reply().also {
            engine.dartExecutor.sendFromDart("com.selsadex.moengage_config", "initialize", args, it)
            ShadowLooper.idleMainLooper()
        }

        assertEquals(1, call(mapOf("enabled" to false, "workspaceId" to "WS1")).replies)
        assertNull(MoEngageInitializer.config)
        assertEquals("MISSING_CONFIG", call(mapOf("enabled" to true, "workspaceId" to "")).code)
        assertEquals("INIT_FAILED", call(mapOf("enabled" to true, "workspaceId" to "WS1", "dataCenter" to "dc99")).code)
        assertNull(MoEngageInitializer.config)

        val ok = call(mapOf("enabled" to true, "workspaceId" to "WS1", "publication" to "st"))
        assertNull(ok.code)
        assertEquals(MoEngageConfig2("st", "WS1", true, "dc1"), MoEngageInitializer.config)
    }
}
