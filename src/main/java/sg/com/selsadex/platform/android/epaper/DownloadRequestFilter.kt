/*
 * Wraps an upstream flow so that collecting it yields only DownloadRequested states, by routing
 * each upstream value through a DownloadRequestFilterCollector.
 */
package sg.com.selsadex.platform.android.epaper

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class DownloadRequestFilter(
    private val upstream: Flow<PaperBoyDownloadState>
) : Flow<PaperBoyDownloadState> {

    override suspend fun collect(collector: FlowCollector<PaperBoyDownloadState>) {
        upstream.collect(
            DownloadRequestFilterCollector(collector)
        )
    }
}
