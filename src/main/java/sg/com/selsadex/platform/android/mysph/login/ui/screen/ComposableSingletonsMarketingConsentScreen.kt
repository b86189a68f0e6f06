/*
 * Holds one shared composable lambda that draws a close icon tinted with the theme's onSurface
 * color; keeping it in an object reuses the same instance across compositions.
 */
package sg.com.selsadex.platform.android.mysph.login.ui.screen

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable

object ComposableSingletonsMarketingConsentScreen {
    internal val lambda: @Composable () -> Unit = {
        Icon(
            imageVector = Icons.Default.Close,
            contentDescription = "Close",
            tint = MaterialTheme.colorScheme.onSurface
        )
    }
}
