/*
 * Turns Cast SDK session callbacks into two LiveData values and the player's casting state. Only
 * outcomes (started, resumed, ended, suspended, failed) change anything; the in-progress callbacks
 * are ignored.
 */
package sg.com.selsadex.appbt.casting

import androidx.lifecycle.MutableLiveData
import com.google.android.gms.cast.framework.CastSession
import com.google.android.gms.cast.framework.SessionManagerListener
import sg.com.selsadex.appbt.views.bnavigation.play.podcast.player.PodcastPlayHandler

/**
 * Publishes cast session events as the current session and casting state, and tells the player.
 */
class CastSessionListener(
    private val castSession: MutableLiveData<CastSession>,
    private val castingState: MutableLiveData<CastingState>,
    private val playHandler: PodcastPlayHandler
) : SessionManagerListener<CastSession> {

    /**
     * Sets the LiveData before telling the player. LiveData's setValue requires the main thread.
     */
    private fun update(state: CastingState) {
        castingState.value = state
        playHandler.updateCastingState(state)
    }

    /**
     * Publishes the session before the state, so observers of castSession see it no later than the
     * Connected state.
     */
    override fun onSessionStarted(session: CastSession, sessionId: String) {
        castSession.value = session
        update(CastingState.Connected(session))
    }

    override fun onSessionResumed(session: CastSession, wasSuspended: Boolean) {
        castSession.value = session
        update(CastingState.Connected(session))
    }

    /**
     * Ending and suspension leave castSession holding the last session; only castingState turns
     * Disconnected.
     */
    override fun onSessionEnded(session: CastSession, error: Int) = update(CastingState.Disconnected)

    override fun onSessionSuspended(session: CastSession, reason: Int) = update(CastingState.Disconnected)

    /**
     * The failure code is kept only as text in the exception message.
     */
    override fun onSessionStartFailed(session: CastSession, error: Int) =
        update(CastingState.Error(IllegalStateException("Cast session failed to start: $error")))

    override fun onSessionResumeFailed(session: CastSession, error: Int) =
        update(CastingState.Error(IllegalStateException("Cast session failed to resume: $error")))

    override fun onSessionStarting(session: CastSession) {}
    override fun onSessionEnding(session: CastSession) {}
    override fun onSessionResuming(session: CastSession, sessionId: String) {}
}
