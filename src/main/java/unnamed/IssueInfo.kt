package unnamed

/** The page an analytics event is about. */
data class IssueInfo(
    val sectionName: String?,
    val layoutDesk: String?,
    val pageId: String?,
    val pageNumber: String?,
    val name: String?
)
