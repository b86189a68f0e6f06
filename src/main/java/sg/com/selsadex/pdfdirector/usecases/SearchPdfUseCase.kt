/*
 * Searches a publication's classified XML for a query: builds the file path from the download
 * folder and filename, parses the file with the decrypt key, and wraps the case-insensitive
 * matches in a one-element result list.
 */
package sg.com.selsadex.pdfdirector.usecases

import io.reactivex.Single
import java.io.File
import sg.com.selsadex.pdfdirector.domains.ClassifiedXmlParser
import sg.com.selsadex.pdfdirector.models.PublicationPaper
import sg.com.selsadex.pdfdirector.models.SearchResults

class SearchPdfUseCase(private val classifiedXmlParser: ClassifiedXmlParser) {
    fun execute(
        publicationPaper: PublicationPaper, queryText: String, classifiedDecryptKey: String
    ): Single<List<SearchResults>> {
        // A publication with no classified data gives an empty list rather than an error.
        return publicationPaper.classifiedXmlData?.let { classifiedDownload ->
            val filePath =
                File(classifiedDownload.download.folderPath, classifiedDownload.download.filename).absolutePath
            classifiedXmlParser.parse(filePath, classifiedDecryptKey).map { classifiedList ->
                // keep only the classifieds that mention the query
                val matches = classifiedList.filter { it.toString().contains(queryText, ignoreCase = true) }
                listOf(SearchResults(publicationPaper, matches.toList()))
            }
        } ?: Single.just(listOf())
    }
}
