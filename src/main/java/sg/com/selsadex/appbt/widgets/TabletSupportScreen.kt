/*
 * Wraps screen content in a full-size box that pins a width-limited column to the top centre,
 * choosing the width fraction from the device type and the current orientation.
 */
package sg.com.selsadex.appbt.widgets

import android.content.res.Configuration.ORIENTATION_LANDSCAPE
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalConfiguration
import sg.com.selsadex.appbt.utils.Utils

/**
 * Centres the content; on tablets it takes a narrower column (narrowest in landscape), on phones
 * the full width.
 */
@Composable
fun TabletSupportScreen(content: @Composable () -> Unit) {
    val widthRatio = if (Utils.isTablet()) {
        // For example, a 1000 dp wide tablet gets a 700 dp column in landscape and an 840 dp
        // column in portrait.
        if (LocalConfiguration.current.orientation == ORIENTATION_LANDSCAPE) 0.70f else 0.84f
    } else 1f
    Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.TopCenter) {
        Box(modifier = Modifier.fillMaxWidth(widthRatio)) {
            content()
        }
    }
}
