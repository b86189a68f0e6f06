package sg.com.selsadex.platform.android.retailconnect.shoppingwidget.ui.config

import unnamed.RequestConfig

/**
 * What the recommended-products widget shows: the products the API at [baseUrl] recommends for
 * [articleUrl] in [publicationId]/[languageCode]. With [enableTracking], views and clicks go to
 * Panoptes with [analyticsData] added.
 */
data class RecommendedProductsConfig(
    val articleUrl: String,
    val baseUrl: String,
    val publicationId: String,
    val languageCode: String,
    val buildType: BuildType = BuildType.RELEASE,
    val requestConfig: RequestConfig = RequestConfig(),
    val enableTracking: Boolean = true,
    /**
     * The default returns an empty map, so callers receive no config entries.
     */
    val analyticsData: suspend () -> Map<String, Any> = { emptyMap() },
    val contentConfig: DefaultContentConfig = DefaultContentConfig(),
) {
    enum class BuildType { DEBUG, RELEASE }
}
