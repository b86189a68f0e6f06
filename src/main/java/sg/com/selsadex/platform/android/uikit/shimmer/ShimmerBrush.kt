/*
 * Builds an animated linear gradient for loading placeholders, light grey at both ends and fainter
 * in the middle. An infinite transition moves it. The function must be called from composition,
 * because it remembers that transition.
 */
package sg.com.selsadex.platform.android.uikit.shimmer

import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.tween
import androidx.compose.runtime.Composable
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color

/**
 * A grey band sweeping diagonally across a loading placeholder; a transparent brush when not
 * [enabled].
 */
@Composable
fun shimmerBrush(
    enabled: Boolean = true,
    widthOfShadowBrush: Int = 500,
    durationMillis: Int = 1000,
): Brush {
    if (!enabled) return Brush.linearGradient(listOf(Color.Transparent, Color.Transparent))
    val colors = listOf(
        Color.LightGray.copy(alpha = 0.6f),
        Color.LightGray.copy(alpha = 0.2f),
        Color.LightGray.copy(alpha = 0.6f),
    )
    // With the defaults, translate runs linearly from 0 to 1500 over 1000 ms and then restarts.
    // The gradient's start x moves from -500 to 1000, and its end x from 0 to 1500.
    val translate = rememberInfiniteTransition(label = "shimmer").animateFloat(
        initialValue = 0f,
        targetValue = (durationMillis + widthOfShadowBrush).toFloat(),
        animationSpec = infiniteRepeatable(tween(durationMillis, easing = LinearEasing), RepeatMode.Restart),
        label = "shimmer",
    )
    // The fixed end y of 270 tilts the gradient, so the band moves diagonally rather than straight
    // across.
    return Brush.linearGradient(
        colors = colors,
        start = Offset(translate.value - widthOfShadowBrush, 0f),
        end = Offset(translate.value, 270f),
    )
}
