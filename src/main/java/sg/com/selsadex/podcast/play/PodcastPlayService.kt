/*
 * Forwards playback, listener and service-binding calls to the shared PodcastInstance, usually
 * with the context given at construction. load first turns each PodcastData into the form
 * PodcastInstance takes. setup instead uses the application context of the context passed to it.
 * playPodcast and resumePodcast make the same call.
 */
package sg.com.selsadex.podcast.play

import android.content.Context
import android.support.v4.media.session.MediaSessionCompat
import com.google.android.exoplayer2.Player
import sg.com.selsadex.podcast.NotificationData
import sg.com.selsadex.podcast.data.db.toPodcastInfo
import sg.com.selsadex.podcast.data.model.PodcastData
import sg.com.selsadex.podcastmodule.PodcastInstance
import sg.com.selsadex.podcastmodule.player.PodcastServiceListener

internal class PodcastPlayService(private val context: Context) {

    /**
     * Each PodcastData is converted with toPodcastInfo and list order is kept.
     */
    fun load(list: List<PodcastData>) =
        PodcastInstance.load(
            context,
            list.map { it.toPodcastInfo() }
        )

    /**
     * Passes the argument's application context, not the constructor's context, together with the
     * notification fields.
     */
    fun setup(
        context: Context,
        mediaSession: MediaSessionCompat?,
        notificationData: NotificationData
    ) =
        PodcastInstance.setup(
            context.applicationContext,
            mediaSession,
            notificationData.notificationId,
            notificationData.channelId,
            notificationData.channelName,
            notificationData.pendingIntent,
            notificationData.notificationIconRes
        )

    fun addListener(listener: PodcastServiceListener) =
        PodcastInstance.addListener(listener)

    fun bindService() =
        PodcastInstance.bindService(context)

    fun destroy() =
        PodcastInstance.destroy(context)

    /**
     * millis is the amount to skip ahead, passed through unchanged.
     */
    fun forwardPodcast(millis: Long) =
        PodcastInstance.forward(context, millis)

    /**
     * Nullable, so callers must handle a missing player.
     */
    fun getPlayer(): Player? =
        PodcastInstance.exoPlayer

    fun pausePodcast() =
        PodcastInstance.pause(context)

    fun playPodcast() =
        PodcastInstance.play(context)

    fun removeListener(listener: PodcastServiceListener) =
        PodcastInstance.removeListener(listener)

    /**
     * Same call as playPodcast; resuming does not use a separate PodcastInstance call.
     */
    fun resumePodcast() =
        PodcastInstance.play(context)

    fun rewindPodcast(millis: Long) =
        PodcastInstance.rewind(context, millis)

    fun stopPodcast() =
        PodcastInstance.stop(context)

    fun unbindService() =
        PodcastInstance.unbindService(context)
}
