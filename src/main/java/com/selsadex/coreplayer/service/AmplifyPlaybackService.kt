/*
 * Creates the player and its media session when the service starts, gives that one session to
 * every controller that connects, and releases the player and then the session when the service is
 * destroyed.
 */
package com.selsadex.coreplayer.service

import androidx.media3.session.MediaSession
import androidx.media3.session.MediaSessionService
import unnamed.ExoPlayerFactory

/**
 * Media3 session service that owns the audio player; [com.selsadex.coreplayer.AmplifyPlaybackController]
 * connects to it with a `MediaController`.
 */
class AmplifyPlaybackService : MediaSessionService() {
    private var session: MediaSession? = null

    override fun onCreate() {
        super.onCreate()
        val player = ExoPlayerFactory.INSTANCE.createPlayer(this)
        session = MediaSession.Builder(this, player).build()
    }

    override fun onGetSession(controllerInfo: MediaSession.ControllerInfo): MediaSession? = session

    override fun onDestroy() {
        session?.run {
            player.release()
            release()
        }
        // Cleared so that onGetSession returns null once the service is destroyed.
        session = null
        super.onDestroy()
    }
}
