/*
 * Holds a dialog's texts as composable lambdas, so they are resolved during composition; the
 * description also takes a bound string.
 */
package sg.com.selsadex.platform.android.mysph.login.ui.screen

import androidx.compose.runtime.Composable
import androidx.compose.ui.text.AnnotatedString

internal data class PurgeUserDialogConfig(
    val title: @Composable () -> AnnotatedString,
    val description: @Composable (bindData: String) -> AnnotatedString,
    val confirmButtonText: @Composable () -> AnnotatedString,
    val dismissButtonText: @Composable () -> AnnotatedString,
)
