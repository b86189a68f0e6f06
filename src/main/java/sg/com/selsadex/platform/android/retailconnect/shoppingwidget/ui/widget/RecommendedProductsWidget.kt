/*
 * Fetches the products recommended for an article and shows them in a Compose carousel.
 * RecommendedProductsWidget runs loadRecommendedProducts inside produceState. That call maps the
 * API response through toWidgetUiModel into a WidgetState, or falls back to Error, and the widget
 * then draws a loading, error, empty or carousel view for that state. Taps and product views go
 * through the local track function, which sends one Panoptes event per product from a coroutine
 * tied to the composition. ProductsLazyRow and RecommendedProductLayout are the row and the card
 * that carousels build on.
 */
package sg.com.selsadex.platform.android.retailconnect.shoppingwidget.ui.widget

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.produceState
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalUriHandler
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.launch
import sg.com.selsadex.platform.android.commonutil.androidlogger.AndroidLogger
import sg.com.selsadex.platform.android.panoptes.Panoptes
import sg.com.selsadex.platform.android.panoptes.core.PanoptesEvent
import sg.com.selsadex.platform.android.retailconnect.shoppingwidget.api.ApiServiceClientImpl
import sg.com.selsadex.platform.android.retailconnect.shoppingwidget.api.RecommendedProductsResponse
import sg.com.selsadex.platform.android.retailconnect.shoppingwidget.model.Product
import sg.com.selsadex.platform.android.retailconnect.shoppingwidget.model.WidgetUiModel
import sg.com.selsadex.platform.android.retailconnect.shoppingwidget.ui.config.RecommendedProductsConfig

/** What the widget shows: the request is running, it failed, or the campaign it returned. */
internal sealed interface WidgetState {
    data object Loading : WidgetState
    data object Error : WidgetState
    data class Loaded(val widget: WidgetUiModel) : WidgetState
}

/**
 * The products the API recommends for the configured article, in a carousel; a tap opens the
 * product's deal. Views and taps go to [panoptes] when the config enables tracking.
 */
@Composable
fun RecommendedProductsWidget(
    logger: AndroidLogger,
    config: RecommendedProductsConfig,
    panoptes: Panoptes,
    modifier: Modifier = Modifier,
) {
    // A changed config cancels the running load and starts another. Loading is only the first
    // value, so the previous state stays shown until the new load finishes.
    val state by produceState<WidgetState>(WidgetState.Loading, config) {
        value = loadRecommendedProducts(logger, config)
    }
    val uriHandler = LocalUriHandler.current
    val scope = rememberCoroutineScope()
    val content = config.contentConfig

    // All pairs share one analyticsData() call, and each pair gets its own event. Map plus lets
    // the right side win, so widgetId, position, productName, productBrand and productUrl override
    // any analytics entry of the same name. A null product url is sent as "".
    fun track(event: PanoptesEvent, widget: WidgetUiModel, products: List<Pair<Int, Product>>) {
        if (!config.enableTracking || products.isEmpty()) return
        // The scope belongs to the composition, so events not yet sent are cancelled when the
        // widget leaves it.
        scope.launch {
            val data = config.analyticsData()
            products.forEach { (index, product) ->
                panoptes.sendEvent(
                    event,
                    data + mapOf(
                        "widgetId" to widget.id,
                        "position" to index,
                        "productName" to product.name,
                        "productBrand" to product.brand,
                        "productUrl" to product.url.orEmpty(),
                    ),
                )
            }
        }
    }

    // The optional top and bottom dividers wrap every state, including loading and error.
    Column(modifier) {
        content.topDivider?.invoke()
        when (val current = state) {
            WidgetState.Loading -> RecommendedProductsLoading(Modifier.fillMaxWidth(), content.customLoadingContent)
            WidgetState.Error -> RecommendedProductsError(content.errorContentTitle, content.errorContentSubtitle, Modifier.fillMaxWidth())
            is WidgetState.Loaded -> if (current.widget.products.isEmpty()) {
                // A successful response with no products shows the empty content instead of an
                // empty row.
                RecommendedProductsEmpty(content.emptyContent, Modifier.fillMaxWidth())
            } else {
                // A tap is tracked as CustomAction for that product alone and then opens its url.
                // A null or blank url is tracked without opening anything. Viewed products are
                // tracked as ElementView in one batch.
                RecommendedProductsCarousel(
                    widgetUiModel = current.widget,
                    onProductClick = { index, product ->
                        track(PanoptesEvent.CustomAction, current.widget, listOf(index to product))
                        product.url?.takeIf { it.isNotBlank() }?.let(uriHandler::openUri)
                    },
                    onProductsViewed = { viewed -> track(PanoptesEvent.ElementView, current.widget, viewed) },
                )
            }
        }
        content.bottomDivider?.invoke()
    }
}

/** Asks the products API for the article's campaign; any failure or error status is [WidgetState.Error]. */
internal suspend fun loadRecommendedProducts(logger: AndroidLogger, config: RecommendedProductsConfig): WidgetState =
    runCatching {
        // A new API service is built on every load, with the debug flag taken from buildType and
        // the configured user agent.
        val response = ApiServiceClientImpl()
            .createApiService(
                config.baseUrl,
                config.buildType == RecommendedProductsConfig.BuildType.DEBUG,
                config.requestConfig.userAgent,
            )
            .fetchRecommendedProducts(config.publicationId, config.languageCode, config.articleUrl)
        val body = response.body()
        // A non-success status or a null body yields Error, the same as a thrown exception. The
        // article URL becomes the widget id that tracking sends.
        if (response.isSuccessful && body != null) WidgetState.Loaded(body.toWidgetUiModel(config.articleUrl)) else WidgetState.Error
    }.getOrElse {
        // runCatching also catches cancellation, so it is rethrown here. Without this, leaving the
        // composition or changing config would log an error and yield Error.
        if (it is CancellationException) throw it
        logger.withTag("RetailConnect.RecommendedProducts").error(it, "Failed to fetch recommended products")
        WidgetState.Error
    }

/** The price shown is the discounted one when there is one; the original price is then shown struck through. */
private fun RecommendedProductsResponse.toWidgetUiModel(id: String) = WidgetUiModel(
    id = id,
    title = header.orEmpty(),
    subtitle = disclaimer.orEmpty(),
    products = products.map { product ->
        val price = product.deal?.price
        // Example: discounted "$8" with original "$10" gives price "$8" and originalPrice "$10". A
        // blank or missing discount gives price "$10" and originalPrice "".
        val discounted = price?.discounted.orEmpty()
        // Each product takes the response-level cta as its button label, and missing text fields
        // become empty strings.
        Product(
            name = product.name.orEmpty(),
            brand = product.brand.orEmpty(),
            imageUrl = product.imageUrl,
            hasBadge = !product.badge.isNullOrBlank(),
            badgeText = product.badge,
            price = discounted.ifBlank { price?.original.orEmpty() },
            originalPrice = if (discounted.isBlank()) "" else price?.original.orEmpty(),
            discountLabel = price?.discountPercentage,
            url = product.deal?.url,
            cta = cta.orEmpty(),
        )
    },
)

/** The carousel's row: cards [itemWidth] wide, [itemSpacing] apart. */
@Composable
internal fun ProductsLazyRow(
    products: List<Product>,
    itemWidth: Dp,
    itemSpacing: Dp,
    listState: LazyListState,
    itemContent: @Composable (Product) -> Unit,
) {
    // The 16dp horizontal padding sits at both ends of the row, in addition to the spacing between
    // items.
    LazyRow(
        state = listState,
        contentPadding = PaddingValues(horizontal = 16.dp),
        horizontalArrangement = Arrangement.spacedBy(itemSpacing),
    ) {
        // Items have no key, so scroll and item state follow list positions rather than product
        // identity.
        items(products) { product -> itemContent(product) }
    }
}

/** One product card of the carousel, its image as wide as the card. */
@Composable
internal fun RecommendedProductLayout(
    widgetId: String,
    product: Product,
    width: Dp,
    onProductClick: (Product) -> Unit,
    modifier: Modifier = Modifier,
    productViewedReportingThresholdInDp: Int? = null,
) {
    // The card is fixed to width, and the same width is passed as the image size, so the image
    // spans the card.
    RecommendedProduct(
        ctaButtonLabel = product.cta,
        productUiModel = product,
        productImageSize = width,
        onProductClicked = onProductClick,
        modifier = modifier.width(width),
    )
}
