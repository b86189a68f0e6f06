/*
 * Hosts the player as two ComposeViews stacked in a FrameLayout that starts hidden: a
 * bottom-aligned mini player and a full-size player. Each view composes PlayerSurface for one mode
 * and draws nothing unless the PlayerViewModel's isExpanded flag matches that mode, so only one of
 * them shows at a time. User actions become UiActions, sent to the activity-scoped
 * PluginBridgeViewModel together with the current expanded flag and media id. ViewStateCollection
 * gathers the view state while the view is at least STARTED. attach adds the fragment over the
 * activity content once per tag.
 */
package com.selsadex.amplify_player_android.ui

import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.compose.foundation.layout.Box
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ComposeView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.selsadex.amplify_player_android.bridge.PlayerState
import com.selsadex.amplify_player_android.bridge.PluginBridgeViewModel
import com.selsadex.amplifyplayer.UIPlaybackState
import com.selsadex.amplifyplayer.v2.components.PlayerToast
import kotlinx.coroutines.launch
import unnamed.FullPlayerActions
import unnamed.MiniPlayer
import unnamed.PlayerViewModel
import unnamed.PlaylistFullPlayer
import unnamed.RadioFullPlayer
import unnamed.UiAction
import unnamed.UiEvent

/**
 * The player laid over the Flutter host: shown while the bridge says the player is visible, as the
 * mini player until a tap on it expands it to the full player (playlist or live radio). Taps go to
 * the plugin as [UiEvent]s.
 */
class AmplifyPlayerFragment : Fragment() {
  /**
   * Activity-scoped, so this fragment uses the same instance as anything else in the activity that
   * asks for it.
   */
  internal val sharedViewModel: PluginBridgeViewModel by activityViewModels()
  /**
   * Fragment-scoped; holds the UI state that both surfaces read.
   */
  internal val playerViewModel: PlayerViewModel by viewModels()

  override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
    val context = requireContext()
    val miniPlayer = ComposeView(context).apply { setContent { PlayerSurface(expanded = false) } }
    val fullPlayer = ComposeView(context).apply { setContent { PlayerSurface(expanded = true) } }
    return FrameLayout(context).apply {
      // Starts GONE, which hides both surfaces at once.
      visibility = View.GONE
      // The mini player wraps its height and sits at the bottom. The full player fills the
      // container and is added second, so it draws on top.
      addView(miniPlayer, FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM))
      addView(fullPlayer, FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
    }
  }

  /**
   * GONE rather than INVISIBLE, so the hidden container also takes up no layout space.
   */
  internal fun visibilityFor(visible: Boolean): Int = if (visible) View.VISIBLE else View.GONE

  /** Sends a tap of the player to the plugin with the player's state at that moment. */
  private fun send(action: UiAction) {
    // The state is read when the event is sent, so the event reports isExpanded from before any
    // setExpanded call that follows.
    val state = playerViewModel.uiState.value
    sharedViewModel.onUiEvent(UiEvent(action, PlayerState(state.isExpanded, state.mediaId)))
  }

  private fun playPause() {
    // While the control shows pause this sends Pause. While it shows play or buffering it sends
    // Play.
    send(if (playerViewModel.uiState.value.toUiPlaybackState() == UIPlaybackState.ShowPause) UiAction.Pause else UiAction.Play)
  }

  private fun expand() {
    // Sent before the flag changes, so this Expand event reports isExpanded as false.
    send(UiAction.Expand)
    playerViewModel.setExpanded(true)
  }

  private fun collapse() {
    send(UiAction.Collapse)
    playerViewModel.setExpanded(false)
  }

  /**
   * An item click sends the media id's position in the station list for live radio, or in the
   * up-next episodes otherwise. The position is -1 when the id is not found and is sent as a Long.
   */
  private fun fullPlayerActions() = FullPlayerActions(
    onPlayPress = { send(UiAction.Play) },
    onPausePress = { send(UiAction.Pause) },
    onSeek = { send(UiAction.Seek(it)) },
    onSeekBack = { send(UiAction.SkipRewind) },
    onSeekForward = { send(UiAction.SkipForward) },
    onSkipNext = { send(UiAction.Next) },
    onSkipPrevious = { send(UiAction.Previous) },
    onItemClicked = { mediaId ->
      val state = playerViewModel.uiState.value
      val index = if (state.isLiveRadio) state.stations.indexOfFirst { it.id == mediaId } else state.upNextEpisodes.indexOfFirst { it.mediaId == mediaId }
      send(UiAction.PlaylistItem(mediaId, index.toLong()))
    },
    onAddToQueue = { send(UiAction.AddToQueue(it)) },
    onRemoveFromQueue = { send(UiAction.RemoveFromQueue(it)) },
    onDownloadTrack = { send(UiAction.Download(it)) },
    onCastClick = { send(UiAction.Casting(it)) },
    onCollapse = { collapse() },
  )

  /** The mini player while collapsed, or the full player with its toasts while [expanded]. */
  @Composable
  private fun PlayerSurface(expanded: Boolean) {
    val state by playerViewModel.uiState.collectAsState()
    // Remembered, so one actions object is kept across recompositions.
    val actions = remember { fullPlayerActions() }
    // Both ComposeViews collect the same state. The one whose mode does not match renders nothing,
    // so flipping isExpanded switches surfaces without touching the views.
    if (state.isExpanded != expanded) return
    if (!expanded) {
      MiniPlayer(state, onClick = ::expand, onPlayPauseClick = ::playPause, onCloseClick = { send(UiAction.Close) })
      return
    }
    Box {
      if (state.isLiveRadio) RadioFullPlayer(state, actions) else PlaylistFullPlayer(state, actions)
      // Dismissing clears the toast by setting its message to null.
      PlayerToast(state.toastMessage, Modifier.align(Alignment.BottomCenter), onDismiss = { playerViewModel.showToast(null) })
    }
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    // Tied to the view's lifecycle: collection stops when the view drops below STARTED and
    // restarts when it returns.
    viewLifecycleOwner.lifecycleScope.launch {
      viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
        with(ViewStateCollection(this@AmplifyPlayerFragment, view)) { collectViewState() }
      }
    }
  }

  companion object {
    const val TAG = "AmplifyPlayerFragment"

    /** Adds the player over the activity's content once; after a configuration change the restored one stays. */
    fun attach(fragmentManager: FragmentManager) {
      // The tag lookup stops a second call, or a fragment restored by the system, from adding a
      // duplicate player.
      if (fragmentManager.findFragmentByTag(TAG) != null) return
      // commitAllowingStateLoss lets attach run even after the activity has saved its state; in
      // that case the addition is not part of the saved state.
      fragmentManager.beginTransaction()
        .add(android.R.id.content, AmplifyPlayerFragment(), TAG)
        .commitAllowingStateLoss()
    }
  }
}
