/*
 * Holds a publication's cover: date, page name, optional thumbnail and cover image data, and a
 * default download.
 */
package sg.com.selsadex.pdfdirector.models

data class CoverData (
    var publication: String = "",
    var date: String = "",
    var pageName: String = "",
    var thumbnailData : Data? = null,
    var coverImage : Data? = null,
    var download: ZipDownload = ZipDownload())
