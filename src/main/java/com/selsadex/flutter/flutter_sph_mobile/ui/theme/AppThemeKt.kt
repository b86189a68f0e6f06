@file:JvmName("AppThemeKt")

package com.selsadex.flutter.flutter_sph_mobile.ui.theme

import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.staticCompositionLocalOf
import com.selsadex.flutter.flutter_sph_mobile.ui.theme.color.AppThemeColors
import com.selsadex.flutter.flutter_sph_mobile.ui.theme.color.ThemeColors
import com.selsadex.flutter.flutter_sph_mobile.ui.theme.typography.Typography

/**
 * LocalColors only provide default light colors.
 */
val LocalColors = staticCompositionLocalOf {
    // Used only when no AppTheme encloses the reader. Because the local is static, a newly
    // provided value recomposes the whole subtree.
    AppThemeColors(ThemeColors.Type.LIGHT)
}


/**
 * RollYourOwn theme.
 * @param darkTheme  Whether the theme should use a dark color scheme (follows system by default)
 * @param content callback that displays content.
 */

@Composable
fun AppTheme(
    darkTheme: Boolean = isSystemInDarkTheme(),
    content: @Composable () -> Unit
) {
    // The value is not remembered, so a new AppThemeColors is built each time AppTheme recomposes.
    val colors = if (darkTheme) {
        AppThemeColors(ThemeColors.Type.DARK)
    } else AppThemeColors(ThemeColors.Type.LIGHT)

    CompositionLocalProvider(
        LocalColors provides colors
    ){
        // Passing colors.material keeps Material components in step with LocalColors. Typography
        // here is the project's own, not Material's.
        MaterialTheme(
            colorScheme = colors.material,
            typography = Typography(),
            content = content
        )
    }
}
