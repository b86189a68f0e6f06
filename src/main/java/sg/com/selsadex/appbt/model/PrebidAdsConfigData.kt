package sg.com.selsadex.appbt.model

/** A prebid remote config value: its slots, one per form factor. */
data class PrebidAdsConfigData(
    val prebidAdsConfigs: List<PrebidAdsConfig> = emptyList()
)
