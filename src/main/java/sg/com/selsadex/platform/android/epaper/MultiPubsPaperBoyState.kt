/*
 * Holds Compose snapshot state for downloads across several publications: maps keyed by
 * publication, each holding an inner map keyed by Int, plus shared selection, loading and message
 * values. Composables that read these fields recompose when the outer entries or the single values
 * change. The Saver stores the whole holder as one list so it can be restored.
 */
package sg.com.selsadex.platform.android.epaper

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateMapOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.Saver
import androidx.compose.runtime.setValue
import androidx.compose.runtime.snapshots.SnapshotStateMap
import sg.com.selsadex.platform.android.epaper.data.Publication

class MultiPubsPaperBoyState {
    var publications = mutableStateMapOf<Publication, Int>()
    var downloadStates = mutableStateMapOf<Publication, MutableMap<Int, PaperBoyDownloadState>>()
    var downloadErrors = mutableStateMapOf<Publication, MutableMap<Int, String>>()
    var downloadTimestamps = mutableStateMapOf<Publication, MutableMap<Int, Long>>()
    var selectedName by mutableStateOf<String?>(null)
    /**
     * Null is a third value, separate from true and false, and it is kept through save and
     * restore.
     */
    var loading by mutableStateOf<Boolean?>(null)
    var message by mutableStateOf("")

    companion object {
        // Saved as a positional list; restore reads the entries back by the same indices.
        val Saver = Saver<MultiPubsPaperBoyState, List<Any?>>(
            save = {
                listOf(
                    it.publications,
                    it.downloadStates,
                    it.selectedName,
                    it.loading,
                    it.downloadErrors,
                    it.message,
                    it.downloadTimestamps,
                )
            },
            restore = {
                MultiPubsPaperBoyState().apply {
                    // Generic arguments are not checked at runtime, so each index must match the
                    // order in save; a shifted index would throw ClassCastException.
                    publications = it[0] as SnapshotStateMap<Publication, Int>
                    downloadStates = it[1] as SnapshotStateMap<Publication, MutableMap<Int, PaperBoyDownloadState>>
                    selectedName = it[2] as String?
                    loading = it[3] as Boolean?
                    downloadErrors = it[4] as SnapshotStateMap<Publication, MutableMap<Int, String>>
                    message = it[5] as String
                    // Index 6 is the last entry, matching the final element written by save.
                    downloadTimestamps = it[6] as SnapshotStateMap<Publication, MutableMap<Int, Long>>
                }
            }
        )
    }
}
