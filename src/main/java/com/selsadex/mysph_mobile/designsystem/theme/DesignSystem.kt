/*
 * Exposes the current extended color scheme; outside DesignSystemTheme it resolves to the light
 * default.
 */
package com.selsadex.mysph_mobile.designsystem.theme

import androidx.compose.runtime.Composable
import androidx.compose.runtime.ReadOnlyComposable

object DesignSystem {
    val colors: ExtendedColorScheme
        @Composable
        @ReadOnlyComposable
        get() = LocalDesignSystemColors.current
}
