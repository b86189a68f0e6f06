/*
 * Exposes the current AppThemeColors from LocalColors, read through a composable getter on each
 * access.
 */
package com.selsadex.flutter.flutter_sph_mobile.ui.theme

import androidx.compose.runtime.Composable
import com.selsadex.flutter.flutter_sph_mobile.ui.theme.color.AppThemeColors

/**
 * Default theme provides colors.
 */
object AppTheme {
    val colors: AppThemeColors
        @Composable get() = LocalColors.current
}
