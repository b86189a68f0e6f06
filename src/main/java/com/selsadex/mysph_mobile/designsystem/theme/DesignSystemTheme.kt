/*
 * Picks the light or dark extended color scheme, provides it through a composition local, and
 * hands its Material colors to MaterialTheme so both read the same palette.
 */
package com.selsadex.mysph_mobile.designsystem.theme

import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.staticCompositionLocalOf

@Composable
fun DesignSystemTheme(
    darkTheme: Boolean = isSystemInDarkTheme(),
    content: @Composable () -> Unit,
) {
    val colorScheme = if (darkTheme) darkExtendedColorScheme() else lightExtendedColorScheme()

    CompositionLocalProvider(
        value = LocalDesignSystemColors provides colorScheme,
    ) {
        MaterialTheme(
            colorScheme = colorScheme.colorScheme,
            content = content
        )
    }
}

/**
 * A static local recomposes the whole provided subtree when its value changes; the light default
 * applies when no theme wraps the caller.
 */
val LocalDesignSystemColors = staticCompositionLocalOf<ExtendedColorScheme> {
    lightExtendedColorScheme()
}
