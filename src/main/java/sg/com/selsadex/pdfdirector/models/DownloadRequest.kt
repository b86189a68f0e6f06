/*
 * Immutable inputs for one download: source URL, target folder and filename, plus publication,
 * date and version.
 */
package sg.com.selsadex.pdfdirector.models

data class DownloadRequest(
    val publication: String,
    val date: String,
    val url: String,
    val folder: String,
    val filename: String,
    val version: String,
)
