package sg.com.selsadex.platform.android.epaper

import android.content.Context
import kotlinx.coroutines.flow.FlowCollector
import unnamed.CoverEvent
import unnamed.IssueStore

class DownloadRequestCollector(
    private val authToken: () -> String,
    private val issueManager: IssueStore,
    private val id: Int,
    private val context: Context,
    private val paperBoyState: PaperBoyState,
    private val onEvent: (CoverEvent) -> Unit
) : FlowCollector<PaperBoyDownloadState> {

    private suspend fun requestDownload(event: PaperBoyDownloadState) {
        // This cast relies on DownloadRequestFilter upstream, since any other state would throw
        // ClassCastException.
        val state = event as PaperBoyDownloadState.DownloadRequested
        // The token is read when each download is requested, so every request uses its current
        // value.
        issueManager.downloadIssue(
            state.issueId,
            0,
            mapOf("x-mobile-auth-token" to authToken()),
            newDownloadCallback(
                id, state.issueId, context, paperBoyState, onEvent
            )
        )
    }

    override suspend fun emit(value: PaperBoyDownloadState) {
        requestDownload(value)
    }
}
