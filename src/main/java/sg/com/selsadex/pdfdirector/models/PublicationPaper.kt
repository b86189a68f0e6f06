/*
 * Holds one publication's name, date, interactive and classified download data, and its page
 * sections.
 */
package sg.com.selsadex.pdfdirector.models

data class PublicationPaper(
    var publication: String = "",
    var date: String = "",
    var interactiveData: Data? = null,
    var classifiedXmlData: Data? = null,
    var listSection: List<PageSection> = emptyList()
)
