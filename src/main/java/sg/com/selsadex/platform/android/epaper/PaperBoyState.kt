package sg.com.selsadex.platform.android.epaper

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateMapOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.Saver
import androidx.compose.runtime.setValue
import androidx.compose.runtime.snapshots.SnapshotStateMap

class PaperBoyState {
    var currentPage by mutableStateOf<Int?>(null)
    var downloadStates = mutableStateMapOf<Int, PaperBoyDownloadState>()
    var downloadErrors = mutableStateMapOf<Int, String>()
    var downloadTimestamps = mutableStateMapOf<Int, Long>()
    var selectedName by mutableStateOf<String?>(null)
    var loading by mutableStateOf<Boolean?>(null)
    var message by mutableStateOf("")
    /** false: open the reader once the issue is readable; true: download only. */
    var downloaded by mutableStateOf<Boolean?>(null)
    /** The download request id (issue key) of each page slot while its download runs. */
    var issueIds = mutableStateMapOf<Int, String>()
    /** The page id the reader opens at; empty for the issue's own start page. */
    var issueId by mutableStateOf("")

    fun issueIdOrEmpty(): String = issueId

    companion object {
        // Saved as a positional list; restore reads the entries back by the same indices.
        val Saver = Saver<PaperBoyState, List<Any?>>(
            save = {
                listOf(
                    it.currentPage,
                    it.downloadStates,
                    it.selectedName,
                    it.loading,
                    it.downloadErrors,
                    it.message,
                    it.downloadTimestamps,
                    it.downloaded,
                    it.issueIds,
                    it.issueId,
                )
            },
            restore = {
                PaperBoyState().apply {
                    // currentPage starts null. A non-null Int cast here would throw when restoring
                    // a state saved before any page was set.
                    currentPage = it[0] as Int?
                    downloadStates = it[1] as SnapshotStateMap<Int, PaperBoyDownloadState>
                    selectedName = it[2] as String?
                    loading = it[3] as Boolean?
                    downloadErrors = it[4] as SnapshotStateMap<Int, String>
                    message = it[5] as String
                    // A new field is appended after the last index in both save and restore,
                    // so the existing indices keep their meaning.
                    downloadTimestamps = it[6] as SnapshotStateMap<Int, Long>
                    downloaded = it[7] as Boolean?
                    issueIds = it[8] as SnapshotStateMap<Int, String>
                    issueId = it[9] as String
                }
            }
        )
    }
}
