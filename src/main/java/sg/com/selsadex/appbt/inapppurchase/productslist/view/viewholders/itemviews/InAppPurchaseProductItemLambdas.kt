/*
 * Composable lambdas with an AnnotatedString receiver, each rendering that receiver through
 * ProductPriceText.
 */
package sg.com.selsadex.appbt.inapppurchase.productslist.view.viewholders.itemviews

import androidx.compose.runtime.Composable
import androidx.compose.ui.text.AnnotatedString

internal val productPriceLambda1: @Composable AnnotatedString.() -> Unit = {
    ProductPriceText(this)
}

/**
 * Same body as productPriceLambda1: the receiver is handed to ProductPriceText unchanged.
 */
internal val productPriceLambda2: @Composable AnnotatedString.() -> Unit = {
    ProductPriceText(this)
}
