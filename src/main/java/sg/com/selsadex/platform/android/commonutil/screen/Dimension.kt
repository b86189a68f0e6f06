package sg.com.selsadex.platform.android.commonutil.screen

import unnamed.Density
import unnamed.Dp

/**
 * Scales by a fraction: 200.dp with 0.5f gives 100.dp.
 */
public fun Dp.percentage(percentage: Float): Dp = Dp(this@percentage.value * percentage)

public fun Dp.toPixels(density: Density): Int = with(density) { this@toPixels.roundToPx() }
