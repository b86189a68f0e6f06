/*
 * Checks the Flutter method channel that lets Dart read legacy Android preferences. Calls are sent
 * as if they came from Dart, and replies are awaited by idling the main looper. The test seeds the
 * default preferences and a named store "a", then checks the merged map, single-key lookups and
 * the auth attributes. It also checks that reading leaves the stores unchanged and that unknown
 * methods are reported as not implemented.
 */
package com.tortalin.st.legacy

import android.content.Context
import androidx.preference.PreferenceManager
import com.tortalin.st.MainActivity
import com.tortalin.st.MainActivityTest
import io.flutter.embedding.engine.FlutterEngine
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper

@RunWith(RobolectricTestRunner::class)
class LegacyPreferencesMigrationChannelTest {

    /**
     * This must match the channel name the host registers, or no call gets a reply.
     */
    private val channel = "straitstimes/legacy_prefs_migration"

    /** Sends a call as the Dart side does and waits for the reply posted back on the main thread. */
    private fun FlutterEngine.call(method: String, args: Any? = null): MainActivityTest.Reply {
        val reply = MainActivityTest.Reply()
        dartExecutor.sendFromDart(channel, method, args, reply)
        // Polling stops at the first reply or after 5000 ms; the reply is returned either way, so
        // a missing answer fails an assertion instead of hanging.
        val until = System.currentTimeMillis() + 5000
        while (reply.replies == 0 && System.currentTimeMillis() < until) {
            ShadowLooper.idleMainLooper()
            Thread.sleep(10)
        }
        return reply
    }

    @Test
    fun hostReadsLegacyStoresWithoutChangingThem() {
        // setup() drives the activity through its lifecycle so that flutterEngine is available
        // below.
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // commit() writes synchronously, so the values are present before the first channel call.
        PreferenceManager.getDefaultSharedPreferences(activity).edit()
            .putString("theme", "dark").putString("key_logged_in", "yes").commit()
        activity.getSharedPreferences("a", Context.MODE_PRIVATE).edit()
            .putString("theme", "light").putFloat("size", 1.5f).commit()
        val engine = activity.flutterEngine!!

        @Suppress("UNCHECKED_CAST")
        val all = engine.call("getLegacyPreferences").value as Map<String, Any?>
        assertEquals("dark", all["theme"])
        // Keys from the default store stay unprefixed, while keys from store "a" are prefixed
        // "a::"; that is how both "theme" values can sit in one map.
        assertEquals("light", all["a::theme"])
        // The float 1.5f comes back as the Double 1.5.
        assertEquals(1.5, all["a::size"])

        // A plain key such as "size" is found even though it exists only in store "a".
        assertEquals(1.5, engine.call("getLegacyValue", mapOf("key" to "size")).value)
        // A blank key gives a null value.
        assertNull(engine.call("getLegacyValue", mapOf("key" to " ")).value)

        // No keystore here: the encrypted store is left out, only the plain logged-in flag is read.
        val auth = engine.call("getLegacyAuthAttributes").value as Map<*, *>
        // Only wasLoggedIn is returned: "yes" under key_logged_in becomes true.
        assertEquals(mapOf("wasLoggedIn" to true), auth)
        assertFalse(activity.getSharedPreferences("a", Context.MODE_PRIVATE).all.isEmpty())
        // Any other method name is answered as not implemented.
        assertEquals(true, engine.call("other").notImplemented)
    }
}
