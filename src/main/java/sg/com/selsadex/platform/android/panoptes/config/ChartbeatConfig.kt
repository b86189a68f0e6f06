package sg.com.selsadex.platform.android.panoptes.config

/**
 * Chartbeat settings. A screen view whose payload value for a key of
 * [excludeScreensWithAttributes] is in that key's set is not tracked automatically.
 */
data class ChartbeatConfig(
    val siteId: String,
    val accountId: String = "",
    val truncateIPs: Boolean = true,
    val replaceSpacesInAuthorNames: String? = null,
    val autoTrackScreenViews: Boolean = true,
    val excludeScreensWithAttributes: Map<String, MutableSet<String>> = emptyMap(),
)
