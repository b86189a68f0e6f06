/*
 * Reacts to UrlPdfState changes by showing the loaded PageDownload on the activity view, or an
 * error for cancelled and failed downloads, while queued and downloading states cause no view
 * call.
 */
package sg.com.selsadex.appbt.views.urlPdf.observers

import androidx.lifecycle.Observer
import sg.com.selsadex.appbt.views.urlPdf.UrlPdfActivityView
import sg.com.selsadex.appbt.views.urlPdf.UrlPdfState

class UrlPdfDownloadStateObserver(val activityView: UrlPdfActivityView): Observer<UrlPdfState> {
    override fun onChanged(state: UrlPdfState) {
        if (state is UrlPdfState.Loaded) {
            activityView.displayPdf(state.pageDownload)
        } else if (state is UrlPdfState.Cancelled || state is UrlPdfState.Error) {
            activityView.displayError()
        }
    }
}
