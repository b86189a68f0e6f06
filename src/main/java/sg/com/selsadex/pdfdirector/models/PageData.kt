/*
 * Holds a page's name, publication and date strings plus three nullable Data slots, all mutable
 * with empty or null defaults.
 */
package sg.com.selsadex.pdfdirector.models

data class PageData(
    var pageName: String = "",
    var publication: String = "",
    var date : String = "",
    var pageData:  Data? = null,
    var thumbnailData:  Data? = null,
    var coverImage: Data? = null
)
