/*
 * Starts a background issue download for each collected DownloadRequested state, passing the issue
 * URL, an auth token header and a callback built by newDownloadCallback from the id, context,
 * PaperBoyState and event sink.
 */
package sg.com.selsadex.platform.android.epaper

import android.content.Context
import kotlinx.coroutines.flow.FlowCollector
import unnamed.EventMessage
import unnamed.IssueStore

class DownloadRequestCollector(
    private val authToken: () -> String,
    private val issueManager: IssueStore,
    private val id: Int,
    private val context: Context,
    private val paperBoyState: PaperBoyState,
    private val onEvent: (EventMessage) -> Unit
) : FlowCollector<PaperBoyDownloadState> {

    private suspend fun requestDownload(event: PaperBoyDownloadState) {
        // Values must already be DownloadRequested, as DownloadRequestFilter ensures upstream; any
        // other state makes this cast throw.
        val state = event as PaperBoyDownloadState.DownloadRequested
        issueManager.startBackgroundDownload(
            state.issueUrl,
            0,
            mapOf("x-mobile-auth-token" to authToken()),
            newDownloadCallback(
                id, state.issueUrl, context, paperBoyState, onEvent
            )
        )
    }

    override suspend fun emit(value: PaperBoyDownloadState) {
        requestDownload(value)
    }
}
