package unnamed

/** An issue held by the reader library: its publication, key ([issueId], also [id]), date (yyyy-MM-dd) and source URL. */
data class DownloadedIssue(
    val publicationName: String,
    val issueId: String?,
    val id: String?,
    val date: String?,
    val url: String?,
)
