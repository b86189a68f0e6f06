/*
 * Implements LoginThemeProvider by wrapping the given content in AppLoginTheme, using its default
 * dark-mode and typography arguments.
 */
package com.selsadex.flutter.flutter_sph_mobile.ui.theme

import androidx.compose.runtime.Composable

class DefaultLoginThemeProvider : LoginThemeProvider {
    @Composable
    override fun ProvideTheme(content: @Composable () -> Unit) {
        AppLoginTheme(
            content = {
                content()
            })
    }
}
