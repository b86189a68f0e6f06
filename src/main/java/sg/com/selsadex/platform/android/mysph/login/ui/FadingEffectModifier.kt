package sg.com.selsadex.platform.android.mysph.login.ui

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.e
import androidx.compose.ui.graphics.graphicsLayer

import unnamed.Brush
import unnamed.ColorValue
import unnamed.drawWithContent

/**
 * Alpha is set on a graphics layer, so it fades the content and the gradient drawn over it
 * together.
 */
@Composable
fun Modifier.fadingEffectModifier(
    alpha: Float,
    colors: List<ColorValue>,
): Modifier = graphicsLayer { c(alpha) }.drawWithContent {
    drawContent()
    // Blends a gradient over the drawn content to fade it out
    drawRect(
        brush =
            Brush.linearGradient(
                colors = colors,
            ),
        blendMode = e.a.i(),
    )
}
