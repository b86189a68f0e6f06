package sg.com.selsadex.platform.android.retailconnect.shoppingwidget.ui.config

internal class RecommendedProductsConfig1  {

    /**
     * Always returns an empty map, so callers receive no config entries.
     */
    suspend operator fun invoke(): Map<String, String> {
        return emptyMap()
    }
}
