package unnamed

import android.net.Uri

/**
 * The image behind a shared e-paper link: the link's path and query on the e-paper's image host
 * (setting `epaper.share.url`), without the "article" cue the link carries for the reader.
 */
class ShareDialogContent(
    private val imageBaseUrl: String = System.getProperty("epaper.share.url") ?: "https://epaper.news.example/",
) {
    fun resolve(uri: Uri): Uri {
        val base = Uri.parse(imageBaseUrl)
        val builder = base.buildUpon().encodedPath(
            base.encodedPath.orEmpty().trimEnd('/') + "/" + uri.encodedPath.orEmpty().trimStart('/')
        ).clearQuery()
        for (name in uri.queryParameterNames) {
            if (name != "article") {
                uri.getQueryParameters(name).forEach { builder.appendQueryParameter(name, it) }
            }
        }
        return builder.build()
    }
}
