/*
 * Shows a titled horizontal carousel of product cards and reports each product the first time it
 * shows up in the laid-out row. The card width comes from maxWidth and the product count, and the
 * same width goes to ProductsLazyRow and to each RecommendedProductLayout. A shared LazyListState
 * feeds a snapshot flow that turns visible row indices into products. A remembered list of
 * index/product pairs outlives recompositions, so a product equal to one already recorded is not
 * passed to onProductsViewed again.
 */
package sg.com.selsadex.platform.android.retailconnect.shoppingwidget.ui.widget

import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyListItemInfo
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.times
import kotlinx.coroutines.flow.map
import sg.com.selsadex.platform.android.retailconnect.shoppingwidget.model.Product
import sg.com.selsadex.platform.android.retailconnect.shoppingwidget.model.WidgetUiModel

@Composable
fun RecommendedProductsCarousel(
    widgetUiModel: WidgetUiModel,
    onProductClick: (Int, Product) -> Unit,
    onProductsViewed: (List<Pair<Int, Product>>) -> Unit,
    modifier: Modifier = Modifier,
    productViewedReportingThresholdInDp: Int? = null
) = BoxWithConstraints(modifier) {
    // Serves both as the gap between cards and as the unit for the width taken out before cards
    // are sized.
    val itemSpacing = 24.dp
    // Number of cards across the available width; fractional values let the next card peek in
    val portionMultiplier = when {
        // A single product on a narrow screen fills the width (1), and one or two products get 2.
        // More than two products get 2.2 below 600dp and 4.2 at or above it, so part of the next
        // card shows at the edge.
        widgetUiModel.products.size > 1 || maxWidth >= 600.dp ->
            if (widgetUiModel.products.size > 2) {
                if (maxWidth < 600.dp) {
                    2.2f
                } else {
                    4.2f
                }
            } else {
                2f
            }

        else -> 1f
    }
    // toInt drops the fraction, so 2.2 reserves 2 × 24 = 48dp and 4.2 reserves 96dp.
    val peekCardWidth = portionMultiplier.toInt() * itemSpacing
    // For example, at 360dp with three products the width is (360 − 48) / 2.2 ≈ 141.8dp, and at
    // 800dp with five products it is (800 − 96) / 4.2 ≈ 167.6dp.
    val itemWidth = (maxWidth - peekCardWidth) / portionMultiplier
    val listState = rememberLazyListState()
    // Remembered without keys, so entries survive when the effect below restarts for a new product
    // list.
    val viewedProducts = remember { mutableStateListOf<Pair<Int, Product>>() }

    // Restarts collection whenever the product list changes. Visible indices are mapped with
    // getOrNull, so any index outside the list is dropped.
    LaunchedEffect(listState, widgetUiModel.products) {
        val productsFlow = snapshotFlow { listState.getVisibleItems() }
            .map { visibleItems ->
                visibleItems.mapNotNull { widgetUiModel.products.getOrNull(it.index) }
            }

        suspend fun recordViewedProducts(products: List<Product>) {
            val alreadyViewedProducts = viewedProducts.map { pair -> pair.second }
            // The check uses equality against earlier pairs, so a product equal to one already
            // reported is skipped.
            val viewedEmittedProducts = products.filterNot { it in alreadyViewedProducts }
            // indexOf returns the first equal element, which is the position reported for the
            // product.
            val viewedEmittedProductsWithIndex = viewedEmittedProducts.map { widgetUiModel.products.indexOf(it) to it }
            viewedProducts.addAll(viewedEmittedProductsWithIndex)
            // Called on every emission, with an empty list when no new product became visible.
            onProductsViewed(viewedEmittedProductsWithIndex)
        }

        productsFlow.collect { recordViewedProducts(it) }
    }

    Column(modifier = Modifier) {
        Spacer(modifier = Modifier.height(16.dp))

        if (widgetUiModel.title.isNotBlank()) {
            Text(
                text = widgetUiModel.title.uppercase(),
                style = MaterialTheme.typography.titleLarge,
                color = MaterialTheme.colorScheme.onSurface,
                fontWeight = FontWeight.Bold,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
                modifier = Modifier.padding(horizontal = 16.dp),
            )
            Spacer(modifier = Modifier.height(16.dp))
        }

        ProductsLazyRow(
            products = widgetUiModel.products,
            itemWidth = itemWidth,
            itemSpacing = itemSpacing,
            listState = listState,
        ) { product ->
            RecommendedProductLayout(
                modifier = Modifier.fillMaxHeight(),
                widgetId = widgetUiModel.id,
                product = product,
                width = itemWidth,
                productViewedReportingThresholdInDp = productViewedReportingThresholdInDp,
                onProductClick = { onProductClick(widgetUiModel.products.indexOf(it), it) },
            )
        }

        Spacer(modifier = Modifier.height(32.dp))

        if (widgetUiModel.subtitle.isNotBlank()) {
            Text(
                text = widgetUiModel.subtitle,
                style = MaterialTheme.typography.bodyMedium,
                color = MaterialTheme.colorScheme.onSurfaceVariant,
                textAlign = TextAlign.Center,
                overflow = TextOverflow.Ellipsis,
                maxLines = 5,
                modifier = Modifier
                    .padding(horizontal = 16.dp)
                    .align(Alignment.CenterHorizontally),
            )
            Spacer(modifier = Modifier.height(32.dp))
        }
    }
}

/**
 * Includes partly visible items, so a card that is only peeking in already counts as viewed.
 */
private fun LazyListState.getVisibleItems(): List<LazyListItemInfo> = layoutInfo.visibleItemsInfo
