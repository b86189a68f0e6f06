/*
 * Builds one product card from ProductDetail's derived fields: the title, each description line,
 * the price text from SkuDetails, and a subscribe button. The button reports the index it was
 * given rather than the product, so the caller turns the index back into a product.
 */
package sg.com.selsadex.appbt.inapppurchase.productslist.view.viewholders.itemviews

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Button
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.AnnotatedString
import sg.com.selsadex.appbt.R
import sg.com.selsadex.appbt.inapppurchase.productslist.view.viewholders.itemviews.productdescriptions.items.ProductDescriptionItem
import sg.com.selsadex.appbt.model.ProductDetail
import sg.com.selsadex.appbt.theme.AppTheme

/**
 * One product of the list: its title, description lines, price and a subscribe button that hands
 * the product's index to onSubscribe.
 */
@Composable
internal fun InAppPurchaseProductItem(index: Int, product: ProductDetail, onSubscribe: (Int) -> Unit) {
    Column(modifier = Modifier.fillMaxWidth().padding(AppTheme.dimens.dimen10)) {
        ProductItemTitle(product.title)
        // ProductDetail has already trimmed the lines and dropped the blank ones, so each entry
        // here is non-empty.
        product.descriptions.forEach { ProductDescriptionItem(it) }
        // A product without SkuDetails shows an empty price.
        ProductPriceText(AnnotatedString(product.skuDetails?.price.orEmpty()))
        Button(onClick = { onSubscribe(index) }) {
            Text(stringResource(R.string.onboarding_subscribe))
        }
    }
}

/**
 * Takes an AnnotatedString, so a caller can pass a styled price.
 */
@Composable
internal fun ProductPriceText(price: AnnotatedString) {
    Text(text = price)
}
