/*
 * Implements PodcastService so that tests can see which playback controls the player asks for. The
 * play, pause, resume, stop, forward and rewind calls append a text entry to calls, and
 * addListener and removeListener edit listeners. The other members do nothing, or return null in
 * the case of getExoPlayer. Tests hand an instance to PodcastPlayHandler, push states to the
 * entries in listeners, and compare calls with an expected list such as listOf("pause").
 */
package sg.com.selsadex.appbt.views.bnavigation.play.podcast.player

import android.content.Context
import android.support.v4.media.session.MediaSessionCompat
import com.google.android.exoplayer2.Player
import sg.com.selsadex.podcast.NotificationData
import sg.com.selsadex.podcast.PodcastService
import sg.com.selsadex.podcast.callbacks.PodcastAddListener
import sg.com.selsadex.podcast.callbacks.PodcastControlsListener
import sg.com.selsadex.podcast.callbacks.PodcastDownloadListener
import sg.com.selsadex.podcast.callbacks.PodcastLoadListener
import sg.com.selsadex.podcast.callbacks.PodcastUpdateListener
import sg.com.selsadex.podcast.data.model.PodcastData
import sg.com.selsadex.podcast.data.model.PodcastType

/** The podcast service the player drives; it records the controls and reports to its listeners. */
class RecordingPodcastService : PodcastService {
    /**
     * Holds the listeners in the order they were added, with duplicates allowed. removeListener
     * drops only the first equal entry. Tests call onStateChange on these entries to report a
     * state as the service would.
     */
    val listeners = mutableListOf<PodcastControlsListener>()
    /**
     * Entries appear in call order, as the bare control name or as "name:argument". For example,
     * forwardPodcast(15000) adds "forward:15000".
     */
    val calls = mutableListOf<String>()
    /**
     * Returns null, so code that asks this service for a player gets none.
     */
    override fun getExoPlayer(): Player? = null
    override fun setUp(context: Context, mediaSession: MediaSessionCompat?, notificationData: NotificationData) {}
    override fun bindService() {}
    override fun unbindService() {}
    override fun addListener(listener: PodcastControlsListener) { listeners += listener }
    override fun removeListener(listener: PodcastControlsListener) { listeners -= listener }
    /**
     * The ids are joined with joinToString's default ", " separator. Podcasts "ep-1" and "ep-2"
     * give "play:ep-1, ep-2", and an empty list gives "play:".
     */
    override fun playPodcast(podcasts: List<PodcastData>) { calls += "play:" + podcasts.joinToString { it.podcastId } }
    override fun pausePodcast() { calls += "pause" }
    override fun resumePodcast() { calls += "resume" }
    override fun stopPodcast() { calls += "stop" }
    override fun forwardPodcast(mlTime: Long) { calls += "forward:$mlTime" }
    override fun rewindPodcast(mlTime: Long) { calls += "rewind:$mlTime" }
    /**
     * None of the download, load or add methods calls the listener it receives, so a caller
     * waiting on one of these callbacks gets no answer.
     */
    override fun downloadPodcast(podcastData: PodcastData, listener: PodcastDownloadListener) {}
    override fun loadAllDownloadedPodcasts(listener: PodcastLoadListener) {}
    override fun loadAllQueuedPodcasts(listener: PodcastLoadListener) {}
    override fun loadAllRecentPlayPodcasts(listener: PodcastLoadListener) {}
    override fun addPodcastToDb(podcastData: PodcastData, listener: PodcastAddListener) {}
    override fun addToDownloadPodcast(podcastData: PodcastData, listener: PodcastUpdateListener) {}
    override fun addToQueuePodcast(podcastData: PodcastData, listener: PodcastUpdateListener) {}
    override fun addToRecentPlayPodcast(podcastData: PodcastData, listener: PodcastUpdateListener?) {}
    override fun removePodcast(podcastData: PodcastData, type: PodcastType, listener: PodcastUpdateListener) {}
    override fun destroy() {}
}

