/*
 * Renders a product title as a single Text styled with the shared iapProductItemNameStyle, with no
 * modifier for callers to adjust.
 */
package sg.com.selsadex.appbt.inapppurchase.productslist.view.viewholders.itemviews

import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import sg.com.selsadex.appbt.theme.iapProductItemNameStyle

@Composable
internal fun ProductItemTitle(title: String) {
    Text(
        text = title,
        style = iapProductItemNameStyle,
    )
}
