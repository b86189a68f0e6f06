/*
 * Named opaque grey shades in ARGB form that both Material schemes draw from.
 */
package com.selsadex.flutter.flutter_sph_mobile.ui.theme.color

import androidx.compose.ui.graphics.Color

object CustomColor {
    val Grey100 = Color(0xFF8D8D93)
    val Grey200 = Color(0xFFB3B3B3)
    val Grey300 = Color(0xFF666666)
    val Grey800 = Color(0xFF2B2B2B)
    val Grey900 = Color(0xFF1C1C1E)
}
