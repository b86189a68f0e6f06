/*
 * Hosts the playlist screen as a Compose view and ties it to the shared podcast player state. On
 * view creation it sets back navigation to navigate up and starts loading podcasts. It also
 * registers a new observer that forwards player updates into the playlist view model. The shared
 * PodcastVM is told whether the list screen is showing: true on resume, false on pause and on
 * destroy, when the observer is also removed.
 */
package sg.com.selsadex.appbt.views.bnavigation.play.playlist

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.navigation.NavController
import androidx.navigation.fragment.findNavController
import org.koin.androidx.viewmodel.ext.android.sharedViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel
import sg.com.selsadex.appbt.R
import sg.com.selsadex.appbt.base.BaseFragment
import sg.com.selsadex.appbt.views.bnavigation.play.playlist.components.PlaylistScreen
import sg.com.selsadex.appbt.views.podcast.PodcastVM

class PlaylistFragment: BaseFragment() {
    companion object {
        fun startFragment(navController: NavController) {
            navController.navigate(R.id.navigation_playlist)
        }
    }

    private val playlistViewModel by viewModel<PlaylistViewModel>()
    private val podcastVM by sharedViewModel<PodcastVM>()
    private lateinit var playerObserver: PodcastPlayerPlaylistObserver

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // onCreateView can run again on the same fragment instance, for example after a return
        // from the back stack. The old observer is therefore unregistered first, so two observers
        // never feed the same view model.
        if (::playerObserver.isInitialized) podcastVM.unobservePodcastPlayerState(playerObserver)
        playerObserver = PodcastPlayerPlaylistObserver(playlistViewModel)
        playlistViewModel.onBackClickListener = {
            findNavController().navigateUp()
        }
        playlistViewModel.loadAllPodcasts()
        podcastVM.observePodcastPlayerState(this@PlaylistFragment, playerObserver)

        return ComposeView(requireContext()).apply {
            setContent {
                PlaylistScreen(playlistViewModel)
            }
        }
    }

    override fun onDestroy() {
        if (::playerObserver.isInitialized) podcastVM.unobservePodcastPlayerState(playerObserver)
        podcastVM.updatePodcastListScreen(false)
        super.onDestroy()
    }

    override fun onPause() {
        podcastVM.updatePodcastListScreen(false)
        super.onPause()
    }

    override fun onResume() {
        podcastVM.updatePodcastListScreen(true)
        super.onResume()
    }
}
