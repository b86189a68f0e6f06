/*
 * Forwards zip download callbacks to a CoverView, but only those whose publication code equals
 * this listener's publication _pubCode. Events for other publications are dropped silently. A
 * cancel resets the cover to IDLE. An error resets it to IDLE, shows the error state and asks the
 * view model to cancel that download. Progress and status changes pass through with their
 * publication and date.
 */
package sg.com.selsadex.appbt.views.bnavigation.epaper.cover.listeners

import sg.com.selsadex.appbt.views.bnavigation.epaper.cover.CoverView
import sg.com.selsadex.appbt.views.bnavigation.epaper.cover.views.CoverViewModel
import sg.com.selsadex.network.model.Publication
import sg.com.selsadex.pdfdirector.domains.enums.Status
import sg.com.selsadex.pdfdirector.domains.listeners.OnPdfDownloadListener
import sg.com.selsadex.pdfdirector.models.ZipDownload

class ZipDownloadListener(
    private val publication: Publication,
    private val rootView: CoverView,
    private val viewModel: CoverViewModel
) : OnPdfDownloadListener<ZipDownload> {

    /**
     * The match uses == on the publication code only, so all dates of the same publication pass.
     */
    private fun runIfSamePublication(s: ZipDownload, f: () -> Unit) {
        if (publication._pubCode == s.publication) {
            f()
        }
    }

    override fun onCanceled(arg: ZipDownload) {
        runIfSamePublication(arg) {
            rootView.updateCoverStatus(arg.publication, arg.date, Status.IDLE)
        }
    }

    override fun onError(arg: ZipDownload, ex: Throwable) {
        runIfSamePublication(arg) {
            val state = CoverView.State.ShowError(ex)
            rootView.updateCoverStatus(arg.publication, arg.date, Status.IDLE)
            rootView.changeState(state)
            // Uses the same cancelDownload call that CoverViewListener.deleteCover makes, with the
            // failed publication and date.
            viewModel.cancelDownload(arg.publication, arg.date)
        }
    }

    override fun onProgressChanged(arg: ZipDownload, currentByte: Long, totalByte: Long) {
        runIfSamePublication(arg) {
            rootView.updateProgress(arg.publication, arg.date, currentByte, totalByte)
        }
    }

    override fun onStatusChanged(arg: ZipDownload, status: Status) {
        runIfSamePublication(arg) {
            rootView.updateCoverStatus(arg.publication, arg.date, status)
        }
    }
}
