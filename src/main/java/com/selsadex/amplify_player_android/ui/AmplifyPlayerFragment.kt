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
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.selsadex.amplify_player_android.bridge.PlayerState
import com.selsadex.amplify_player_android.bridge.PluginBridgeViewModel
import com.selsadex.coreplayer.state.AmpPlayerState
import kotlinx.coroutines.launch
import sg.com.selsadex.appbt.R
import unnamed.UiAction
import unnamed.UiEvent

/**
 * The native mini player laid over the Flutter host: shown while the bridge says the player is
 * visible, it shows the current item and sends play/pause taps to the plugin as [UiEvent]s.
 */
class AmplifyPlayerFragment : Fragment() {
  private val sharedViewModel: PluginBridgeViewModel by activityViewModels()
  private lateinit var bar: View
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
    return FrameLayout(context).apply {
      addView(bar, FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM))
    }
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    playPause.setOnClickListener {
      val status = sharedViewModel.playerState.value
      val action = if (status.ampPlayerState == AmpPlayerState.Playing) UiAction.Pause else UiAction.Play
      sharedViewModel.onUiEvent(UiEvent(action, PlayerState(false, status.id)))
    }
    viewLifecycleOwner.lifecycleScope.launch {
      viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
        launch {
          sharedViewModel.isLoading.collect { visible -> bar.visibility = if (visible) View.VISIBLE else View.GONE }
        }
        launch {
          sharedViewModel.playerState.collect { status ->
            title.text = status.title
            playPause.setText(
              if (status.ampPlayerState == AmpPlayerState.Playing) R.string.amplify_player_pause else R.string.amplify_player_play,
            )
            sharedViewModel.setUiState(PlayerState(false, status.id))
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
