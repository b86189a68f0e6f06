/*
 * Gates cover and issue clicks on premium status, forwards PaperBoy events to the Flutter plugin,
 * and recovers from expired-JWT errors by asking the plugin for a new token. Errors from cover
 * clicks, archive fetches and PaperBoy download failures all pass through handleJwtExpiry, which
 * acts only on a 401 carrying an expiry phrase and then runs the caller's success or failure
 * lambda in viewModelScope. A cover click is stored in pendingCoverClick before delegating, so a
 * successful refresh can replay it through super. Two flags keep one JWT refresh and one archive
 * refresh in flight at a time.
 */
package com.selsadex.epaper.viewmodel

import android.content.Context
import android.net.ConnectivityManager
import androidx.lifecycle.viewModelScope
import com.selsadex.epaper.EpaperPlugin
import java.lang.ref.WeakReference
import java.util.Date
import java.util.Locale
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import sg.com.selsadex.platform.android.epaper.PaperBoyDownloadState
import sg.com.selsadex.platform.android.epaper.data.Publication
import sg.com.selsadex.platform.android.epaper.repo.NetworkException
import sg.com.selsadex.platform.android.epaper.viewmodels.EPaperViewModel
import unnamed.CoverResult
import unnamed.EPaperRepository
import unnamed.EventMessage
import unnamed.IssueUrlResult

/**
 * Flutter-specific ViewModel that forwards PaperBoy events to the Flutter layer
 * via [EpaperPlugin] and refreshes the JWT when the backend reports it as expired.
 */
class FlutterEpaperViewModel(
    repository: EPaperRepository,
    paperBoyFlow: StateFlow<Boolean>,
    networkCallback: ConnectivityManager.NetworkCallback?,
    connectivityManager: ConnectivityManager?,
) : EPaperViewModel(repository, paperBoyFlow, networkCallback, connectivityManager) {


    /**
     * The getter falls back to EpaperPlugin.instance, so after detachPlugin nulls the field, reads
     * still return the shared instance, which may itself be null.
     */
    private var plugin: EpaperPlugin? = null
        get() = field ?: EpaperPlugin.instance
    /** Pending cover click to retry after JWT refresh */
    private var pendingCoverClick: PendingCoverClick? = null
    /** Guard against multiple concurrent JWT refresh calls */
    private var isRefreshingJwt = false
    /** Guard against overlapping archive refreshes */
    private var isRefreshingArchives = false
    /** The current JWT, used to trigger token-aware re-fetches. */
    private val _token = MutableStateFlow("")
    /**
     * Starts empty and changes only through updateToken.
     */
    val token: StateFlow<String> = _token

    /**
     * If neither an attached plugin nor EpaperPlugin.instance exists, the event is dropped.
     */
    override fun emitEvent(eventMessage: EventMessage) {
        // Forward to Flutter through the plugin
        plugin?.onPaperBoyEvent(eventMessage)
    }

    override fun trackCalendarClick(publication: Publication) {
        super.trackCalendarClick(publication)
    }

    override fun onEPaperCoverClicked(
        context: Context,
        date: Date,
        publication: Publication,
        isDownloadingFromTileView: Boolean,
        isContinueReadingEnabled: Boolean,
    ) {
        // Non-premium users get 403 when an auth token exists and 401 when none does.
        // "Subscription required" contains no expiry phrase, so isJwtExpired returns false and the
        // base handler receives the error.
        if (!EpaperPlugin.isPremiumUser){
            val error = if (EpaperPlugin.authToken.isNotEmpty()) {
                IssueUrlResult.Error(NetworkException("Subscription required", 403))
            } else {
                IssueUrlResult.Error(NetworkException("Subscription required", 401))
            }
            handleEPaperCoverError(error)
            return
        }
        // Recorded before super so an expired-JWT failure can replay it. The context is held
        // weakly so a stored click does not keep it alive, and the Date is copied so later changes
        // to the caller's instance leave the replay unchanged.
        pendingCoverClick = PendingCoverClick(
            contextRef = WeakReference(context),
            date = Date(date.time),
            publication = publication,
            isDownloadingFromTileView = isDownloadingFromTileView,
            isContinueReadingEnabled = isContinueReadingEnabled,
        )
        super.onEPaperCoverClicked(
            context = context,
            date = date,
            publication = publication,
            isDownloadingFromTileView = isDownloadingFromTileView,
            isContinueReadingEnabled = isContinueReadingEnabled,
        )
    }

    /**
     * When the API reports an expired JWT (401), request a fresh JWT from the plugin.
     */
    override fun handleEPaperCoverError(error: IssueUrlResult.Error) {
        val networkError = error.exception as? NetworkException
        // On a successful refresh, state is reset and the stored click is replayed. If there is
        // none, or its context is gone, Straits Times archives are reloaded instead. On failure,
        // the base handler gets the original error.
        if (handleJwtExpiry(networkError?.errorCode, error.exception.message, onRefreshSuccess = {
            resetState()
            if (!resumePendingCoverClick()) {
                fetchArchives(Publication.STRAITS_TIMES)
            }
        }, onRefreshFailure = {
            super.handleEPaperCoverError(error)
        })) return

        // Reached for every error that handleJwtExpiry does not treat as an expired JWT.
        super.handleEPaperCoverError(error)
    }

    override fun handleFetchArchivesError(error: CoverResult.Error, isOnRefresh: Boolean) {
        val networkError = error.exception as? NetworkException
        // The retry keeps the caller's isOnRefresh flag.
        if (handleJwtExpiry(networkError?.errorCode, error.exception.message, onRefreshSuccess = {
            resetState()
            fetchArchives(Publication.STRAITS_TIMES, isOnRefresh)
        }, onRefreshFailure = {
            super.handleFetchArchivesError(error, isOnRefresh)
        })) return

        super.handleFetchArchivesError(error, isOnRefresh)
    }

    /**
     * This handles expiry that only surfaces asynchronously, for example from the SDK
     * PaperBoy download pipeline.
     */
    override fun handlePaperBoyErrorStates(state: PaperBoyDownloadState) {
        if (state is PaperBoyDownloadState.Failed) {
            val paperBoyError = state.error
            // Joins every non-null field plus toString so an expiry phrase is found whichever
            // field carries it. For example, an errorReason of "JWT_NOT_EXIST" lowercases to
            // jwt_not_exist and matches.
            val errorText = listOfNotNull(
                paperBoyError.exceptionMessage,
                paperBoyError.errorDescription,
                paperBoyError.errorReason,
                paperBoyError.paperBoyException?.message,
                paperBoyError.toString()
            ).joinToString(separator = " ")

            if (handleJwtExpiry(paperBoyError.errorCode, errorText, onRefreshSuccess = {
                resetState()
                fetchArchives(Publication.STRAITS_TIMES)
            }, onRefreshFailure = {
                super.handlePaperBoyErrorStates(state)
            })) return
        }
        // Non-Failed states and non-expiry failures both land here.
        super.handlePaperBoyErrorStates(state)
    }

    fun attachPlugin(epaperPlugin: EpaperPlugin) {
        plugin = epaperPlugin
    }

    /**
     * Clears all download states and reloads the archives.
     */
    fun clearAllDownloadStates() {
        viewModelScope.launch {
            // Download states are cleared before the archive reload starts within the same
            // coroutine.
            state.value.issueState.value.issueDownloadStates.clear()
            fetchArchives(Publication.STRAITS_TIMES)
        }
    }

    fun detachPlugin(epaperPlugin: EpaperPlugin) {
        // Identity check, so detaching an older plugin leaves a newer one attached.
        if (plugin === epaperPlugin) {
            plugin = null
        }
    }

    fun extendedFetchArchives(publication: Publication) {
        viewModelScope.launch {
            fetchArchives(publication)
        }
    }

    /** Shapes error codes from backend errors */
    fun resolveErrorCode(exceptionMessage: String?, errorCode: Int?): Int? {
        // A non-zero code wins, while 0 and null count as absent. For example, (null, "No access
        // to epaper") gives 401, (403, anything) gives 403, and (0, "x") gives null.
        return when {
            errorCode != null && errorCode != 0 -> errorCode
            exceptionMessage == "No access to epaper" -> 401
            else -> null
        }
    }

    fun handleJwtExpiry(
        errorCode: Int?,
        message: String?,
        onRefreshSuccess: suspend () -> Unit,
        onRefreshFailure: () -> Unit
    ): Boolean {
        // Returning true tells the caller to skip its own fallback.
        if (!isJwtExpired(errorCode, message)) return false
        // While a refresh is running, a second expiry error returns true and its callbacks never
        // run.
        if (isRefreshingJwt) return true

        // Set synchronously before launch, so a later call sees it even before the coroutine
        // starts.
        isRefreshingJwt = true
        viewModelScope.launch {
            try {
                val refreshedToken = plugin?.requestTokenRefresh()
                // A missing plugin or a blank token both count as a failed refresh.
                if (refreshedToken.isNullOrBlank()) {
                    onRefreshFailure()
                } else {
                    // The token is stored on the plugin instance and in the local flow before
                    // onRefreshSuccess runs.
                    EpaperPlugin.instance?.setToken(refreshedToken)
                    updateToken(refreshedToken)
                    onRefreshSuccess()
                }
            } catch (e: Exception) {
                // Because onRefreshSuccess runs inside the try, an exception it throws also leads
                // to onRefreshFailure.
                onRefreshFailure()
            } finally {
                // Cleared on every outcome so later expiries can refresh again.
                isRefreshingJwt = false
            }
        }
        return true
    }

    fun isJwtExpired(errorCode: Int?, message: String?): Boolean {
        // Only exactly 401 qualifies: (401, "Token Expired") gives true, (403, "token expired")
        // gives false, and (401, null) gives false because the message becomes empty.
        if (errorCode == null || errorCode != 401) return false

        val normalized = message.orEmpty().lowercase(Locale.ROOT)
        return normalized.contains("token expired")
                || normalized.contains("jwtnotexist")
                || normalized.contains("jwt not exist")
                || normalized.contains("jwt_not_exist")
    }

    override fun onIssueClicked(
        context: Context,
        issueId: String,
        publication: Publication,
        openFromWidget: Boolean
    ) {
        // Same premium check as cover clicks, but no pending click is recorded for issues.
        if (!EpaperPlugin.isPremiumUser){
            val error = if (EpaperPlugin.authToken.isNotEmpty()) {
                IssueUrlResult.Error(NetworkException("Subscription required", 403))
            } else {
                IssueUrlResult.Error(NetworkException("Subscription required", 401))
            }
            handleEPaperCoverError(error)
            return
        }
        super.onIssueClicked(context, issueId, publication, openFromWidget)
    }

    /** Reset internal ViewModel state. */
    public override fun resetState() {
        super.resetState()
    }

    /**
     * Refreshes the archives, skipping the call while a refresh is already running.
     */
    fun refreshArchives(publication: Publication) {
        // While a refresh runs, further calls return without fetching; the flag is cleared in
        // finally even if the fetch throws.
        if (isRefreshingArchives) return
        isRefreshingArchives = true
        viewModelScope.launch {
            try {
                fetchArchives(publication, true)
            } finally {
                isRefreshingArchives = false
            }
        }
    }

    private fun resumePendingCoverClick(): Boolean {
        val pending = pendingCoverClick ?: return false
        // Cleared before the context check, so a click is replayed at most once and is discarded
        // if its context has been collected.
        pendingCoverClick = null
        // Returning false makes handleEPaperCoverError reload archives instead.
        val context = pending.contextRef.get() ?: return false
        // Re-invoke the EXACT SAME SDK action, bypassing this override entirely via super
        super.onEPaperCoverClicked(
            context = context,
            date = pending.date,
            publication = pending.publication,
            isDownloadingFromTileView = pending.isDownloadingFromTileView,
            isContinueReadingEnabled = pending.isContinueReadingEnabled,
        )
        return true
    }

    fun updateToken(token: String) {
        val previous = _token.value
        // An identical token causes no emission and no clearing.
        if (previous == token) return
        _token.value = token
        // Only a change from non-empty to empty clears download states: "abc" to "" clears, while
        // "" to "abc" and "abc" to "def" do not.
        if (token.isEmpty() && previous.isNotEmpty()) {
            clearAllDownloadStates()
        }
    }

    /**
     * Holds the arguments of the last premium cover click, for replay after a token refresh.
     */
    data class PendingCoverClick(
        val contextRef: WeakReference<Context>,
        val date: Date,
        val publication: Publication,
        val isDownloadingFromTileView: Boolean,
        val isContinueReadingEnabled: Boolean,
    )
}
