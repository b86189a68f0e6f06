/*
 * Holds the text sizes, paddings and fixed spacings of the Compose theme as one immutable set of
 * values. defaultDimensions takes every default, while SW600Dimensions replaces only the six text
 * sizes, so padding and dimen values are the same on phones and tablets.
 */
package sg.com.selsadex.appbt.theme

import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

/**
 * Every parameter has a default, so a variant names only the fields it changes; text sizes are sp
 * and follow the user's font scale, the rest are dp.
 */
class Dimensions(
    val text_h1: TextUnit = 24.sp,
    val text_h2: TextUnit = 20.sp,
    val text_h3: TextUnit = 18.sp,
    val text_h4: TextUnit = 16.sp,
    val text_body1: TextUnit = 14.sp,
    val text_body2: TextUnit = 12.sp,
    val padding_tiny: Dp = 4.dp,
    val padding_small: Dp = 6.dp,
    val padding_normal: Dp = 8.dp,
    val padding_medium: Dp = 16.dp,
    val padding_large: Dp = 24.dp,
    val padding_xlarge: Dp = 32.dp,
    val dimen1: Dp = 1.dp,
    val dimen2: Dp = 2.dp,
    val dimen4: Dp = 4.dp,
    val dimen6: Dp = 6.dp,
    val dimen8: Dp = 8.dp,
    val dimen10: Dp = 10.dp,
    val dimen12: Dp = 12.dp,
    val dimen16: Dp = 16.dp,
    val dimen20: Dp = 20.dp,
    val dimen30: Dp = 30.dp,
    val dimen42: Dp = 42.dp,
    val iapProductItemMargin: Dp = 10.dp,
    val connectedDevicesDividerPadding: Dp = 10.dp,
)

/**
 * Used by AppTheme when the tablet flag is false, and as the fallback of LocalDimens.
 */
val defaultDimensions = Dimensions()

/** Tablets (smallest width 600dp): the text steps up one size. */
val SW600Dimensions = Dimensions(
    text_h1 = 28.sp,
    text_h2 = 24.sp,
    text_h3 = 20.sp,
    text_h4 = 18.sp,
    text_body1 = 16.sp,
    text_body2 = 14.sp,
)
