/*
 * Renders one centred message for the empty recommended-products state, inside a column with 24dp
 * padding on every side. The text comes from a composable lambda that runs during composition, so
 * it can read theme or resources, and long messages are cut with an ellipsis after six lines.
 */
package sg.com.selsadex.platform.android.retailconnect.shoppingwidget.ui.widget

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp

@Composable
internal fun RecommendedProductsEmpty(
    text: @Composable () -> AnnotatedString,
    modifier: Modifier = Modifier
) {
    // The caller's modifier is applied before the padding, so any background or size it sets
    // includes the 24dp inset.
    Column(
        modifier = modifier.padding(24.dp),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Text(
            text = text(),
            style = MaterialTheme.typography.bodyLarge,
            color = MaterialTheme.colorScheme.onBackground,
            fontWeight = FontWeight.SemiBold,
            overflow = TextOverflow.Ellipsis,
            maxLines = 6
        )
    }
}
