/*
 * Converts a fraction of the screen's height or width in dp into a Dp, rounded to whole dp.
 */
package sg.com.selsadex.platform.android.mysph.login.utils

import android.content.res.Configuration
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import kotlin.math.roundToInt

fun Configuration.getScreenHeightDpPercent(percent: Float): Dp {
    return screenHeightDp.percentageOfDp(percent)
}

fun Configuration.getScreenWidthDpPercent(percent: Float): Dp {
    return screenWidthDp.percentageOfDp(percent)
}

/**
 * percentage is a fraction, so 800 with 0.25f gives 200.dp.
 */
fun Int.percentageOfDp(percentage: Float): Dp {
    return ((this * percentage)).roundToInt().dp
}
