/*
 * Connects the Cast framework's session manager to LiveData that screens can observe. setup
 * registers a session listener with the shared CastContext and puts any session that already
 * exists into castSession. destroy removes the listener, and onCleared calls destroy. castingState
 * starts from the play handler's stored state. If the Cast context cannot be obtained, an error
 * state is recorded both here and in the handler.
 */
package sg.com.selsadex.appbt.casting

import android.content.Context
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModel
import com.google.android.gms.cast.framework.CastContext
import com.google.android.gms.cast.framework.CastSession
import com.google.android.gms.cast.framework.SessionManager
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import sg.com.selsadex.appbt.domains.GooglePlayServicesUnavailable
import sg.com.selsadex.appbt.views.bnavigation.play.podcast.player.PodcastPlayHandler

class CastingVM : ViewModel(), KoinComponent {

    private var sessionManager: SessionManager? = null
    var castSession = MutableLiveData<CastSession>()
    val playHandler: PodcastPlayHandler by inject()
    /**
     * Copies the handler's last casting state, if it has one, so new observers get it straight
     * away.
     */
    val castingState = MutableLiveData<CastingState>().also { state -> playHandler.castingState?.let { state.value = it } }

    /**
     * Must be declared after castingSession and castingState, because property initialisers run in
     * order and the listener needs both objects to exist.
     */
    private val sessionListener = CastSessionListener(castSession, castingState, playHandler)

    fun disconnect() {
        // Stops remote playback only, leaving the session connected; does nothing without a
        // session or media client.
        castSession.value?.remoteMediaClient?.stop()
    }

    public override fun onCleared() {
        super.onCleared()
        destroy()
    }

    fun setup(context: Context) {
        try {
            // getSharedInstance can throw when Play services are missing. Any exception here
            // becomes a GooglePlayServicesUnavailable error.
            CastContext.getSharedInstance(context.applicationContext).sessionManager?.apply {
                sessionManager = this
                currentCastSession?.let {
                    castSession.value = it
                }
                addSessionManagerListener(
                    sessionListener,
                    CastSession::class.java
                )
            }
        } catch (e: Exception) {
            castingState.value = CastingState.Error(GooglePlayServicesUnavailable())
            // The !! cannot fail because the value was assigned on the line before.
            playHandler.updateCastingState(castingState.value!!)
        }
    }

    fun destroy() {
        // Does nothing if setup never obtained a session manager.
        sessionManager?.removeSessionManagerListener(
            sessionListener,
            CastSession::class.java
        )
    }

    fun observeCastingState(lifecycleOwner: LifecycleOwner, observer: Observer<CastingState>) {
        castingState.observe(lifecycleOwner, observer)
    }

    fun unobserveCastingState(observer: Observer<CastingState>) {
        castingState.removeObserver(observer)
    }

}
