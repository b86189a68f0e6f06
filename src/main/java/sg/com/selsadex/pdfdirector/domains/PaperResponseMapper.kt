package sg.com.selsadex.pdfdirector.domains

import functions.PaperZipFunction
import io.reactivex.Maybe
import sg.com.selsadex.network.model.FileData
import sg.com.selsadex.network.model.PdfBundle
import sg.com.selsadex.pdfdirector.data.repo.downloader.PageDownloaderRepoImpl
import sg.com.selsadex.pdfdirector.models.Data
import sg.com.selsadex.pdfdirector.models.PageDownload
import sg.com.selsadex.pdfdirector.models.PublicationPaper

/**
 * Pairs the fetched bundles with the page downloads stored for one publication and date.
 */
internal class PaperResponseMapper(private val repo: PageDownloaderRepoImpl) {

    fun execute(list: List<PdfBundle>, publication: String, date: String): Maybe<List<PublicationPaper>> {
        // The zip emits only if both sources emit; if repo.all completes empty, the result
        // completes empty too.
        return Maybe.zip(Maybe.just(list), repo.all(publication, date), PaperZipFunction(publication, this))
    }

    companion object {
        // Builds the file's data and attaches the page download stored under the same file name.
        fun mapFileToData(data: FileData?, downloads: List<PageDownload>): Data? {
            var result: Data? = null
            data?.let {
                result = Data(it.filename, it.url, it.checksum)
                downloads.forEach { t ->
                    if (it.filename == t.filename) {
                        result!!.download = t
                    }
                }
            }
            return result
        }
    }
}
