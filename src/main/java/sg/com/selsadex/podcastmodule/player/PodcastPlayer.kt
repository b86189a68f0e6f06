package sg.com.selsadex.podcastmodule.player

import android.content.Context

import sg.com.selsadex.internal.podcastmodule.model.PodcastInfo

/**
 * Rewind, forward and seek all take milliseconds. create() must run before load() or any playback
 * call, and pause() alone leaves the service running until stop().
 */
abstract class PodcastPlayer {
    /**
     * Need to call this first to ensure there is a player in memory which can be loaded
     * and then manipulated with play() pause() etc.
     */
    abstract fun create(context: Context, podcastEventListener: PodcastEventListener)

    /**
     * Loads list of podcasts to the player
     */
    abstract fun load(podcasts: List<PodcastInfo>)

    /**
     * Ends the player and any linked services
     */
    abstract fun destroy()

    /**
     * Starts play
     */
    abstract fun play()

    /**
     * pause play
     */
    abstract fun pause()

    /**
     * Stops the player, closes all resources, removes the service.
     * If you pause() without calling stop(), the process may linger around
     */
    abstract fun stop()

    /**
     * Requires milliseconds
     */
    abstract fun rewind(timeMillis: Long)

    /**
     * Requires milliseconds
     */
    abstract fun forward(timeMillis: Long)

    /**
     * Requires milliseconds
     */
    abstract fun seek(timeMillis: Long)

    /**
     * Add the podcast to the end of the current library to be played next
     */
    abstract fun enqueue(podcast: PodcastInfo)

    abstract fun dequeue(podcast: PodcastInfo)

    abstract var volume: Double
}
