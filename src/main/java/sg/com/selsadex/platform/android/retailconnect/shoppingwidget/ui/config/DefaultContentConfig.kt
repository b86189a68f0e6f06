package sg.com.selsadex.platform.android.retailconnect.shoppingwidget.ui.config

import androidx.compose.runtime.Composable
import androidx.compose.ui.text.AnnotatedString

/**
 * Configuration for default and custom content shown by the shopping widget when
 * data is missing, loading, or when an error occurs.
 *
 * Provides composable lambdas that render text for:
 *  - [emptyContent]: Shown when no content is available.
 *  - [errorContentTitle] / [errorContentSubtitle]: Title and subtitle for error states.
 *  - [customLoadingContent]: Optional custom content shown while loading.
 *  - [topDivider] / [bottomDivider]: Optional top and bottom dividers.
 *  - [productImageErrorPlaceholderResId]: Optional drawable resource id for product image fallback.
 */
data class DefaultContentConfig(
    val emptyContent: @Composable () -> AnnotatedString = {
        AnnotatedString("We don't have any products to recommend right now.")
    },
    val errorContentTitle: @Composable () -> AnnotatedString = {
        AnnotatedString("Oops, something went wrong!")
    },
    val errorContentSubtitle: @Composable () -> AnnotatedString = {
        AnnotatedString("This section is taking a break. Please try again later.")
    },
    val customLoadingContent: (@Composable () -> Unit)? = null,
    val topDivider: (@Composable () -> Unit)? = null,
    val bottomDivider: (@Composable () -> Unit)? = null,
    val productImageErrorPlaceholderResId: Int? = null
)
