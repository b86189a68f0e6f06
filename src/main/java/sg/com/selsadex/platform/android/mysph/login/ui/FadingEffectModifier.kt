/*
 * Fades drawn content by masking it with a linear gradient. The graphics layer applies the overall
 * alpha and draws offscreen, so the gradient blend acts only on this content's pixels.
 */
package sg.com.selsadex.platform.android.mysph.login.ui

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawWithContent
import androidx.compose.ui.graphics.BlendMode
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.CompositingStrategy
import androidx.compose.ui.graphics.graphicsLayer

@Composable
fun Modifier.fadingEffectModifier(
    alpha: Float,
    colors: List<Color>,
): Modifier = graphicsLayer {
    this.alpha = alpha
    // Without the offscreen buffer, DstIn would also mask whatever was already drawn beneath.
    compositingStrategy = CompositingStrategy.Offscreen
}.drawWithContent {
    // Content must be drawn first because DstIn keeps these destination pixels, scaled by the
    // gradient's alpha.
    drawContent()
    // Blends a gradient over the drawn content to fade it out
    drawRect(
        brush =
            Brush.linearGradient(
                colors = colors,
            ),
        blendMode = BlendMode.DstIn,
    )
}
