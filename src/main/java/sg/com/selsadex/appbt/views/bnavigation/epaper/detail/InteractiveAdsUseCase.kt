/*
 * Downloads an interactive-ads XML file, waits for the matching completion, parses the file and
 * keeps the ads in memory, grouped by PDF file name. downloadInteractiveFile stores the id of its
 * request. handleDownloadComplete compares each completed download with that id and starts parsing
 * only on a match. loadInteractiveAds then reads the map synchronously, so it returns an empty
 * list until parsing succeeds.
 */
package sg.com.selsadex.appbt.views.bnavigation.epaper.detail

import io.reactivex.SingleObserver
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import java.io.File
import sg.com.selsadex.appbt.utils.EpaperUtil
import sg.com.selsadex.appbt.views.bnavigation.epaper.detail.rxobservers.DownloadClassifiedFileObserver
import sg.com.selsadex.pdfdirector.downloader.page.PageDownloader
import sg.com.selsadex.pdfdirector.main.PdfDirector
import sg.com.selsadex.pdfdirector.models.Data
import sg.com.selsadex.pdfdirector.models.InteractiveData
import sg.com.selsadex.pdfdirector.models.PageDownload

class InteractiveAdsUseCase(
    private val pdfDirector: PdfDirector,
    private val pageDownloader: PageDownloader
) {

    /**
     * Keyed by each ad's pdfFileName exactly as the parser gives it.
     */
    private var interactiveAdsByPage = HashMap<String, ArrayList<InteractiveData>>()
    /**
     * Only the latest request's id is kept, and a second call overwrites it.
     */
    private var pendingDownloadId = ""

    private fun loadInteractiveAdsFromDownload(pageDownload: PageDownload) {
        val file = File(pageDownload.folderPath, pageDownload.filename)
        pdfDirector.loadInteractiveAds(file.absolutePath)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : SingleObserver<List<InteractiveData>> {
                override fun onSubscribe(d: Disposable) {
                    // The map is emptied when parsing starts, so lookups find nothing during
                    // parsing or after a failure.
                    interactiveAdsByPage.clear()
                }

                // Parse errors are dropped, and the map stays empty.
                override fun onError(e: Throwable) {
                }

                override fun onSuccess(list: List<InteractiveData>) {
                    // Groups ads by file. For example, two ads for "A01.pdf" and one for "A02.pdf"
                    // give two keys, holding 2 and 1 entries.
                    for (interactiveAd in list) {
                        if (interactiveAdsByPage[interactiveAd.pdfFileName] == null) {
                            interactiveAdsByPage[interactiveAd.pdfFileName] = ArrayList()
                        }
                        interactiveAdsByPage[interactiveAd.pdfFileName]!!.add(interactiveAd)
                    }
                }
            })
    }

    fun downloadInteractiveFile(xml: Data, publication: String, date: String) {
        val request = EpaperUtil.generateRequest(xml, publication, date)
        pageDownloader.download(request)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnSuccess { pageDownload ->
                pendingDownloadId = pageDownload.downloadId
            }
            .subscribe(DownloadClassifiedFileObserver())
    }

    /**
     * Returns true when the download was the ads file, so the caller stops handling it.
     */
    fun handleDownloadComplete(download: PageDownload): Boolean {
        return if (pendingDownloadId == download.downloadId) {
            loadInteractiveAdsFromDownload(download)
            true
        } else {
            false
        }
    }

    fun loadInteractiveAds(pageName: String): List<InteractiveData> {
        return interactiveAdsByPage[pageName] ?: emptyList()
    }
}
