/*
 * Fetches a video by id through the injected video manager and hands it to the view as a
 * LoadBrightCoveVideo action on a LiveData. The view subscribes to that LiveData through
 * observeLiveDataAction. The model can also pause the podcast player when it is playing.
 */
package sg.com.selsadex.appbt.views.brightcove

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModel

import com.brightcove.player.edge.VideoListener
import com.brightcove.player.model.Video

import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

import sg.com.selsadex.appbt.views.bnavigation.play.podcast.player.PodcastPlayHandler
import sg.com.selsadex.appbt.views.podcast.PodcastPlayerState

class BrightCoveViewModel : ViewModel(), KoinComponent {

    private val videoManager: BrightCoveVideoManager by inject()
    private val podcastPlayHandler: PodcastPlayHandler by inject()
    /**
     * Single channel for view actions: only this class sets it, and the view reads it only through
     * observeLiveDataAction.
     */
    private val action = MutableLiveData<BrightCoveView.Action>()

    fun loadVideo(videoId: String) {
        videoManager.getVideo(videoId, object : VideoListener() {
            override fun onVideo(video: Video?) {
                // A null video is dropped, so the observer gets no action and no error for an id
                // that returns nothing.
                video?.let {
                    action.value = BrightCoveView.Action.LoadBrightCoveVideo(it)
                }
            }
        })
    }

    fun pausePodcastPlayer() {
        // Pauses only while the podcast is playing; any other player state is left untouched.
        if (podcastPlayHandler.playerState is PodcastPlayerState.Playing) {
            podcastPlayHandler.pausePodcast()
        }
    }

    fun observeLiveDataAction(lifecycle: LifecycleOwner, observer: Observer<BrightCoveView.Action>) {
        action.observe(lifecycle, observer)
    }
}
