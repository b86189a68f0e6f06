package sg.com.selsadex.appbt.views.bnavigation.play.playlist

import androidx.lifecycle.Observer
import sg.com.selsadex.appbt.views.podcast.PodcastPlayerState

/** Passes the player's state to the playlist, which marks the playing and the next episode. */
class PodcastPlayerPlaylistObserver(private val viewModel: PlaylistViewModel) : Observer<PodcastPlayerState> {
    override fun onChanged(value: PodcastPlayerState) = viewModel.updatePlayerState(value)
}
