package com.selsadex.amplify_player_android

import android.app.Application
import android.content.ComponentName
import android.content.Intent
import android.net.Uri
import androidx.media3.session.MediaSessionService
import androidx.test.core.app.ApplicationProvider
import com.selsadex.coreplayer.service.AmplifyPlaybackService
import com.tortalin.st.MainActivity
import io.flutter.embedding.engine.FlutterEngine
import java.io.File
import java.nio.ByteBuffer
import java.nio.ByteOrder
import java.util.concurrent.TimeUnit
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper

@RunWith(RobolectricTestRunner::class)
class AmplifyPlayerAndroidPluginTest {
  private val codec = PlayerMessageCodec()

  /** Sends a Pigeon host API call as the Dart side does and returns the decoded reply list. */
  private fun FlutterEngine.hostCall(method: String, vararg args: Any?): List<*> {
    var reply: List<*>? = null
    dartExecutor.handlePlatformMessage(
      "dev.flutter.pigeon.amplify_player_android.AmplifyPlayerHostApi.$method",
      codec.encodeMessage(args.toList()),
    ) { bytes -> reply = codec.decodeMessage(bytes?.apply { rewind() }) as List<*> }
    return reply!!
  }

  /** Player events the plugin sent to the Dart side on one Flutter API method. */
  private fun FlutterEngine.events(method: String): List<Any?> =
    dartExecutor.outgoing
      .filter { it.key == "dev.flutter.pigeon.amplify_player_android.AmplifyPlayerEventsApi.$method" }
      .map { (codec.decodeMessage(it.value.duplicate().apply { rewind() }) as List<*>)[0] }

  private fun waitFor(what: String, condition: () -> Boolean) {
    val deadline = System.currentTimeMillis() + 20_000
    while (!condition()) {
      check(System.currentTimeMillis() < deadline) { "timed out waiting for $what" }
      Thread.sleep(10)
      ShadowLooper.idleMainLooper(10, TimeUnit.MILLISECONDS)
    }
  }

  /** One second of 8 kHz mono 16-bit silence as a WAV file. */
  private fun silentWav(dir: File): File {
    val samples = 8000
    val data = ByteBuffer.allocate(44 + samples * 2).order(ByteOrder.LITTLE_ENDIAN)
    data.put("RIFF".toByteArray()).putInt(36 + samples * 2).put("WAVE".toByteArray())
    data.put("fmt ".toByteArray()).putInt(16).putShort(1).putShort(1).putInt(8000).putInt(16000).putShort(2).putShort(16)
    data.put("data".toByteArray()).putInt(samples * 2)
    return File(dir, "episode.wav").apply { writeBytes(data.array()) }
  }

  @Test
  fun hostApiPlaysAndPausesALocalEpisode() {
    val app = ApplicationProvider.getApplicationContext<Application>()
    // The player's MediaController binds the app's own Media3 session service.
    val service = Robolectric.buildService(AmplifyPlaybackService::class.java).create().get()
    val component = ComponentName(app, AmplifyPlaybackService::class.java)
    shadowOf(app).setComponentNameAndServiceForBindService(
      component,
      service.onBind(Intent(MediaSessionService.SERVICE_INTERFACE).setComponent(component)),
    )
    val engine = Robolectric.buildActivity(MainActivity::class.java).setup().get().flutterEngine!!
    assertTrue(engine.plugins.has(AmplifyPlayerAndroidPlugin::class.java))
    waitFor("the controller to connect") { service.sessions.any { it.connectedControllers.isNotEmpty() } }
    val player = service.sessions.single().player

    val episode = MediaItemMessage(
      "ep-1", "Morning brief", "The Straits", "", Uri.fromFile(silentWav(app.cacheDir)).toString(),
      MediaTypeMessage.EPISODE, 1000L, null, null, null, null,
    )
    assertEquals(listOf(null), engine.hostCall("setTracks", listOf(episode)))
    engine.hostCall("playMediaItem", episode)
    waitFor("playing") { player.isPlaying }
    waitFor("the PLAYING status") {
      engine.events("onPlaybackStatus").any { (it as PlayerStatusEventMessage).status == PlayerStatusMessage.PLAYING && it.id == "ep-1" }
    }
    val status = engine.hostCall("getPlayerStatus")[0] as PlayerStatusEventMessage
    assertEquals("ep-1", status.id)

    engine.hostCall("pause")
    waitFor("the PAUSED status") {
      engine.events("onPlaybackStatus").any { (it as PlayerStatusEventMessage).status == PlayerStatusMessage.PAUSED }
    }
    assertEquals(false, player.playWhenReady)
    assertTrue(
      engine.events("onAudioEvent").map { (it as PlayerAudioEventMessage).toList()[0] }
        .containsAll(listOf(PlayerAudioEventTypeMessage.START, PlayerAudioEventTypeMessage.PAUSE)),
    )
  }
}
