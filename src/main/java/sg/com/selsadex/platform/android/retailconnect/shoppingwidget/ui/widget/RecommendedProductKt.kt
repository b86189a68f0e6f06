/*
 * Draws one recommended product as a clickable card with the product image at the top, then brand,
 * name, badge, price and original-price rows, and an optional call-to-action button at the bottom.
 * Each text row is added only when its value passes a non-blank or flag check, so a sparse product
 * gives a shorter card. Tapping the card and tapping the button both pass the same product to the
 * caller's callback. Two private helpers choose the badge colours from the system dark-theme
 * setting.
 */
package sg.com.selsadex.platform.android.retailconnect.shoppingwidget.ui.widget

import androidx.annotation.DrawableRes
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import sg.com.selsadex.platform.android.retailconnect.shoppingwidget.R
import sg.com.selsadex.platform.android.retailconnect.shoppingwidget.model.Product as ProductUiModel
import sg.com.selsadex.platform.android.uikit.component.ImageSource
import sg.com.selsadex.platform.android.uikit.component.UrlImage

/**
 * The caller sets the image height through productImageSize, so the image gets the same height
 * whatever the source image's size. A blank ctaButtonLabel hides the button, and a null
 * productImageErrorPlaceHolderResId gives no error or loading painter.
 */
@Composable
fun RecommendedProduct(
    ctaButtonLabel: String,
    productUiModel: ProductUiModel,
    productImageSize: Dp,
    onProductClicked: (ProductUiModel) -> Unit,
    modifier: Modifier = Modifier,
    @DrawableRes productImageErrorPlaceHolderResId: Int? = null
) {
    // The first positional argument is the card's click handler. Square corners and a zero-width
    // transparent border give a flat tile that keeps the elevated card colours.
    Card(
        { onProductClicked(productUiModel) },
        modifier,
        shape = RoundedCornerShape(0.dp),
        colors = CardDefaults.elevatedCardColors(),
        border = BorderStroke(0.dp, SolidColor(Color.Transparent)),
        content = {
            val productImagePlaceHolder = productImageErrorPlaceHolderResId?.let {
                // The painter is resolved only when a resource id is given. The same painter is
                // then used for both the error and the loading state, so a null id passes null for
                // both.
                painterResource(it)
            }
            UrlImage(
                ImageSource(
                    url = productUiModel.imageUrl,
                    placeHolderDrawableResId = R.drawable.baseline_downloading_24
                ),
                contentScale = ContentScale.Fit,
                modifier = Modifier
                    .height(productImageSize)
                    .background(Color.White)
                    .fillMaxWidth(),
                error = productImagePlaceHolder,
                placeholder = productImagePlaceHolder,
            )
            if (!productUiModel.brand.isBlank()) {
                // Each section brings its own spacer inside its condition, so a hidden section
                // leaves no empty gap. For example, a blank brand puts the name right under the
                // image with one 12dp gap.
                Spacer(modifier = Modifier.height(12.dp))
                Text(
                    text = productUiModel.brand.uppercase(),
                    style = MaterialTheme.typography.bodyMedium,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1,
                )
            }
            if (!productUiModel.name.isBlank()) {
                Spacer(modifier = Modifier.height(12.dp))
                // Names may wrap to two lines, while the brand, price and badge are cut to one
                // line with an ellipsis.
                Text(
                    text = productUiModel.name,
                    style = MaterialTheme.typography.bodyLarge,
                    fontWeight = FontWeight.Light,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 2,
                )
            }
            if (productUiModel.hasBadge) {
                // The badge is shown based on hasBadge alone. If hasBadge is true and badgeText is
                // null, a coloured chip with empty text still appears.
                Spacer(modifier = Modifier.height(8.dp))
                // The modifier order matters here. Clipping before the background rounds the
                // coloured area, and padding after the background puts the 8dp space inside the
                // chip.
                Text(
                    text = productUiModel.badgeText?.uppercase().orEmpty(),
                    style = MaterialTheme.typography.titleSmall,
                    modifier = Modifier
                        .clip(RoundedCornerShape(8.dp))
                        .background(badgeBackgroundColor())
                        .padding(8.dp),
                    color = badgeTextColor(),
                    fontWeight = FontWeight.Light,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1,
                )
            }
            val price = productUiModel.price
            if (!price.isBlank()) {
                // The price is bold and has a wider 16dp gap, which sets it apart from the
                // descriptive text above it.
                Spacer(modifier = Modifier.height(16.dp))
                Text(
                    text = price,
                    style = MaterialTheme.typography.bodyLarge,
                    fontWeight = FontWeight.Bold,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1,
                )
            }
            val originalPrice = productUiModel.originalPrice
            if (!originalPrice.isBlank()) {
                Spacer(modifier = Modifier.height(8.dp))
                // The discount label is drawn only inside this row. A product with a discountLabel
                // but a blank originalPrice shows no discount, and a null label gives empty text
                // beside the struck-through price.
                Row(verticalAlignment = Alignment.CenterVertically) {
                    Text(
                        text = originalPrice,
                        color = MaterialTheme.colorScheme.onSurfaceVariant,
                        style = MaterialTheme.typography.bodyLarge.copy(textDecoration = TextDecoration.LineThrough),
                        fontWeight = FontWeight.Light,
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 1,
                    )
                    // This 8dp gap keeps the struck-through price from touching the discount
                    // label.
                    Spacer(modifier = Modifier.width(8.dp))
                    Text(
                        text = productUiModel.discountLabel.orEmpty().uppercase(),
                        color = MaterialTheme.colorScheme.primary,
                        style = MaterialTheme.typography.bodyLarge,
                        fontWeight = FontWeight.SemiBold,
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 1,
                    )
                }
            }
            // Pushes the call-to-action button to the bottom of the card.
            Spacer(modifier = Modifier.weight(1f))
            if (!ctaButtonLabel.isBlank()) {
                // The button calls the same callback as the card itself. Its 24dp top padding is
                // the smallest gap above it, because the weighted spacer before it takes up any
                // leftover height.
                OutlinedButton(
                    colors = ButtonDefaults.outlinedButtonColors(),
                    shape = RoundedCornerShape(0.dp),
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(top = 24.dp),
                    onClick = { onProductClicked(productUiModel) },
                    content = {
                        Text(
                            text = ctaButtonLabel.uppercase(),
                            modifier = Modifier.padding(8.dp),
                            style = MaterialTheme.typography.labelSmall,
                            fontWeight = FontWeight.Light,
                            overflow = TextOverflow.Ellipsis,
                            maxLines = 1,
                        )
                    }
                )
            }
        },
    )
}

/**
 * In dark theme the badge turns into a white chip; otherwise it uses a fixed red. badgeTextColor
 * pairs with these colours so the text stays readable.
 */
@Composable
private fun badgeBackgroundColor(): Color = if (isSystemInDarkTheme()) Color.White else Color(0xFFC83C39)

/**
 * The text colour is the reverse of the badge background: black on the white dark-theme chip,
 * white on the red light-theme chip.
 */
@Composable
private fun badgeTextColor(): Color = if (isSystemInDarkTheme()) Color.Black else Color.White
