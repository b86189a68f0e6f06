package sg.com.selsadex.platform.android.iaplinker.ui.theme

import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable

/** The link prompt's theme when its config brings none: the Material theme. */
@Composable
fun IAPLinkerTheme(content: @Composable () -> Unit) {
    MaterialTheme(content = content)
}
