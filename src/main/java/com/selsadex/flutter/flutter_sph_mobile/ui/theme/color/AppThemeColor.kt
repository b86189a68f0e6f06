/*
 * Builds the light and dark Material 3 color schemes that AppThemeColors chooses between. Only
 * primary, secondary, background, surface, their on-colors, onSurfaceVariant and
 * surfaceContainerLow are set here, so every other role keeps the library default.
 */
package com.selsadex.flutter.flutter_sph_mobile.ui.theme.color

import androidx.compose.material3.darkColorScheme
import androidx.compose.material3.lightColorScheme
import androidx.compose.ui.graphics.Color

/**
 * In the dark scheme white is the accent and black the canvas, so primary controls render white
 * with black content on top.
 */
internal val DarkColorScheme = run {
    val Self = Color.White
    val ComplementOfPrimary = Color.Black

    darkColorScheme(
        primary = Self,
        onPrimary = ComplementOfPrimary,
        secondary = CustomColor.Grey100,
        background = ComplementOfPrimary,
        onBackground = Self,
        surface = ComplementOfPrimary,
        onSurface = Self,
        onSurfaceVariant = CustomColor.Grey200,
        surfaceContainerLow = CustomColor.Grey900,
    )
}

internal val LightColorScheme = run {
    val Self = Color.White

    lightColorScheme(
        primary = CustomColor.Grey800,
        onPrimary = Self,
        secondary = CustomColor.Grey300,
        background = Self,
        onBackground = CustomColor.Grey800,
        surface = Self,
        onSurface = CustomColor.Grey800,
        onSurfaceVariant = CustomColor.Grey200,
        surfaceContainerLow = Self,
    )
}
