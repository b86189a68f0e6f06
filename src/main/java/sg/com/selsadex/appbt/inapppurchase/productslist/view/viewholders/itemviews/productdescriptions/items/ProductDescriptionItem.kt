/*
 * Draws one bulleted description line: a Row with a small bullet image followed by the description
 * text, inset on both sides by theme dimensions. The caller's modifier comes first, so
 * fillMaxWidth and the side padding are added after whatever the caller set.
 */
package sg.com.selsadex.appbt.inapppurchase.productslist.view.viewholders.itemviews.productdescriptions.items

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import sg.com.selsadex.appbt.R
import sg.com.selsadex.appbt.theme.AppTheme

@Composable
internal fun ProductDescriptionItem(description: String, modifier: Modifier = Modifier) {
    // Top alignment pins both children to the row's top, so each child's own top padding sets its
    // vertical offset, including when the text wraps.
    Row(
        modifier = modifier
            .fillMaxWidth()
            .padding(start = AppTheme.dimens.dimen10, end = AppTheme.dimens.dimen10),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top,
    ) {
        // A null contentDescription marks the bullet as decorative, so screen readers announce
        // only the text.
        Image(
            painterResource(R.drawable.product_description_bullet),
            contentDescription = null,
            modifier = Modifier
                .padding(top = AppTheme.dimens.dimen10, end = AppTheme.dimens.dimen6)
                .size(AppTheme.dimens.dimen8)
        )
        // The caption style is copied with only its color replaced by the theme's description
        // color.
        Text(
            text = description,
            modifier = Modifier.padding(top = AppTheme.dimens.dimen6),
            style = MaterialTheme.typography.caption.copy(AppTheme.colors.iapProductItemDescription)
        )
    }

}
