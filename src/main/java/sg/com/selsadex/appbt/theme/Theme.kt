/*
 * Wraps UI content in the app theme. It picks light or dark colours and phone or tablet
 * dimensions, publishes both through composition locals, then passes the Material part of the
 * colours to MaterialTheme.
 */
package sg.com.selsadex.appbt.theme

import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.staticCompositionLocalOf
import sg.com.selsadex.appbt.utils.Utils

/**
 * Static locals: changing the provided value recomposes the whole subtree below it. Outside
 * AppTheme, they yield the default dimensions and the light palette.
 */
val LocalDimens = staticCompositionLocalOf { defaultDimensions }
val LocalColors = staticCompositionLocalOf<AppThemeColors> { LightColorPalette }

@Composable
fun AppTheme(
    darkTheme: Boolean = isSystemInDarkTheme(),
    isTablet: Boolean = Utils.isTablet(),
    content: @Composable () -> Unit
) {
    val colors = if (darkTheme) {
        DarkColorPalette
    } else {
        LightColorPalette
    }

    val dimen: Dimensions =
        if (isTablet) SW600Dimensions else defaultDimensions

    // Typography() is called inside this provider, so any read of LocalDimens it makes sees the
    // set chosen above.
    CompositionLocalProvider(
        LocalColors provides colors,
        LocalDimens provides dimen
    ) {
        MaterialTheme(
            colors = colors.material,
            typography = Typography(),
            shapes = shapes,
            content = content
        )
    }
}
