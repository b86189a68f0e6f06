/*
 * Connects a fragment's shared view model to its player view model inside the caller's coroutine
 * scope. One coroutine per flow pushes player state, errors, progress, queue and download entries
 * and toasts into the player model, and sets the view's visibility from the loading flag. The
 * reverse path maps uiState to PlayerState. Cancelling that scope stops every collector.
 */
package com.selsadex.amplify_player_android.ui

import android.view.View
import com.selsadex.amplify_player_android.bridge.PlayerState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch
import unnamed.applyPlaybackEvent
import unnamed.applyPlayerState

internal class ViewStateCollection(private val fragment: AmplifyPlayerFragment, private val view: View) {

    // Forwards the bridge's flows into the player view model and the player's UI state back to the bridge.
    fun CoroutineScope.collectViewState() {
        // Each flow gets its own coroutine because collect suspends until its flow ends, so
        // sequential collects would starve the later ones.
        launch {
            fragment.sharedViewModel.playerState.collect {
                fragment.playerViewModel.applyPlayerState(it)
            }
        }

        launch {
            fragment.sharedViewModel.error.collect { event ->
                event?.let {
                    fragment.playerViewModel.applyPlaybackEvent(event)
                }
            }
        }

        launch {
            fragment.sharedViewModel.isLoading.collect {
                view.visibility = fragment.visibilityFor(it)
            }
        }

        launch {
            fragment.sharedViewModel.progress.collect {
                fragment.playerViewModel.setProgress(it)
            }
        }

        launch {
            fragment.sharedViewModel.mediaInfos.collect {
                // Entries are put one by one, and entries missing from a later emission are not
                // removed here.
                it.forEach { (mediaId, mediaInfo) ->
                    fragment.playerViewModel.putAddToQueueState(mediaId, mediaInfo)
                }
            }
        }

        launch {
            fragment.sharedViewModel.tracks.collect {
                it.forEach { (trackId, combinedTrack) ->
                    fragment.playerViewModel.putDownloadState(trackId, combinedTrack)
                }
            }
        }

        launch {
            fragment.sharedViewModel.toastMessages.collect {
                fragment.playerViewModel.showToast(it)
            }
        }

        launch {
            fragment.playerViewModel.uiState
                .map {
                    PlayerState(it.isExpanded, it.mediaId)
                }
                .distinctUntilChanged()
                .collect {
                    fragment.sharedViewModel.setUiState(it)
                }
        }
    }
}
