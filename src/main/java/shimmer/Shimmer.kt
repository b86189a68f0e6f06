/*
 * Builds a Compose brush for loading placeholders. An infinite transition moves offset from 0 to
 * 1000 over 1200 ms and then restarts. The gradient runs diagonally from (offset-500, offset-500)
 * to (offset, offset).
 */
package shimmer

import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.tween
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import kotlinx.collections.immutable.ImmutableList
import kotlinx.collections.immutable.persistentListOf

/** A gradient that sweeps across a placeholder while its content loads. */
@Composable
fun shimmerBrush(
    shaderColors: ImmutableList<Color> = persistentListOf(
        Color.LightGray.copy(alpha = 0.6f),
        Color.LightGray.copy(alpha = 0.2f),
        Color.LightGray.copy(alpha = 0.6f),
    ),
): Brush {
    val offset by rememberInfiniteTransition(label = "shimmer").animateFloat(
        initialValue = 0f,
        targetValue = 1000f,
        animationSpec = infiniteRepeatable(tween(1200), RepeatMode.Restart),
        label = "shimmer",
    )
    // For example, at offset 600 the gradient spans (100,100) to (600,600). Outside that span, the
    // default clamp tile mode extends the end colours.
    return Brush.linearGradient(shaderColors, start = Offset(offset - 500f, offset - 500f), end = Offset(offset, offset))
}
