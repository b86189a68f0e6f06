/*
 * Scales a Dp by a factor, so 0.5 gives half, and converts Dp to rounded pixels.
 */
package sg.com.selsadex.platform.android.commonutil.screen

import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.Dp

public fun Dp.percentage(percentage: Float): Dp = Dp(this@percentage.value * percentage)

public fun Dp.toPixels(density: Density): Int = with(density) { this@toPixels.roundToPx() }
