package sg.com.selsadex.platform.android.iaplinker.config

/**
 * `IAPLinkerConfig` is a configuration class that holds settings and optional mappings
 * for the IAP (In-App Purchase) Linker SDK.
 *
 * @property forcePromptScreens When true (default), user will always see IAPLinker prompt UI screens.
 * @property appAnalyticsDataMap Custom mapping function to transform app-specific analytics data into SDK-compatible format.
 */
data class IAPLinkerConfig(
    val forcePromptScreens: Boolean = true,
    var appAnalyticsDataMap: () -> Map<String, Any> = { emptyMap() },
)
