package sg.com.selsadex.appbt.model

/** One ad slot of the remote config's prebid entries, for the [device] form factor ("phone" or "tablet"). */
data class PrebidAdsConfig(
    val device: String = "",
    val adUnitId: String = "",
    val placementId: String = "",
    val sizes: List<String> = emptyList()
)
