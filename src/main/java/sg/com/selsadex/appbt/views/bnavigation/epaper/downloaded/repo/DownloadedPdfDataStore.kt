package sg.com.selsadex.appbt.views.bnavigation.epaper.downloaded.repo

import io.reactivex.Maybe
import sg.com.selsadex.pdfdirector.downloader.zip.ZipDownloader
import sg.com.selsadex.pdfdirector.models.ZipDownload

/** The e-paper downloads that [ZipDownloader] keeps. */
class DownloadedPdfDataStore(private val zipDownloader: ZipDownloader) {
    /** The papers that are downloaded and unpacked. Blocks the calling thread. */
    fun downloaded(): List<ZipDownload> = zipDownloader.downloadedPdf().filter { it.isAvailable }

    fun delete(publication: String, date: String): Maybe<ZipDownload> = zipDownloader.delete(publication, date)
}
