package com.selsadex.amplify_player_android.ui

import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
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
import com.selsadex.amplifyplayer.v2.components.PlayerToast
import com.selsadex.coreplayer.state.AmpPlayerState
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.launch
import sg.com.selsadex.appbt.R
import unnamed.FullPlayerActions
import unnamed.PlayerViewModel
import unnamed.PlaylistFullPlayer
import unnamed.RadioFullPlayer
import unnamed.UiAction
import unnamed.UiEvent

/**
 * The native mini player laid over the Flutter host: shown while the bridge says the player is
 * visible, it shows the current item and sends play/pause taps to the plugin as [UiEvent]s. A tap
 * on the title expands it to the full player (playlist or live radio), which sends its taps the same way.
 */
class AmplifyPlayerFragment : Fragment() {
  internal val sharedViewModel: PluginBridgeViewModel by activityViewModels()
  internal val playerViewModel: PlayerViewModel by viewModels()
  private lateinit var bar: View
  private lateinit var fullPlayer: ComposeView
  private lateinit var title: TextView
  private lateinit var playPause: Button

  override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
    val context = requireContext()
    title = TextView(context)
    playPause = Button(context)
    bar = LinearLayout(context).apply {
      orientation = LinearLayout.HORIZONTAL
      addView(title, LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f))
      addView(playPause)
      visibility = View.GONE
    }
    fullPlayer = ComposeView(context).apply {
      visibility = View.GONE
      setContent { FullPlayer() }
    }
    return FrameLayout(context).apply {
      addView(bar, FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM))
      addView(fullPlayer, FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
    }
  }

  internal fun visibilityFor(visible: Boolean): Int = if (visible) View.VISIBLE else View.GONE

  /** Sends a tap of the player to the plugin with the player's state at that moment. */
  private fun send(action: UiAction) {
    val state = playerViewModel.uiState.value
    sharedViewModel.onUiEvent(UiEvent(action, PlayerState(state.isExpanded, state.mediaId)))
  }

  private fun expand() {
    send(UiAction.Expand)
    playerViewModel.setExpanded(true)
  }

  private fun collapse() {
    send(UiAction.Collapse)
    playerViewModel.setExpanded(false)
  }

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

  @Composable
  private fun FullPlayer() {
    val state by playerViewModel.uiState.collectAsState()
    val actions = remember { fullPlayerActions() }
    Box {
      if (state.isLiveRadio) RadioFullPlayer(state, actions) else PlaylistFullPlayer(state, actions)
      PlayerToast(state.toastMessage, Modifier.align(Alignment.BottomCenter), onDismiss = { playerViewModel.showToast(null) })
    }
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    title.setOnClickListener { expand() }
    playPause.setOnClickListener {
      val status = sharedViewModel.playerState.value
      val action = if (status.ampPlayerState == AmpPlayerState.Playing) UiAction.Pause else UiAction.Play
      sharedViewModel.onUiEvent(UiEvent(action, PlayerState(false, status.id)))
    }
    viewLifecycleOwner.lifecycleScope.launch {
      viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
        with(ViewStateCollection(this@AmplifyPlayerFragment, bar)) { collectViewState() }
        launch {
          combine(playerViewModel.uiState, sharedViewModel.isLoading) { state, visible -> state.isExpanded && visible }
            .collect { expanded -> fullPlayer.visibility = visibilityFor(expanded) }
        }
        launch {
          sharedViewModel.playerState.collect { status ->
            title.text = status.title
            playPause.setText(
              if (status.ampPlayerState == AmpPlayerState.Playing) R.string.amplify_player_pause else R.string.amplify_player_play,
            )
          }
        }
      }
    }
  }

  companion object {
    const val TAG = "AmplifyPlayerFragment"

    /** Adds the player over the activity's content once; after a configuration change the restored one stays. */
    fun attach(fragmentManager: FragmentManager) {
      if (fragmentManager.findFragmentByTag(TAG) != null) return
      fragmentManager.beginTransaction()
        .add(android.R.id.content, AmplifyPlayerFragment(), TAG)
        .commitAllowingStateLoss()
    }
  }
}
