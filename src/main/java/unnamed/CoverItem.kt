package unnamed

import java.util.Date

/** One cover of the archive: its id, image [url] (a local file once stored), the remote image [page], date and reader URL. */
data class CoverItem(
    val id: Int,
    val url: String,
    val page: String,
    val date: Date,
    val readerUrl: String? = null,
)
