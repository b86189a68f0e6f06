/*
 * Shows the recommended-products error state as a bold title above a smaller subtitle, stacked and
 * centred in a column with 24dp padding. Both strings come from composable lambdas that run during
 * composition.
 */
package sg.com.selsadex.platform.android.retailconnect.shoppingwidget.ui.widget

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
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
internal fun RecommendedProductsError(
    title: @Composable () -> AnnotatedString,
    subtitle: @Composable () -> AnnotatedString,
    modifier: Modifier = Modifier
) {
    Column(
        modifier = modifier.padding(24.dp),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // Each text is capped at four lines with an ellipsis, so the block's height stays bounded
        // however long the message is.
        Text(
            text = title(),
            style = MaterialTheme.typography.bodyLarge,
            color = MaterialTheme.colorScheme.onBackground,
            fontWeight = FontWeight.SemiBold,
            overflow = TextOverflow.Ellipsis,
            maxLines = 4
        )
        // Fixed 16dp gap between title and subtitle. It uses a fresh Modifier, so the caller's
        // modifier affects only the column.
        Spacer(modifier = Modifier.size(16.dp))
        Text(
            text = subtitle(),
            style = MaterialTheme.typography.bodySmall,
            color = MaterialTheme.colorScheme.onBackground,
            overflow = TextOverflow.Ellipsis,
            maxLines = 4
        )
    }
}
