/*
 * Connects a Flutter engine to a native player manager and to the host activity's view model. On
 * engine attach it registers the host API and the outgoing message handlers, then creates the
 * manager. On activity attach it gets the view model, adds the player fragment and wires listeners
 * and coroutine collectors. Status flow emissions update the view model and go to Flutter without
 * repeats, while playback events and UI clicks become audio and click messages. Every collector
 * runs in one MainScope and is cancelled on activity detach, and the scope itself is cancelled on
 * engine detach.
 */
package com.selsadex.amplify_player_android

import android.content.Context
import androidx.lifecycle.ViewModelProvider
import com.newrelic.agent.android.instrumentation.Instrumented
import com.newrelic.agent.android.instrumentation.LogInstrumentation
import com.selsadex.amplify_player_android.bridge.PlayerState
import com.selsadex.amplify_player_android.bridge.PluginBridgeViewModel
import com.selsadex.amplify_player_android.ui.AmplifyPlayerFragment
import com.selsadex.coreplayer.AmplifyPlayerManager
import com.selsadex.coreplayer.PlaybackEvent
import com.selsadex.coreplayer.PlayerStatus
import com.selsadex.coreplayer.SeekType
import com.selsadex.coreplayer.state.AmpPlayerState
import io.flutter.embedding.android.FlutterFragmentActivity
import kotlinx.coroutines.Job
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch
import io.flutter.embedding.engine.plugins.activity.ActivityAware
import unnamed.ActivityCallbackRegistry
import io.flutter.embedding.engine.plugins.activity.ActivityPluginBinding
import unnamed.AmplifyPlayerFlutterApi
import unnamed.AudioEventHandler
import unnamed.PlayerClickHandler
import io.flutter.embedding.engine.plugins.FlutterPlugin
import unnamed.MediaActionManager
import unnamed.PlaybackStatusHandler
import unnamed.PlayerHostBridge
import unnamed.ScreenViewHandler
import unnamed.UiAction
import unnamed.UiEvent
import unnamed.shouldShowPlayer
import unnamed.PlayerStatusKt.toPlayerStatus

@Instrumented
class AmplifyPlayerAndroidPlugin : FlutterPlugin, ActivityAware {
  companion object {
    private const val TAG = "AmplifyPlayerAndroidPlugin"
  }

  private var bridgeViewModel: PluginBridgeViewModel? = null
  private var messenger: AmplifyPlayerFlutterApi? = null
  /**
   * Each of these four jobs is cancelled before it is replaced, so at most one collector of each
   * kind runs at a time.
   */
  private var playbackObserverJob: Job? = null
  private var uiActionObserverJob: Job? = null
  private var visibilityJob: Job? = null
  private var screenViewObserverJob: Job? = null
  private var playerManager: AmplifyPlayerManager? = null
  private val playbackStatusHandler = PlaybackStatusHandler()
  private val audioEventHandler = AudioEventHandler()
  private val screenViewHandler = ScreenViewHandler()
  private val clickHandler = PlayerClickHandler()
  private val activityCallbacks: PlayerHostBridge = ActivityCallbackRegistry()
  /**
   * Main-thread scope shared by every collector; it is cancelled only in onDetachedFromEngine.
   */
  private val scope = MainScope()
  /**
   * The last status and item id sent to Flutter, which publishPlaybackStatus uses to skip repeats;
   * both are reset on activity detach so that the next attach sends its first status again.
   */
  private var lastStatusMessage: PlayerStatusMessage? = null
  private var lastStatusItemId: String? = null
  /**
   * Latest value collected from playerStatusFlow, read later by buildPlayerStatus and
   * sendAudioEvent; it holds the empty status until the first emission.
   */
  private var playerStatus: PlayerStatus = PlayerStatus.Companion.empty
  private var activity: FlutterFragmentActivity? = null

  /**
   * Runs before onAttachedToActivity, so messenger and playerManager are set by the time
   * attachPlayer needs them.
   */
  override fun onAttachedToEngine(flutterPluginBinding: FlutterPlugin.FlutterPluginBinding) {
    AmplifyPlayerHostApi.setUp(flutterPluginBinding.binaryMessenger, activityCallbacks)
    messenger = AmplifyPlayerFlutterApi(flutterPluginBinding.binaryMessenger)
    playbackStatusHandler.attach(flutterPluginBinding.binaryMessenger)
    audioEventHandler.attach(flutterPluginBinding.binaryMessenger)
    screenViewHandler.attach(flutterPluginBinding.binaryMessenger)
    clickHandler.attach(flutterPluginBinding.binaryMessenger)
    initPlayerManager(flutterPluginBinding.applicationContext)
  }

  private fun initPlayerManager(context: Context) {
    // create may yield null; in that case the activity attach skips both attachPlayer and
    // restoreVisibility.
    playerManager = AmplifyPlayerManager.create(context).also { manager ->
      manager?.setListener { result -> onPlayerConnectResult(result) }
    }
  }

  /**
   * The connect result is only logged, and nothing else reacts to a failure here.
   */
  private fun onPlayerConnectResult(result: Result<Unit>) {
    result.onSuccess {
      LogInstrumentation.d(TAG, "AmplifyPlayerManager connected")
    }
    result.exceptionOrNull()?.let { error ->
      LogInstrumentation.w(TAG, "AmplifyPlayerManager failed to connect", error)
    }
  }

  override fun onAttachedToActivity(binding: ActivityPluginBinding) {
    // The cast throws if the host activity is not a FlutterFragmentActivity.
    val flutterActivity = binding.activity as FlutterFragmentActivity
    activity = flutterActivity

    // The provider is scoped to the activity, so the view model outlives configuration changes.
    val viewModel = ViewModelProvider(flutterActivity).get(PluginBridgeViewModel::class.java)
    bridgeViewModel = viewModel

    // Starts observing screen views before the fragment and player are wired, so the first UI
    // state is not missed.
    observeScreenViews(viewModel)

    AmplifyPlayerFragment.attach(flutterActivity.supportFragmentManager)
    activityCallbacks.setVisibilityListener { visible ->
      updateVisibility(viewModel, visible)
    }

    playerManager?.let { manager ->
      attachPlayer(manager, viewModel)
    }

    restoreVisibility(viewModel)
  }

  /**
   * Only the activity reference is dropped; the jobs, listeners and view model stay alive across
   * the configuration change.
   */
  override fun onDetachedFromActivityForConfigChanges() {
    activity = null
  }

  override fun onReattachedToActivityForConfigChanges(binding: ActivityPluginBinding) {
    val flutterActivity = binding.activity as FlutterFragmentActivity
    activity = flutterActivity
    // The reattach only re-adds the fragment, because the collectors wired earlier are still
    // running.
    AmplifyPlayerFragment.attach(flutterActivity.supportFragmentManager)
  }

  /**
   * Clears every listener, cancels the four collectors and resets the cached status, so that a
   * later attach starts from the empty state.
   */
  override fun onDetachedFromActivity() {
    activityCallbacks.setActionListener(null)
    activityCallbacks.setVisibilityListener(null)
    activityCallbacks.setStatusSnapshotProvider(null)
    playbackObserverJob?.cancel()
    playbackObserverJob = null
    uiActionObserverJob?.cancel()
    uiActionObserverJob = null
    visibilityJob?.cancel()
    visibilityJob = null
    screenViewObserverJob?.cancel()
    screenViewObserverJob = null
    playerStatus = PlayerStatus.Companion.empty
    lastStatusMessage = null
    lastStatusItemId = null
    activity = null
    bridgeViewModel = null
  }

  override fun onDetachedFromEngine(binding: FlutterPlugin.FlutterPluginBinding) {
    // Passing null unregisters the host API handlers from the messenger.
    AmplifyPlayerHostApi.setUp(binding.binaryMessenger, null)
    releasePlayerManager()
    messenger = null
    activityCallbacks.dispose()
    playbackStatusHandler.detach()
    audioEventHandler.detach()
    screenViewHandler.detach()
    clickHandler.detach()
    scope.cancel()
  }

  // Shows the player once the status flow reports something to display.
  private fun restoreVisibility(model: PluginBridgeViewModel) {
    val manager = playerManager ?: return
    visibilityJob?.cancel()
    visibilityJob = scope.launch {
      // first suspends until a status satisfies shouldShowPlayer and then stops collecting, so
      // only one matching status sets loading.
      manager.playerStatusFlow.first { shouldShowPlayer(it) }
      model.setLoading(true)
    }
  }

  private fun attachPlayer(manager: AmplifyPlayerManager, model: PluginBridgeViewModel) {
    // Throws IllegalStateException if the engine has not created the messenger yet.
    val api = messenger ?: error("activity attached before the Flutter engine")
    val mediaActions = MediaActionManager(api, model)
    // The event listener, action listener and snapshot provider are set before the collectors
    // start.
    manager.setEventListener { sendAudioEvent(manager, it) }
    observeMediaActions(manager, model, mediaActions)
    activityCallbacks.setStatusSnapshotProvider { buildPlayerStatus(manager) }
    observePlaybackStatus(manager, model)
    observePlayerUiActions(manager, model, mediaActions)
  }

  private fun observeMediaActions(
    manager: AmplifyPlayerManager,
    model: PluginBridgeViewModel,
    mediaActions: MediaActionManager,
  ) {
    activityCallbacks.setActionListener(PlayerActionListener(manager, model, mediaActions))
  }

  private fun observePlaybackStatus(manager: AmplifyPlayerManager, model: PluginBridgeViewModel) {
    playbackObserverJob?.cancel()
    // Both flows are collected in child coroutines of one job, so cancelling playbackObserverJob
    // stops both.
    playbackObserverJob = scope.launch {
      launch {
        manager.playerStatusFlow.collect { status ->
          playerStatus = status
          model.setPlayerState(status)
          publishPlaybackStatus(manager, status)
        }
      }
      launch {
        manager.errorFlow.collect { error ->
          model.setError(error)
        }
      }
    }
  }

  private fun observePlayerUiActions(
    manager: AmplifyPlayerManager,
    model: PluginBridgeViewModel,
    mediaActionManager: MediaActionManager,
  ) {
    uiActionObserverJob?.cancel()
    uiActionObserverJob = scope.launch {
      model.uiEvents.collect { event ->
        handleUiEvent(event, manager, mediaActionManager, model)
      }
    }
  }

  private fun observeScreenViews(model: PluginBridgeViewModel) {
    screenViewObserverJob?.cancel()
    screenViewObserverJob = scope.launch {
      // Only a change to the (isExpanded, itemId) pair publishes anything. For example, mini on
      // item "a" and then an expand gives one FULLSCREEN event for "a", and later states with the
      // same pair send nothing. An empty itemId is skipped.
      model.uiState
        .map { state -> state.isExpanded to state.itemId }
        .distinctUntilChanged()
        .collect { (isExpanded, itemId) ->
          if (itemId.isEmpty()) return@collect
          screenViewHandler.publish(
            PlayerScreenViewEventMessage(
              itemId,
              if (isExpanded) PlayerSurfaceMessage.FULLSCREEN else PlayerSurfaceMessage.MINI,
            ),
          )
        }
    }
  }

  /**
   * Hiding cancels any pending wait and clears loading, while showing starts the wait for a
   * displayable status again.
   */
  private fun updateVisibility(model: PluginBridgeViewModel, visible: Boolean) {
    if (!visible) {
      visibilityJob?.cancel()
      visibilityJob = null
      model.setLoading(false)
      return
    }
    restoreVisibility(model)
  }

  private fun handleUiEvent(
    event: UiEvent,
    manager: AmplifyPlayerManager,
    mediaActions: MediaActionManager,
    model: PluginBridgeViewModel,
  ) {
    LogInstrumentation.d(TAG, "UI event: $event")
    val state = event.state
    when (val action = event.action) {
      UiAction.Play -> manager.play()
      UiAction.Pause -> manager.pause()
      is UiAction.Seek -> {
        val durationMs = manager.duration
        // The fraction scales the duration; for example, 200000 ms with fraction 0.25 seeks to
        // 50000 ms. Without a positive duration the seek is ignored.
        if (durationMs > 0) {
          manager.seekTo((durationMs * action.fraction).toLong())
        }
      }

      UiAction.SkipRewind -> {
        manager.seekBackward()
        sendClickEvent(manager, PlayerClickTypeMessage.SKIP_REWIND, state)
      }

      UiAction.SkipForward -> {
        manager.seekForward()
        sendClickEvent(manager, PlayerClickTypeMessage.SKIP_FORWARD, state)
      }

      UiAction.Next -> {
        manager.skipToNext()
        sendClickEvent(manager, PlayerClickTypeMessage.NEXT, state)
      }

      UiAction.Previous -> {
        manager.skipToPrevious()
        sendClickEvent(manager, PlayerClickTypeMessage.PREVIOUS, state)
      }

      is UiAction.PlaylistItem -> {
        // The click is sent before playItem, so its status reflects the state at tap time, and
        // itemId carries the tapped item.
        sendClickEvent(
          manager = manager,
          type = PlayerClickTypeMessage.PLAYLIST_ITEM,
          state = state,
          itemId = action.mediaId,
          trackPosition = action.position,
        )
        manager.playItem(action.mediaId)
      }

      is UiAction.AddToQueue -> {
        mediaActions.addToQueue(action.mediaId)
        sendClickEvent(
          manager = manager,
          type = PlayerClickTypeMessage.ADD_TO_QUEUE,
          state = state,
          itemId = action.mediaId,
        )
      }

      is UiAction.RemoveFromQueue -> {
        mediaActions.removeFromQueue(action.mediaId)
        sendClickEvent(
          manager = manager,
          type = PlayerClickTypeMessage.REMOVE_FROM_QUEUE,
          state = state,
          itemId = action.mediaId,
        )
      }

      is UiAction.Download -> {
        mediaActions.download(action.mediaId)
        sendClickEvent(
          manager = manager,
          type = PlayerClickTypeMessage.DOWNLOAD,
          state = state,
          itemId = action.mediaId,
        )
      }

      is UiAction.Casting -> {
        sendClickEvent(
          manager = manager,
          type = PlayerClickTypeMessage.CASTING,
          state = state,
          itemId = action.mediaId,
        )
      }

      UiAction.Close -> {
        // The manager is released and the player hidden before the click event is built, so that
        // event's status is read after the release.
        manager.release()
        updateVisibility(model, false)
        sendClickEvent(manager, PlayerClickTypeMessage.CLOSE, state)
      }

      is UiAction.Expand -> {
        // Expand reports the surface it was tapped from (MINI), and Collapse likewise reports
        // FULLSCREEN.
        sendClickEvent(manager, PlayerClickTypeMessage.EXPAND, state, surface = PlayerSurfaceMessage.MINI)
      }

      is UiAction.Collapse -> {
        sendClickEvent(manager, PlayerClickTypeMessage.COLLAPSE, state, surface = PlayerSurfaceMessage.FULLSCREEN)
      }
    }
  }

  private fun sendAudioEvent(manager: AmplifyPlayerManager, event: PlaybackEvent) {
    // Of the seek events, only SEEK_TO seeks are published.
    if (event is PlaybackEvent.Seeked && event.seekType != SeekType.SEEK_TO) {
      return
    }
    // Any event not matched above, Completed included, maps to COMPLETE.
    val audioEventType = when (event) {
      is PlaybackEvent.Started -> PlayerAudioEventTypeMessage.START
      is PlaybackEvent.Resumed -> PlayerAudioEventTypeMessage.RESUME
      is PlaybackEvent.Paused -> PlayerAudioEventTypeMessage.PAUSE
      is PlaybackEvent.Seeked -> PlayerAudioEventTypeMessage.SEEK
      is PlaybackEvent.Progress -> PlayerAudioEventTypeMessage.PROGRESS
      else -> PlayerAudioEventTypeMessage.COMPLETE
    }
    // Seeked events and any other unmatched type take their status from the manager, using the
    // cached playing flag and a has-id value of true.
    val status = when (event) {
      is PlaybackEvent.Started,
      is PlaybackEvent.Resumed,
      is PlaybackEvent.Progress,
      -> PlayerStatusMessage.PLAYING

      is PlaybackEvent.Paused -> PlayerStatusMessage.PAUSED
      is PlaybackEvent.Completed -> PlayerStatusMessage.COMPLETED
      else -> toPlayerStatus(
        manager.playerState,
        playerStatus.ampPlayerState == AmpPlayerState.Playing,
        true,
      )
    }
    // This local shadows the field. Duration is sent only when positive and position only when
    // zero or more.
    val playerStatus = PlayerStatusEventMessage(
      status,
      event.mediaId,
      event.durationMs.takeIf { it > 0L },
      event.positionMs.takeIf { it >= 0L },
    )
    // Without a view model the surface falls back to the empty state, which gives MINI.
    val surface = surfaceFor(bridgeViewModel?.uiState?.value ?: PlayerState.EMPTY)
    // A seek that does not move counts as FORWARD, and direction is null for events other than
    // seeks.
    val seekDirection = (event as? PlaybackEvent.Seeked)
      ?.let { seeked ->
        if (seeked.toMs >= seeked.fromMs) {
          PlayerSeekDirectionMessage.FORWARD
        } else {
          PlayerSeekDirectionMessage.REWIND
        }
      }
    audioEventHandler.publish(
      PlayerAudioEventMessage(audioEventType, playerStatus, surface, event.isAutoPlayed, seekDirection),
    )
  }

  /**
   * Serves both as the status snapshot handed to Flutter and as the base of every click event;
   * duration is sent only when positive, and position is always null.
   */
  private fun buildPlayerStatus(
    manager: AmplifyPlayerManager,
  ): PlayerStatusEventMessage {
    // Reads the last status collected from the flow. It is PlayerStatus.Companion.empty before the first
    // emission and after the activity detaches.
    val status = playerStatus
    val playerStatusMessage = toPlayerStatus(
      manager.playerState,
      status.ampPlayerState == AmpPlayerState.Playing,
      status.hasId(),
    )
    return PlayerStatusEventMessage(
      playerStatusMessage,
      if (status.hasId()) status.id else null,
      manager.duration.takeIf { it > 0 },
      null,
    )
  }

  private fun sendClickEvent(
    manager: AmplifyPlayerManager,
    type: PlayerClickTypeMessage,
    state: PlayerState,
    itemId: String? = null,
    trackPosition: Long? = null,
    surface: PlayerSurfaceMessage? = null,
  ) {
    val baseStatus = buildPlayerStatus(manager)
    val playerStatus = if (itemId != null) {
      // The copy keeps status, duration and position but replaces the id with the clicked item.
      baseStatus.copy(baseStatus.status, itemId, baseStatus.totalDuration, baseStatus.currentPosition)
    } else {
      baseStatus
    }
    clickHandler.publish(
      PlayerClickEventMessage(type, playerStatus, surface ?: surfaceFor(state), trackPosition),
    )
  }

  private fun surfaceFor(state: PlayerState): PlayerSurfaceMessage {
    return if (state.isExpanded) {
      PlayerSurfaceMessage.FULLSCREEN
    } else {
      PlayerSurfaceMessage.MINI
    }
  }

  private fun publishPlaybackStatus(manager: AmplifyPlayerManager, status: PlayerStatus) {
    val playerStatus = toPlayerStatus(
      manager.playerState,
      status.ampPlayerState == AmpPlayerState.Playing,
      status.hasId(),
    )
    val itemId = if (status.hasId()) status.id else null
    // A repeat of the same status for the same item publishes once, while the same status with a
    // new item id publishes again. Duration is not compared, so a duration change on its own is
    // not sent.
    if (playerStatus == lastStatusMessage && itemId == lastStatusItemId) {
      return
    }
    lastStatusMessage = playerStatus
    lastStatusItemId = itemId
    playbackStatusHandler.publish(playerStatus, itemId, manager.duration.takeIf { it > 0 })
  }

  private fun releasePlayerManager() {
    // The event listener is cleared before the internal release, so no playback event reaches
    // sendAudioEvent while the manager is being released.
    playerManager?.setEventListener(null)
    playerManager?.releaseInternal()
    playerManager = null
  }
}
