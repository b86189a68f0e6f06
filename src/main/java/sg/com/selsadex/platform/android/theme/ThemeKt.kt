/*
 * Picks a light or dark app color scheme, exposes it through the given composition local, and
 * wraps the content in MaterialTheme using that scheme's Material 3 mapping.
 */
package sg.com.selsadex.platform.android.theme

import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.ProvidableCompositionLocal

@Composable
internal fun <T : AppColorScheme> PlatformTheme(
    themeColors: (ThemeColors.Type) -> T,
    localColors: ProvidableCompositionLocal<T>,
    darkTheme: Boolean = isSystemInDarkTheme(),
    content: @Composable () -> Unit
) {
    // The factory is not remembered, so it runs again on every recomposition of this function.
    val appColorScheme = if (darkTheme) themeColors(ThemeColors.Type.DARK)
    else themeColors(ThemeColors.Type.LIGHT)
    // The local is provided outside MaterialTheme, so content can read the full app scheme as well
    // as the Material colors.
    CompositionLocalProvider(
        localColors provides appColorScheme,
    ) {
        MaterialTheme(
            colorScheme = appColorScheme.applyMaterial3Colors(),
            content = content,
        )
    }
}
