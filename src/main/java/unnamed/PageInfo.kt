package unnamed

/** A page last read in an issue: its [title] (the page the reader reopens), flag, kind and the date. */
data class PageInfo(
    val title: String? = null,
    val flag: String? = null,
    val kind: String? = null,
    val date: String? = null,
)
