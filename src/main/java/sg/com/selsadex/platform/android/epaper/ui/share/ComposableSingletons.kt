package sg.com.selsadex.platform.android.epaper.ui.share

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

/**
 * Object for storing composable lambdas that are created once and reused, such as the default
 * image header.
 */
object ComposableSingletons {
    /**
     * Created once when the object initialises, so every caller receives the same lambda instance.
     */
    private var defaultHeader: @Composable (Modifier) -> Unit = { Text("Default Header") }

    fun getDefaultHeader(): @Composable (Modifier) -> Unit {
        return defaultHeader
    }
}
