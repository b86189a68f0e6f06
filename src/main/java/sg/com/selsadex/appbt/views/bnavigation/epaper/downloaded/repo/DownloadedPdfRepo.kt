/*
 * Gives the screen its downloaded papers as list rows and passes deletions to the data store.
 */
package sg.com.selsadex.appbt.views.bnavigation.epaper.downloaded.repo

import io.reactivex.Maybe
import io.reactivex.Single
import sg.com.selsadex.appbt.views.bnavigation.epaper.downloaded.model.DownloadedPdf
import sg.com.selsadex.appbt.views.bnavigation.epaper.downloaded.model.ZipDownloadMapper
import sg.com.selsadex.pdfdirector.models.ZipDownload

class DownloadedPdfRepo(private val dataStore: DownloadedPdfDataStore, private val mapper: ZipDownloadMapper) {
    /** Newest paper first. */
    fun downloadedPdfs(): Single<List<DownloadedPdf>> =
        Single.fromCallable { mapper.map(dataStore.downloaded().sortedByDescending { it.date }) }

    /** Blocks the calling thread. */
    fun pdfCount(): Int = dataStore.downloaded().size

    /**
     * The paper is found by its publication and date.
     */
    fun delete(pdf: DownloadedPdf): Maybe<ZipDownload> = dataStore.delete(pdf.publication, pdf.date)
}
