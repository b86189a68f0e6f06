package unnamed

/** Prebid server settings passed with "initializePrebid". */
data class PrebidConfig(
    val serverUrl: String,
    val accountId: String,
    val timeoutMillis: Int,
    val shareGeoLocation: Boolean,
    val debugDfpPreviewValue: String?,
)
