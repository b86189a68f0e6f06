package unnamed

import androidx.media3.common.PlaybackException
import androidx.media3.common.Player
import com.newrelic.agent.android.instrumentation.LogInstrumentation

/** Logs the player's errors and state changes (attached by ExoPlayerFactory to every player it makes). */
class PlayerEventListener : Player.Listener {
    override fun onPlaybackStateChanged(playbackState: Int) {
        LogInstrumentation.d("ExoPlayerEngine", "playback state $playbackState")
    }

    override fun onPlayerError(error: PlaybackException) {
        LogInstrumentation.e("ExoPlayerEngine", "player error ${error.errorCodeName}", error)
    }
}
