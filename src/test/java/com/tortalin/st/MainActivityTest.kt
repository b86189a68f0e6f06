/*
 * Checks the Flutter host MainActivity: which plugins and channel handlers its engine has, and how
 * it answers method calls on them. Calls are made with engine.call, which sends a message through
 * the executor's sendFromDart with a Reply as the result and then idles the main looper, so the
 * answer is in place when call returns. Reply keeps the last value, error code or not-implemented
 * flag together with a count of answers. The tests cover a push tap reaching an event channel,
 * share, connectivity and device-info answers, and a recreate moving the handlers to a new engine.
 */
package com.tortalin.st

import android.content.Intent
import android.os.Bundle
import com.selsadex.flutter.flutter_narada.FlutterNaradaPlugin
import io.flutter.embedding.engine.FlutterEngine
import io.flutter.plugin.common.MethodChannel
import io.flutter.plugin.common.StandardMethodCodec
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import unnamed.DeviceInfoPlugin

@RunWith(RobolectricTestRunner::class)
class MainActivityTest {

    /** Records the one reply of a method call sent from the Dart side. */
    class Reply : MethodChannel.Result {
        /**
         * Holds the value from success; it stays null if the call failed or was not implemented.
         */
        var value: Any? = null
        var code: String? = null
        var notImplemented = false
        /**
         * Counts every answer of any kind, so a test can check that a call was answered only once.
         */
        var replies = 0
        override fun success(result: Any?) { value = result; replies++ }
        override fun error(errorCode: String, errorMessage: String?, errorDetails: Any?) { code = errorCode; replies++ }
        override fun notImplemented() { notImplemented = true; replies++ }
    }

    private fun FlutterEngine.call(channel: String, method: String, args: Any? = null): Reply =
        Reply().also { dartExecutor.sendFromDart(channel, method, args, it); ShadowLooper.idleMainLooper() }

    @Test
    fun hostRegistersPluginsAndChannels() {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // The engine exists once setup has run the activity through create, start and resume.
        val engine = activity.flutterEngine!!
        assertTrue(engine.plugins.has(FlutterNaradaPlugin::class.java))
        assertTrue(engine.plugins.has(DeviceInfoPlugin::class.java))
        listOf(
            "flutter_narada/methods", "flutter_narada/events/tapped", "dev.fluttercommunity.plus/device_info",
            "straitstimes/share", MainActivity.CONNECTIVITY_CHANNEL,
        ).forEach { assertTrue(it, engine.dartExecutor.hasHandler(it)) }
    }

    @Test
    fun pushTapReachesTheTappedEventChannel() {
        // An empty Bundle under the payload extra is enough to mark the launch as coming from a
        // push.
        val intent = Intent().putExtra(MainActivity.EXTRA_NARADA_PAYLOAD, Bundle())
        val controller = Robolectric.buildActivity(MainActivity::class.java, intent).create()
        val engine = controller.get().flutterEngine!!
        // The listen call goes out before start and resume, so the event channel already has a
        // listener when the tap event is sent.
        engine.call("flutter_narada/events/tapped", "listen")
        controller.start().resume()
        ShadowLooper.idleMainLooper()
        // Takes the last message sent out on the tapped channel.
        val event = engine.dartExecutor.outgoing.last { it.key == "flutter_narada/events/tapped" }.value
        // rewind sets the buffer's position back to 0, so decoding reads the envelope from its
        // start.
        event.rewind()
        @Suppress("UNCHECKED_CAST")
        val map = StandardMethodCodec.INSTANCE.decodeEnvelope(event) as Map<String, Any?>
        assertEquals("push", map["origin"])
    }

    @Test
    fun naradaStartedWithTheAppAnswersThePlugin() {
        val engine = Robolectric.buildActivity(MainActivity::class.java).setup().get().flutterEngine!!
        assertEquals(true, engine.call("flutter_narada/methods", "isAttached").value)
        // Push is off until the user turns it on (and the OS lets notifications show).
        assertEquals(false, engine.call("flutter_narada/methods", "isNotificationsEnabled").value)
    }

    @Test
    fun shareTextOpensAChooserAndEmptyTextIsRefused() {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val engine = activity.flutterEngine!!
        // The text is padded with spaces; the share intent gets it trimmed.
        val ok = engine.call("straitstimes/share", "shareText", mapOf("text" to "  Read this  "))
        assertEquals(1, ok.replies)
        val started = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, started.action)
        @Suppress("DEPRECATION")
        val inner = started.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals("Read this", inner.getStringExtra(Intent.EXTRA_TEXT))
        // Text that is only a space is refused with INVALID_ARGUMENT, and the error is recorded in
        // the Reply's code.
        assertEquals("INVALID_ARGUMENT", engine.call("straitstimes/share", "shareText", mapOf("text" to " ")).code)
    }

    @Test
    fun connectivityCheckAndDeviceInfoAnswer() {
        val engine = Robolectric.buildActivity(MainActivity::class.java).setup().get().flutterEngine!!
        // check answers with a list of transports, which is not empty under Robolectric.
        val transports = engine.call(MainActivity.CONNECTIVITY_CHANNEL, "check").value as List<*>
        assertFalse(transports.isEmpty())
        // A method that the channel does not know is answered as not implemented.
        assertTrue(engine.call(MainActivity.CONNECTIVITY_CHANNEL, "other").notImplemented)
        val info = engine.call("dev.fluttercommunity.plus/device_info", "getDeviceInfo").value as Map<*, *>
        assertNotNull(info["model"])
        // version comes back as a nested map, not as a single value.
        assertTrue(info["version"] is Map<*, *>)
    }

    @Test
    fun recreateDetachesTheOldEngineAndRegistersAgain() {
        val controller = Robolectric.buildActivity(MainActivity::class.java).setup()
        val oldEngine = controller.get().flutterEngine!!
        controller.recreate()
        val newEngine = controller.get().flutterEngine!!
        // After recreate, the old engine no longer has the plugin's handler, and a different
        // engine has it instead.
        assertFalse(oldEngine.dartExecutor.hasHandler("flutter_narada/methods"))
        assertTrue(newEngine !== oldEngine)
        assertTrue(newEngine.dartExecutor.hasHandler("flutter_narada/methods"))
    }
}
