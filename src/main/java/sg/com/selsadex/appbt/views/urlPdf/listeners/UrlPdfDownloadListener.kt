/*
 * Turns download callbacks for a PageDownload into UrlPdfState values set on a shared
 * MutableLiveData, so its observers see cancellation, errors, byte progress, queuing and
 * completion as state changes. Setting value directly requires these callbacks to arrive on the
 * main thread.
 */
package sg.com.selsadex.appbt.views.urlPdf.listeners

import androidx.lifecycle.MutableLiveData
import sg.com.selsadex.appbt.views.urlPdf.UrlPdfState
import sg.com.selsadex.pdfdirector.domains.enums.Status
import sg.com.selsadex.pdfdirector.domains.listeners.OnPdfDownloadListener
import sg.com.selsadex.pdfdirector.models.PageDownload

class UrlPdfDownloadListener(val stateLiveData: MutableLiveData<UrlPdfState>) :
    OnPdfDownloadListener<PageDownload> {
    override fun onCanceled(arg: PageDownload) {
        stateLiveData.value = UrlPdfState.Cancelled()
    }

    override fun onError(arg: PageDownload, ex: Throwable) {
        stateLiveData.value = UrlPdfState.Error(ex)
    }

    override fun onProgressChanged(arg: PageDownload, currentByte: Long, totalByte: Long) {
        stateLiveData.value = UrlPdfState.Downloading(arg, currentByte, totalByte)
    }

    override fun onStatusChanged(arg: PageDownload, status: Status) {
        // Statuses other than QUEUE and COMPLETED leave the current state unchanged.
        when (status) {
            Status.QUEUE -> {
                stateLiveData.value = UrlPdfState.Queued()
            }
            Status.COMPLETED -> {
                stateLiveData.value = UrlPdfState.Loaded(arg)
            }
            else -> {}
        }
    }
}
