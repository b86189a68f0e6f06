/*
 * Pairs a publication with the classified entries that matched a search.
 */
package sg.com.selsadex.pdfdirector.models

data class SearchResults(val publicationPaper: PublicationPaper, val list: List<ClassifiedData>)
