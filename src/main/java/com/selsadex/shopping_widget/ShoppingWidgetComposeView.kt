/*
 * Shows the recommended products widget inside a Material theme that follows the system dark
 * setting, and reports the height of the Box that wraps it. Content picks one of two colour
 * schemes and wraps the widget in a Box whose size listener turns the pixel height into dp. The
 * listener shares lastMeasuredSize and mainHandler across layout passes: the field drops repeated
 * heights, and the handler keeps only the newest pending report.
 */
package com.selsadex.shopping_widget

import android.content.Context
import android.os.Handler
import android.os.Looper
import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.foundation.layout.Box
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.darkColorScheme
import androidx.compose.material3.lightColorScheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.platform.AbstractComposeView
import androidx.compose.ui.platform.LocalDensity
import sg.com.selsadex.platform.android.commonutil.androidlogger.AndroidLogger
import sg.com.selsadex.platform.android.panoptes.Panoptes
import sg.com.selsadex.platform.android.retailconnect.shoppingwidget.ui.config.RecommendedProductsConfig
import sg.com.selsadex.platform.android.retailconnect.shoppingwidget.ui.widget.RecommendedProductsWidget

/**
 * Hosts the recommended products widget and reports its measured height (dp) through
 * [onHeightChanged], on the main thread, only when it changes. Without [panoptes] nothing is shown.
 */
class ShoppingWidgetComposeView(
    context: Context,
    private val config: RecommendedProductsConfig,
    private val logger: AndroidLogger,
    private val panoptes: Panoptes?,
    private val onHeightChanged: (Double) -> Unit,
) : AbstractComposeView(context) {

    /**
     * Each view has its own Handler, so removeCallbacksAndMessages(null) clears only the reports
     * this view has posted.
     */
    private val mainHandler = Handler(Looper.getMainLooper())

    /** -1 so the first measured size always counts as a change. */
    private var lastMeasuredSize = -1

    @Composable
    override fun Content() {
        // The local copy is non-null and is what gets passed to the widget; with a null field
        // Content emits nothing, so no Box is measured and onHeightChanged is never called.
        val panoptes = panoptes ?: return
        val density = LocalDensity.current
        val dark = isSystemInDarkTheme()
        // base fills surface and background, and contrast is the text colour drawn on them;
        // primary is the same in both schemes.
        val base = if (dark) Color(0xFF161616) else Color.White
        val contrast = if (dark) Color.White else Color(0xFF1A1A23)
        val colors = if (dark) {
            darkColorScheme(primary = Color(0xFFC83C39), onSurface = contrast, onBackground = contrast, surface = base, background = base)
        } else {
            lightColorScheme(primary = Color(0xFFC83C39), onSurface = contrast, onBackground = contrast, surface = base, background = base)
        }
        Box(
            Modifier.onSizeChanged { size ->
                if (size.height == lastMeasuredSize) return@onSizeChanged
                lastMeasuredSize = size.height
                // toDp divides by the screen density, so 300 px at density 2.0 is reported as
                // 150.0.
                val height = with(density) { size.height.toDp().value.toDouble() }
                // Only the last of quickly changing sizes reaches the callback.
                mainHandler.removeCallbacksAndMessages(null)
                // Posting defers the callback to a later turn of the main looper instead of
                // calling it during layout.
                mainHandler.post { onHeightChanged(height) }
            },
        ) {
            MaterialTheme(colorScheme = colors) {
                RecommendedProductsWidget(logger, config, panoptes)
            }
        }
    }
}
