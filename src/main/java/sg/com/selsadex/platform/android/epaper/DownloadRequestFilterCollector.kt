/*
 * Forwards DownloadRequested states to the downstream collector and drops every other state, so
 * the upstream emitter suspends until the downstream emit returns.
 */
package sg.com.selsadex.platform.android.epaper

import kotlinx.coroutines.flow.FlowCollector

class DownloadRequestFilterCollector(
    private val downstream: FlowCollector<PaperBoyDownloadState>
) : FlowCollector<PaperBoyDownloadState> {

    // Only download requests are passed on
    override suspend fun emit(value: PaperBoyDownloadState) {
        if (value is PaperBoyDownloadState.DownloadRequested) {
            downstream.emit(value)
        }
    }
}
