/*
 * Registers a progress listener with the PageDownloader under a fixed tag, starts the download on
 * the io scheduler and delivers the result on the main thread. The listener and the result
 * observer both write to the same state LiveData. onCleared unregisters the listener by that same
 * tag.
 */
package sg.com.selsadex.appbt.views.urlPdf

import android.net.Uri
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModel
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import sg.com.selsadex.appbt.views.urlPdf.listeners.UrlPdfDownloadListener
import sg.com.selsadex.appbt.views.urlPdf.observers.UrlPdfLoadPageObserver
import sg.com.selsadex.pdfdirector.downloader.page.PageDownloader
import sg.com.selsadex.pdfdirector.models.DownloadRequest

/**
 * Downloads the PDF at url into a folder and reports the download's state.
 */
class UrlPdfViewModel(private val pageDownloader: PageDownloader, val url: String) : ViewModel() {

    private val tag = "UrlPdfViewModel"
    val state = MutableLiveData<UrlPdfState>()

    fun loadPdf(folder: String) {
        pageDownloader.registerListener(tag, UrlPdfDownloadListener(state))
        // Names the file after the URL's last path segment, so a URL ending in /files/report.pdf
        // gives report.pdf; a URL with no path segment falls back to document.pdf.
        val filename = Uri.parse(url).lastPathSegment ?: "document.pdf"
        // The request id is the URL's hashCode as text, so the same URL always yields the same id.
        pageDownloader.download(DownloadRequest("url", url.hashCode().toString(), url, folder, filename, ""))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(UrlPdfLoadPageObserver(state))
    }

    fun observeState(owner: LifecycleOwner, observer: Observer<UrlPdfState>) {
        state.observe(owner, observer)
    }

    override fun onCleared() {
        pageDownloader.unregisterListener(tag)
        super.onCleared()
    }
}
