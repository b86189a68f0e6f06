/*
 * Runs the Flutter player plugin end to end under Robolectric. The host activity starts a Flutter
 * engine, the plugin's MediaController binds the app's Media3 session service, and the tests drive
 * playback by sending Pigeon host API messages and clicking Compose semantics nodes, then read the
 * messages the plugin sends back through the Dart executor. Playback and UI update asynchronously,
 * so every check goes through waitFor, which sleeps and idles the main looper until a condition
 * holds. The last test calls the status mapping directly.
 */
package com.selsadex.amplify_player_android

import android.app.Application
import android.content.ComponentName
import android.content.Intent
import android.net.Uri
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.lifecycle.ViewModelProvider
import androidx.media3.common.Player
import androidx.media3.session.MediaSessionService
import androidx.test.core.app.ApplicationProvider
import com.selsadex.amplify_player_android.bridge.PlayerState
import com.selsadex.amplify_player_android.bridge.PluginBridgeViewModel
import com.selsadex.amplify_player_android.ui.AmplifyPlayerFragment
import com.selsadex.coreplayer.service.AmplifyPlaybackService
import com.selsadex.coreplayer.state.AmpPlayerState
import com.tortalin.st.MainActivity
import io.flutter.embedding.engine.FlutterEngine
import java.io.File
import java.nio.ByteBuffer
import java.nio.ByteOrder
import java.util.concurrent.TimeUnit
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.android.controller.ServiceController
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import unnamed.AddToQueueState
import unnamed.PlayerStatusKt
import unnamed.UiAction
import unnamed.UiEvent

@RunWith(RobolectricTestRunner::class)
class AmplifyPlayerAndroidPluginTest {
  /**
   * Encodes and decodes Pigeon messages the same way the plugin's channels do, so requests can be
   * built and replies and events read.
   */
  private val codec = PlayerMessageCodec()

  /** Sends a Pigeon host API call as the Dart side does and returns the decoded reply list. */
  private fun FlutterEngine.hostCall(method: String, vararg args: Any?): List<*> {
    // The reply is set in the callback; it must arrive before handlePlatformMessage returns, or
    // the !! below throws.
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
    // Polls with a 20-second limit; each round advances the main looper by 10 ms so posted and
    // delayed work runs, and check fails with a message naming what was awaited.
    while (!condition()) {
      check(System.currentTimeMillis() < deadline) { "timed out waiting for $what" }
      Thread.sleep(10)
      ShadowLooper.idleMainLooper(10, TimeUnit.MILLISECONDS)
    }
  }

  /** One second of 8 kHz mono 16-bit silence as a WAV file. */
  private fun silentWav(dir: File): File {
    val samples = 8000
    // A 44-byte WAV header plus two bytes per sample; allocate fills the buffer with zeros, so the
    // samples are silent.
    val data = ByteBuffer.allocate(44 + samples * 2).order(ByteOrder.LITTLE_ENDIAN)
    // 36 plus the data size is the RIFF chunk size, the whole file length less the 8 bytes of the
    // RIFF tag and size field.
    data.put("RIFF".toByteArray()).putInt(36 + samples * 2).put("WAVE".toByteArray())
    data.put("fmt ".toByteArray()).putInt(16).putShort(1).putShort(1).putInt(8000).putInt(16000).putShort(2).putShort(16)
    data.put("data".toByteArray()).putInt(samples * 2)
    return File(dir, "episode.wav").apply { writeBytes(data.array()) }
  }

  /**
   * Holds what the UI tests need once playback has started.
   */
  private class Started(val activity: MainActivity, val engine: FlutterEngine, val player: Player)

  private var serviceController: ServiceController<AmplifyPlaybackService>? = null

  /** The player's MediaController binds the app's own Media3 session service. */
  private fun bindPlaybackService(): AmplifyPlaybackService {
    val app = ApplicationProvider.getApplicationContext<Application>()
    // create() runs the service's onCreate before anything binds to it.
    val controller = Robolectric.buildService(AmplifyPlaybackService::class.java).create()
    serviceController = controller
    val component = ComponentName(app, AmplifyPlaybackService::class.java)
    val intent = Intent(MediaSessionService.SERVICE_INTERFACE).setClassName(app, AmplifyPlaybackService::class.java.name)
    // Makes a bindService call with this intent connect to the binder this service instance
    // returns from onBind.
    shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(intent, component, controller.get().onBind(intent))
    return controller.get()
  }

  @After
  fun stopPlaybackService() {
    // Destroys the service created by bindPlaybackService, if any, at the end of each test.
    serviceController?.destroy()
  }

  /** Starts the host with the Media3 service bound and plays a local episode through the host API. */
  private fun startPlaying(): Started {
    val app = ApplicationProvider.getApplicationContext<Application>()
    // The binding is registered before the activity starts, so the plugin's controller can connect
    // during setup.
    val service = bindPlaybackService()
    val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
    val engine = activity.flutterEngine!!
    assertTrue(engine.plugins.has(AmplifyPlayerAndroidPlugin::class.java))
    // single() below requires the service to hold exactly one session.
    waitFor("the controller to connect") { service.sessions.any { it.connectedControllers.isNotEmpty() } }
    val player = service.sessions.single().player

    val episode = MediaItemMessage(
      "ep-1", "Morning brief", "Newsroom", "", Uri.fromFile(silentWav(app.cacheDir)).toString(),
      MediaTypeMessage.EPISODE, 1000L, null, null, null, null,
    )
    // setTracks has no return value, so a successful Pigeon reply is a list holding only null.
    assertEquals(listOf(null), engine.hostCall("setTracks", listOf(episode)))
    engine.hostCall("playMediaItem", episode)
    // playMediaItem returns before playback starts, so the test waits on the real player.
    waitFor("playing") { player.isPlaying }
    return Started(activity, engine, player)
  }

  @Test
  fun hostApiPlaysAndPausesALocalEpisode() {
    val (engine, player) = startPlaying().let { it.engine to it.player }
    // Status events pile up over time, so the wait searches all of them for PLAYING on ep-1 rather
    // than checking the last one.
    waitFor("the PLAYING status") {
      engine.events("onPlaybackStatus").any { (it as PlayerStatusEventMessage).status == PlayerStatusMessage.PLAYING && it.id == "ep-1" }
    }
    // The reply list's first element is the current status event.
    val status = engine.hostCall("getPlayerStatus")[0] as PlayerStatusEventMessage
    assertEquals("ep-1", status.id)

    engine.hostCall("pause")
    waitFor("the PAUSED status") {
      engine.events("onPlaybackStatus").any { (it as PlayerStatusEventMessage).status == PlayerStatusMessage.PAUSED }
    }
    // The player itself is checked as well, since the PAUSED event alone would not show that
    // playback stopped.
    assertEquals(false, player.playWhenReady)
    // Element 0 of each audio event is its type; both START and PAUSE must have been sent, in any
    // order.
    assertTrue(
      engine.events("onAudioEvent").map { (it as PlayerAudioEventMessage).toList()[0] }
        .containsAll(listOf(PlayerAudioEventTypeMessage.START, PlayerAudioEventTypeMessage.PAUSE)),
    )
  }

  /** The merged semantics node of a player surface that shows [text], or null. */
  private fun ComposeView.nodeWithText(text: String): SemanticsNode? {
    // Flattens the semantics tree depth first, each node before its children.
    fun walk(node: SemanticsNode): List<SemanticsNode> = listOf(node) + node.children.flatMap(::walk)
    // The ComposeView's first child is its Compose root; a node matches when any of its Text
    // values equals text exactly.
    return walk((getChildAt(0) as ViewRootForTest).semanticsOwner.rootSemanticsNode)
      .firstOrNull { node -> node.config.getOrNull(SemanticsProperties.Text)?.any { it.text == text } == true }
  }

  private fun SemanticsNode.click() {
    // Runs the node's OnClick action directly instead of sending a touch; the !! fails the test if
    // the node has no click action.
    config[SemanticsActions.OnClick].action!!.invoke()
  }

  @Test
  fun miniPlayerShowsTheEpisodeAndPausesIt() {
    val started = startPlaying()
    // The plugin's fragment is found by AmplifyPlayerFragment.TAG; its root holds the mini player
    // as child 0.
    val fragment = started.activity.supportFragmentManager.findFragmentByTag(AmplifyPlayerFragment.TAG)!!
    val root = fragment.requireView() as ViewGroup
    val mini = root.getChildAt(0) as ComposeView
    waitFor("the mini player") { root.visibility == View.VISIBLE && mini.nodeWithText("Morning brief") != null }

    // Clicking Pause must flip the button to Play, so the UI follows the player state rather than
    // only sending the command.
    mini.nodeWithText("Pause")!!.click()
    waitFor("the pause") { !started.player.playWhenReady }
    waitFor("the button to offer play") { mini.nodeWithText("Play") != null }
  }

  @Test
  fun aTapOnTheMiniPlayerOpensTheFullPlayerWhosePauseReachesThePlayer() {
    val started = startPlaying()
    val fragment = started.activity.supportFragmentManager.findFragmentByTag(AmplifyPlayerFragment.TAG)!!
    val root = fragment.requireView() as ViewGroup
    val mini = root.getChildAt(0) as ComposeView
    // Child 1 holds the full player, which must not show the title before the tap.
    val full = root.getChildAt(1) as ComposeView
    waitFor("the mini player") { mini.nodeWithText("Morning brief") != null }
    assertEquals(null, full.nodeWithText("Morning brief"))

    mini.nodeWithText("Morning brief")!!.click()
    // The tap moves the title from the mini surface to the full one and reports a FULLSCREEN
    // screen view to Dart.
    waitFor("the full player") { full.nodeWithText("Morning brief") != null && mini.nodeWithText("Morning brief") == null }
    waitFor("the fullscreen screen view") {
      started.engine.events("onScreenView").any { (it as PlayerScreenViewEventMessage).surface == PlayerSurfaceMessage.FULLSCREEN }
    }
    // The full player's Pause must reach the same player the mini player controls.
    full.nodeWithText("Pause")!!.click()
    waitFor("the pause") { !started.player.playWhenReady }
    waitFor("the full player to offer play") { full.nodeWithText("Play") != null }
  }

  @Test
  fun closeOnTheMiniPlayerReleasesThePlayerAndHidesIt() {
    val started = startPlaying()
    val root = started.activity.supportFragmentManager.findFragmentByTag(AmplifyPlayerFragment.TAG)!!.requireView() as ViewGroup
    val mini = root.getChildAt(0) as ComposeView
    waitFor("the mini player") { root.visibility == View.VISIBLE && mini.nodeWithText("Close") != null }

    mini.nodeWithText("Close")!!.click()
    // Closing hides the whole root view and reports a CLOSE click event to Dart.
    waitFor("the player to hide") { root.visibility == View.GONE }
    waitFor("the CLOSE click") {
      started.engine.events("onClickEvent").any { (it as PlayerClickEventMessage).toList()[0] == PlayerClickTypeMessage.CLOSE }
    }
  }

  @Test
  fun addToQueueWithoutAFlutterAnswerResetsTheQueueState() {
    // The service is bound but nothing plays; this test drives the bridge view model directly.
    bindPlaybackService()
    val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
    val engine = activity.flutterEngine!!
    // Scoped to the activity, so this returns the activity's existing view model rather than a new
    // one.
    val model = ViewModelProvider(activity)[PluginBridgeViewModel::class.java]
    // Idles the looper so the plugin finishes attaching before the UI state is set.
    ShadowLooper.idleMainLooper()
    // Makes ep-1 the current track, which the queue updates below are matched against.
    model.setUiState(PlayerState(false, "ep-1"))

    model.onUiEvent(UiEvent(UiAction.AddToQueue("ep-1"), model.uiState.value))
    ShadowLooper.idleMainLooper()

    // The request goes to the Dart side; the stand-in engine has no Dart listener, so the reply is a
    // channel error and the track is shown as not queued.
    val request = dartRequests(engine).single()
    assertEquals(MediaActionRequest("ep-1", MediaActionMessage.ADD_TO_QUEUE), request)
    assertEquals(AddToQueueState.EmptyAddToQueueState(), model.mediaInfos.value["ep-1"])
    val click = engine.events("onClickEvent").single() as PlayerClickEventMessage
    assertEquals(PlayerClickTypeMessage.ADD_TO_QUEUE, click.toList()[0])

    // Queue states pushed for a track other than the current one are ignored.
    engine.hostCall("updateQueueState", "ep-2", QueueStateMessage.QUEUED, null)
    engine.hostCall("updateQueueState", "ep-1", QueueStateMessage.FAILED, null)
    assertEquals(null, model.mediaInfos.value["ep-2"])
    assertEquals(AddToQueueState.Failed(""), model.mediaInfos.value["ep-1"])
  }

  /**
   * Collects the media-action requests sent to the Dart side, decoded the same way as events.
   */
  private fun dartRequests(engine: FlutterEngine): List<Any?> =
    engine.dartExecutor.outgoing
      .filter { it.key == "dev.flutter.pigeon.amplify_player_android.AmplifyPlayerFlutterApi.onMediaAction" }
      .map { (codec.decodeMessage(it.value.duplicate().apply { rewind() }) as List<*>)[0] }

  @Test
  fun statusRulesBufferingAndEndWinOverTheFlags() {
    // In the Buffering and Ended states the status is BUFFERING or COMPLETED, whatever the two
    // flags say.
    assertEquals(PlayerStatusMessage.BUFFERING, PlayerStatusKt.toPlayerStatus(AmpPlayerState.Buffering, true, false))
    assertEquals(PlayerStatusMessage.COMPLETED, PlayerStatusKt.toPlayerStatus(AmpPlayerState.Ended, false, true))
    // Without items the player is idle even while it wants to play.
    assertEquals(PlayerStatusMessage.IDLE, PlayerStatusKt.toPlayerStatus(AmpPlayerState.Playing, true, false))
    // Paused with the third argument true gives PAUSED, while Playing with it false gave IDLE
    // above, so that argument decides whether any items exist.
    assertEquals(PlayerStatusMessage.PAUSED, PlayerStatusKt.toPlayerStatus(AmpPlayerState.Paused, false, true))
  }
}
