package unnamed

/** What the Flutter side hands in to start the engagement SDK. */
data class MoEngageConfig2(
    val publication: String,
    val workspaceId: String,
    val isDebug: Boolean,
    val dataCenter: String,
)
