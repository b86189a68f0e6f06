package unnamed

/** The publication and issue an analytics event is about. */
data class EventContext(
    val publicationName: String?,
    val issueName: String?,
    val zone: String?,
    val edition: String?,
    val issueDate: String?,
    val issueModel: String?,
    val basePath: String?,
    val issuePath: String?,
    val issueId: String?
)
