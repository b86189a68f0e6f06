package sg.com.selsadex.platform.android.panoptes.core

/**
 * An empty instance neither renames nor excludes the key.
 */
data class PayloadKeyRuleset(

    /** Optional. Disable the default behaviour of passing this payload key to listed [AnalyticsServiceType].*/
    val excludeFrom: Set<AnalyticsServiceType> = mutableSetOf(),

    /** Optional. Override the default payload key name to custom payload key name.
     *
     * By default, the payload key name is used as is. Use this to override the name for a payload key if required.
     *
     * e.g. Override the default 'platform' payload key in Singular to 'custom_platform'*/
    val customNames: Map<AnalyticsServiceType, String> = mutableMapOf(),
)
