/*
 * Holds the bridge's observable state: player status, UI state, loading flag, latest error,
 * progress, and maps of queue and download entries keyed by string, plus one-off streams for UI
 * events and toast messages. Setters write into private mutable flows, and callers observe only
 * the read-only StateFlow or SharedFlow views. State flows keep their latest value for new
 * collectors. The event and toast flows replay nothing, so only collectors already subscribed see
 * an emission.
 */
package com.selsadex.amplify_player_android.bridge

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.selsadex.coreplayer.PlayerStatus
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import unnamed.AddToQueueState
import unnamed.DownloadState
import unnamed.ErrorInfo
import unnamed.UiEvent

class PluginBridgeViewModel : ViewModel() {
    private val uiEventChannel = MutableSharedFlow<UiEvent>()
    val uiEvents: SharedFlow<UiEvent> = uiEventChannel.asSharedFlow()

    private val mutablePlayerState = MutableStateFlow(PlayerStatus.Companion.empty)
    val playerState: StateFlow<PlayerStatus> = mutablePlayerState.asStateFlow()

    private val mutableError = MutableStateFlow<ErrorInfo?>(null)
    val error: StateFlow<ErrorInfo?> = mutableError.asStateFlow()

    private val mutableIsLoading = MutableStateFlow(false)
    val isLoading: StateFlow<Boolean> = mutableIsLoading.asStateFlow()

    private val mutableUiState = MutableStateFlow(PlayerState.EMPTY)
    val uiState: StateFlow<PlayerState> = mutableUiState.asStateFlow()
    
    private val mutableProgress = MutableStateFlow(0f)
    val progress: StateFlow<Float> = mutableProgress.asStateFlow()
    
    private val mutableMediaInfos = MutableStateFlow(emptyMap<String, AddToQueueState>())
    val mediaInfos: StateFlow<Map<String, AddToQueueState>> = mutableMediaInfos.asStateFlow()

    private val mutableTracks = MutableStateFlow(emptyMap<String, DownloadState>())
    val tracks: StateFlow<Map<String, DownloadState>> = mutableTracks.asStateFlow()

    private val _toastChannel = MutableSharedFlow<String>()
    val toastMessages: SharedFlow<String> = _toastChannel.asSharedFlow()

    /**
     * StateFlow ignores an assignment equal to the current value, so setting the same status twice
     * notifies collectors once.
     */
    fun setPlayerState(playerStatus: PlayerStatus) {
        mutablePlayerState.value = playerStatus
    }

    fun setUiState(state: PlayerState) {
        mutableUiState.value = state
    }

    fun setError(error: ErrorInfo) {
        mutableError.value = error
    }

    /**
     * Launched in viewModelScope because emit suspends until current subscribers take the event;
     * the coroutine is cancelled when the ViewModel is cleared.
     */
    fun onUiEvent(event: UiEvent) {
        viewModelScope.launch {
            uiEventChannel.emit(event)
        }
    }
    
    fun setProgress(progress: Float) {
        mutableProgress.value = progress
    }
    
    /**
     * Assigns a new map instead of mutating, so the StateFlow sees a changed value and emits.
     * Putting key "a" twice keeps only the second state.
     */
    fun putTrack(key: String, track: DownloadState) {
        mutableTracks.value = mutableTracks.value + (key to track)
    }

    fun putMediaInfo(key: String, info: AddToQueueState) {
        mutableMediaInfos.value = mutableMediaInfos.value + (key to info)
    }
    
    fun setLoading(loading: Boolean) {
        mutableIsLoading.value = loading
    }

    /**
     * Uses the same launch-and-emit pattern as onUiEvent, so a toast sent with no collector is
     * lost.
     */
    fun showToast(message: String) {
        viewModelScope.launch {
            _toastChannel.emit(message)
        }
    }
}
