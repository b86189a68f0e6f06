/*
 * Declares the podcast contract: player access, service binding, playback control, and lists of
 * downloaded, queued and recently played podcasts. Store and load results come back through
 * listener callbacks rather than return values. Playback controls, forward and rewind included,
 * return nothing.
 */
package sg.com.selsadex.podcast

import android.content.Context
import android.support.v4.media.session.MediaSessionCompat
import com.google.android.exoplayer2.Player
import sg.com.selsadex.podcast.callbacks.PodcastAddListener
import sg.com.selsadex.podcast.callbacks.PodcastControlsListener
import sg.com.selsadex.podcast.callbacks.PodcastDownloadListener
import sg.com.selsadex.podcast.callbacks.PodcastLoadListener
import sg.com.selsadex.podcast.callbacks.PodcastUpdateListener
import sg.com.selsadex.podcast.data.model.PodcastData
import sg.com.selsadex.podcast.data.model.PodcastType

interface PodcastService {
    fun getExoPlayer(): Player?
    fun setUp(context: Context, mediaSession: MediaSessionCompat?, notificationData: NotificationData)
    fun bindService()
    fun unbindService()
    fun addListener(listener: PodcastControlsListener)
    fun removeListener(listener: PodcastControlsListener)
    fun playPodcast(podcasts: List<PodcastData>)
    fun pausePodcast()
    fun resumePodcast()
    fun stopPodcast()
    fun forwardPodcast(mlTime: Long)
    fun rewindPodcast(mlTime: Long)
    /**
     * Download progress and outcome are reported through the given PodcastDownloadListener.
     */
    fun downloadPodcast(podcastData: PodcastData, listener: PodcastDownloadListener)
    fun loadAllDownloadedPodcasts(listener: PodcastLoadListener)
    fun loadAllQueuedPodcasts(listener: PodcastLoadListener)
    fun loadAllRecentPlayPodcasts(listener: PodcastLoadListener)
    fun addPodcastToDb(podcastData: PodcastData, listener: PodcastAddListener)
    fun addToDownloadPodcast(podcastData: PodcastData, listener: PodcastUpdateListener)
    fun addToQueuePodcast(podcastData: PodcastData, listener: PodcastUpdateListener)
    /**
     * This is the only add operation whose listener may be null, so callers can skip the result.
     */
    fun addToRecentPlayPodcast(podcastData: PodcastData, listener: PodcastUpdateListener?)
    /**
     * Removal takes a PodcastType together with the podcast.
     */
    fun removePodcast(podcastData: PodcastData, type: PodcastType, listener: PodcastUpdateListener)
    fun destroy()
}
