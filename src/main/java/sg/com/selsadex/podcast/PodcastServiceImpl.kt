/*
 * Wraps the podcast player, database and download services behind one API, loading their Koin
 * modules on construction and resolving each service on first use. Most methods forward straight
 * to one service, and database results come back through the passed listener rather than a return
 * value. Player events arrive on an internal listener that setUp registers and destroy removes.
 * That listener converts each player state into a PodcastStates value, stores it as the current
 * state and passes it to every external listener. dispose unloads the same modules that
 * construction loaded.
 */
package sg.com.selsadex.podcast

import android.content.Context
import android.support.v4.media.session.MediaSessionCompat
import com.google.android.exoplayer2.Player
import org.koin.core.Koin
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import sg.com.selsadex.podcast.PodcastStates.Buffering
import sg.com.selsadex.podcast.PodcastStates.Ended
import sg.com.selsadex.podcast.PodcastStates.Idle
import sg.com.selsadex.podcast.PodcastStates.Playing
import sg.com.selsadex.podcast.PodcastStates.Ready
import sg.com.selsadex.podcast.callbacks.PodcastAddListener
import sg.com.selsadex.podcast.callbacks.PodcastControlsListener
import sg.com.selsadex.podcast.callbacks.PodcastDownloadListener
import sg.com.selsadex.podcast.callbacks.PodcastLoadListener
import sg.com.selsadex.podcast.callbacks.PodcastUpdateListener
import sg.com.selsadex.podcast.data.db.PodcastDbService
import sg.com.selsadex.podcast.data.db.toPodcastData
import sg.com.selsadex.podcast.data.model.PodcastData
import sg.com.selsadex.podcast.data.model.PodcastType
import sg.com.selsadex.podcast.di.KoinInjector
import sg.com.selsadex.podcast.di.downloadModule
import sg.com.selsadex.podcast.di.listenOnModule
import sg.com.selsadex.podcast.di.moduleCommon
import sg.com.selsadex.podcast.di.modulePlay
import sg.com.selsadex.podcast.di.moduleQueue
import sg.com.selsadex.podcast.download.PodcastDownLoadService
import sg.com.selsadex.podcast.play.PodcastPlayService
import sg.com.selsadex.podcastmodule.player.PlayerState
import sg.com.selsadex.podcastmodule.player.PodcastServiceListener

class PodcastServiceImpl : PodcastService, KoinComponent {
    /**
     * The same list is given to both load and unload, so dispose removes exactly the modules that
     * init added.
     */
    private val modules =
        listOf(
            moduleCommon,
            modulePlay,
            moduleQueue,
            downloadModule,
            listenOnModule,
        )

    /**
     * Runs after modules is assigned because Kotlin runs initializers in textual order; moving
     * this block above the list would pass null to loadModules.
     */
    init {
        KoinInjector.loadModules(modules)
    }

    /**
     * Koin's lazy delegate resolves on first access, so the modules loaded in init must still be
     * loaded at that point.
     */
    private val playService: PodcastPlayService by inject()
    private val dbService: PodcastDbService by inject()
    private val downloadService: PodcastDownLoadService by inject()

    /**
     * The latest state from the player; it starts as Idle and is replayed to each listener when it
     * is added.
     */
    private var state: PodcastStates = Idle

    override fun getKoin(): Koin {
        return super.getKoin()
    }

    /**
     * Only unloads the modules; it does not stop playback or detach the internal listener, which
     * destroy does.
     */
    fun dispose() {
        KoinInjector.unloadModules(modules)
    }

    /**
     * A set, so adding the same listener twice still notifies it once per event.
     */
    private val externalListeners = mutableSetOf<PodcastControlsListener>()

    private val internalListener: PodcastServiceListener = object : PodcastServiceListener {
        override fun onPlay() {
            externalListeners.forEach { it.onPlay() }
        }

        override fun onPause() {
            externalListeners.forEach { it.onPause() }
        }

        // A null exception is dropped, and listeners get no error call.
        override fun onPlayerError(exception: Exception?) {
            exception?.let { exception ->
                externalListeners.forEach { it.onError(exception) }
            }
        }

        // Resets the stored state to Idle but reports only onStop, without an onStateChange call.
        override fun onStop() {
            state = Idle
            externalListeners.forEach { it.onStop() }
        }

        override fun onForward() {
            externalListeners.forEach { it.onForward() }
        }

        // Seek events are not forwarded to external listeners.
        override fun onSeek() {
        }

        override fun onRewind() {
            externalListeners.forEach { it.onRewind() }
        }

        // The parameter shadows the field, hence the qualified this@PodcastServiceImpl. For
        // example, PLAYING becomes Playing(data) built from its podcastInfo. A PlayerState that
        // matches no branch keeps the previous state, which is still broadcast again.
        override fun onPlayerStateChanged(state: PlayerState) {
            if (state is PlayerState.IDLE) {
                this@PodcastServiceImpl.state = Idle
            } else if (state is PlayerState.READY) {
                val data = state.podcastInfo.toPodcastData()
                this@PodcastServiceImpl.state = Ready(data)
            } else if (state is PlayerState.BUFFERING) {
                val data = state.podcastInfo.toPodcastData()
                this@PodcastServiceImpl.state = Buffering(data)
            } else if (state is PlayerState.PLAYING) {
                val data = state.podcastInfo.toPodcastData()
                this@PodcastServiceImpl.state = Playing(data)
            } else if (state is PlayerState.ENDED) {
                val data = state.podcastInfo.toPodcastData()
                this@PodcastServiceImpl.state = Ended(data)
            }
            externalListeners.forEach {
                it.onStateChange(this@PodcastServiceImpl.state)
            }
        }
    }

    /**
     * Pushes the current state at once, so a listener added mid-playback sees Playing right away
     * instead of waiting for the next change.
     */
    override fun addListener(listener: PodcastControlsListener) {
        externalListeners.add(listener)
        listener.onStateChange(state)
    }

    override fun removeListener(listener: PodcastControlsListener) {
        externalListeners.remove(listener)
    }

    /**
     * Until this registers internalListener, no player events reach the stored state or external
     * listeners.
     */
    override fun setUp(
        context: Context,
        mediaSession: MediaSessionCompat?,
        notificationData: NotificationData,
    ) {
        playService.setup(context, mediaSession, notificationData)
        playService.addListener(internalListener)
    }

    override fun bindService() {
        playService.bindService()
    }

    override fun unbindService() {
        playService.unbindService()
    }

    override fun loadAllQueuedPodcasts(listener: PodcastLoadListener) {
        dbService.getAllQueuedPodcasts(listener)
    }

    override fun loadAllRecentPlayPodcasts(listener: PodcastLoadListener) {
        dbService.getAllRecentPlays(listener)
    }

    override fun loadAllDownloadedPodcasts(listener: PodcastLoadListener) {
        dbService.getAllDownloadedPodcasts(listener)
    }

    override fun addPodcastToDb(podcastData: PodcastData, listener: PodcastAddListener) {
        dbService.addPodcast(podcastData, listener)
    }

    override fun addToQueuePodcast(podcastData: PodcastData, listener: PodcastUpdateListener) {
        dbService.addPodcastToQueue(podcastData, listener)
    }

    override fun addToDownloadPodcast(podcastData: PodcastData, listener: PodcastUpdateListener) {
        dbService.addPodcastToDownload(podcastData, listener)
    }

    override fun addToRecentPlayPodcast(
        podcastData: PodcastData,
        listener: PodcastUpdateListener?,
    ) {
        dbService.addRecentPlay(podcastData, listener)
    }

    /**
     * Only DOWNLOADED also deletes the stored file, beside the database entry. Any other type does
     * nothing, and its listener is never called.
     */
    override fun removePodcast(
        podcastData: PodcastData,
        type: PodcastType,
        listener: PodcastUpdateListener,
    ) {
        when (type) {
            PodcastType.DOWNLOADED -> {
                dbService.removePodcastFromDownload(podcastData, listener)
                downloadService.removePodcastFile(podcastData)
            }

            PodcastType.QUEUED -> {
                dbService.removePodcastFromQueue(podcastData, listener)
            }

            PodcastType.RECENT_PLAY -> {
                dbService.removePodcastFromRecentPlay(podcastData, listener)
            }

            else -> {
            }
        }
    }

    override fun downloadPodcast(podcastData: PodcastData, listener: PodcastDownloadListener) {
        downloadService.download(podcastData, listener)
    }

    /**
     * The list is loaded before play starts, so playback begins on the new list.
     */
    override fun playPodcast(podcasts: List<PodcastData>) {
        playService.load(podcasts)
        playService.playPodcast()
    }

    /**
     * Returns null whenever the play service has no player.
     */
    override fun getExoPlayer(): Player? = playService.getPlayer()

    override fun resumePodcast() {
        playService.resumePodcast()
    }

    override fun pausePodcast() {
        playService.pausePodcast()
    }

    override fun stopPodcast() {
        playService.stopPodcast()
    }

    override fun forwardPodcast(mlTime: Long) {
        playService.forwardPodcast(mlTime)
    }

    override fun rewindPodcast(mlTime: Long) {
        playService.rewindPodcast(mlTime)
    }

    /**
     * Detaches the internal listener before destroying the play service, so this object stops
     * receiving its events.
     */
    override fun destroy() {
        playService.removeListener(internalListener)
        playService.destroy()
    }
}
