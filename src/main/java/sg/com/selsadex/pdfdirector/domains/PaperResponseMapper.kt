/*
 * Turns the issue bundles from the network into PublicationPaper models and attaches any page
 * downloads already stored for the same publication and date. execute zips the bundle list with
 * the repository's stored downloads. It then walks each bundle's sections and pages and builds
 * every file's Data through mapFileToData, which links a download by matching file name. forPages
 * wraps execute as a Function that blocks until the zip ends, and forRemote hands back that same
 * function.
 */
package sg.com.selsadex.pdfdirector.domains

import io.reactivex.functions.Function
import sg.com.selsadex.network.model.PdfResponse
import sg.com.selsadex.network.model.Publication
import sg.com.selsadex.pdfdirector.models.PageData
import sg.com.selsadex.pdfdirector.models.PageSection
import io.reactivex.Maybe
import sg.com.selsadex.network.model.FileData
import sg.com.selsadex.network.model.PdfBundle
import sg.com.selsadex.pdfdirector.data.repo.downloader.PageDownloaderRepoImpl
import sg.com.selsadex.pdfdirector.models.Data
import sg.com.selsadex.pdfdirector.models.PageDownload
import sg.com.selsadex.pdfdirector.models.PublicationPaper

internal class PaperResponseMapper(private val repo: PageDownloaderRepoImpl) {

    /**
     * Maybe.zip emits only when repo.all emits, so if the repository Maybe completes empty,
     * forPages gets an empty list rather than papers without downloads. The date argument only
     * selects downloads, and each paper and page takes its date from its own bundle.
     */
    fun execute(list: List<PdfBundle>, publication: String, date: String): Maybe<List<PublicationPaper>> {
        return Maybe.zip(Maybe.just(list), repo.all(publication, date)) { bundles: List<PdfBundle>, downloads: List<PageDownload> ->
            bundles.map { bundle ->
                PublicationPaper(
                    publication = publication,
                    date = bundle.date,
                    interactiveData = mapFileToData(bundle.interactiveData, downloads),
                    classifiedXmlData = mapFileToData(bundle.classifiedXmlData, downloads),
                    listSection = bundle.listPdf.map { section ->
                        PageSection(section.displayName, section.name, section.listPdf.map { page ->
                            PageData(
                                pageName = page.pageName,
                                publication = publication,
                                date = bundle.date,
                                pageData = mapFileToData(page.pageData, downloads),
                                thumbnailData = mapFileToData(page.thumbnailData, downloads),
                                coverImage = mapFileToData(page.coverImage, downloads)
                            )
                        })
                    }
                )
            }
        }
    }

    /**
     * Maps an issue response to its papers with their stored page downloads (blocks while the
     * downloads are read).
     */
    fun forPages(publication: Publication, date: String): Function<PdfResponse, List<PublicationPaper>> =
        Function { response -> execute(response.data, publication._pubCode, date).blockingGet(emptyList()) }

    /**
     * Returns the forPages function unchanged.
     */
    fun forRemote(publication: Publication, date: String): Function<PdfResponse, List<PublicationPaper>> =
        forPages(publication, date)

    companion object {
        // Builds the file's data and attaches the page download stored under the same file name.
        fun mapFileToData(data: FileData?, downloads: List<PageDownload>): Data? {
            // A null file gives null, so optional files such as a missing cover image stay null.
            var result: Data? = null
            data?.let {
                result = Data(it.filename, it.url, it.checksum)
                // Every download is checked and the last one with a matching name wins: with
                // downloads a.pdf#1 and a.pdf#2, the file a.pdf gets #2.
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
