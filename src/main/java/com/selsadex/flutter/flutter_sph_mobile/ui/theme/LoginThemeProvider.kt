/*
 * Declares one composable hook for wrapping login content in a theme.
 */
package com.selsadex.flutter.flutter_sph_mobile.ui.theme

import androidx.compose.runtime.Composable

interface LoginThemeProvider {
    @Composable
    fun ProvideTheme(content: @Composable () -> Unit)
}
