/*
 * Applies each collected DownloadTracker event to the shared PaperBoyState through applyEvent,
 * handing the IssueStore along unchanged even when it is null.
 */
package sg.com.selsadex.platform.android.epaper

import kotlinx.coroutines.flow.FlowCollector
import unnamed.IssueStore

class IssueEventCollector(
    private val issueState: PaperBoyState,
    private val issueManager: IssueStore?,
) : FlowCollector<DownloadTracker.DownloadEvent> {

    private suspend fun handleEvent(event: DownloadTracker.DownloadEvent) {
        applyEvent(event, issueState, issueManager)
    }

    override suspend fun emit(value: DownloadTracker.DownloadEvent) {
        handleEvent(value)
    }
}
