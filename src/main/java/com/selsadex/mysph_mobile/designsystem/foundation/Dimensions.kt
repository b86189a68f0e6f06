/*
 * Holds the fixed text sizes, line heights and spacing steps used across the design system,
 * grouped into nested objects so callers write paths such as Dimensions.Spacing.space16.
 */
package com.selsadex.mysph_mobile.designsystem.foundation

import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

object Dimensions {

    /**
     * Text sizes in sp, so they scale with the user's font size setting; XXM, M and S are extra
     * steps between the main ones, for example XXM sits between XXXL at 45 and XXL at 36.
     */
    object FontSize {
        val XXXXL = 57.sp
        val XXXL = 45.sp
        val XXM = 40.sp
        val XXL = 36.sp
        val XL = 32.sp
        val LG = 28.sp
        val MD = 24.sp
        val M = 22.sp
        val SM = 20.sp
        val S = 18.sp
        val XS = 16.sp
        val XXS = 14.sp
        val XXXS = 12.sp
        val XXXXS = 10.sp
    }

    /**
     * Line heights, also in sp, do not pair with FontSize by name: FontSize.XL is 32 while
     * LineHeight.XL is 40.
     */
    object LineHeight {
        val XXXXL = 64.sp
        val XXXL = 52.sp
        val XXL = 44.sp
        val XL = 40.sp
        val LG = 36.sp
        val MD = 32.sp
        val SM = 28.sp
        val XS = 24.sp
        val X = 22.sp
        val XXS = 20.sp
        val XXS18 = 18.sp
        val XXXS = 16.sp
        val XXXXS = 14.sp
    }

    /**
     * Spacing in dp, which does not follow the font setting; each name's number equals its dp
     * value, so space24 is 24.dp.
     */
    object Spacing {
        val space00 = 0.dp
        val space01 = 1.dp
        val space02 = 2.dp
        val space03 = 3.dp
        val space04 = 4.dp
        val space06 = 6.dp
        val space08 = 8.dp
        val space10 = 10.dp
        val space11 = 11.dp
        val space12 = 12.dp
        val space14 = 14.dp
        val space16 = 16.dp
        val space18 = 18.dp
        val space20 = 20.dp
        val space22 = 22.dp
        val space24 = 24.dp
        val space32 = 32.dp
        val space40 = 40.dp
        val space48 = 48.dp
        val space52 = 52.dp
        val space56 = 56.dp
        val space64 = 64.dp
        val space80 = 80.dp
        val space86 = 86.dp
        val space128 = 128.dp
        val space294 = 294.dp
    }
}
