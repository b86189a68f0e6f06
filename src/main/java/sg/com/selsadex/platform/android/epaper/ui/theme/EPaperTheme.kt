/*
 * Provides the e-paper colour scheme through Compose: the EPaperTheme function gives PlatformTheme
 * a factory that builds an EPaperColorScheme for each ThemeColors.Type, together with the
 * LocalColors slot to fill, and the EPaperTheme object reads that slot back during composition.
 */
package sg.com.selsadex.platform.android.epaper.ui.theme

import androidx.compose.ui.graphics.Color
import androidx.compose.runtime.Composable
import androidx.compose.runtime.ReadOnlyComposable
import androidx.compose.runtime.staticCompositionLocalOf
import sg.com.selsadex.platform.android.theme.PlatformTheme
import sg.com.selsadex.platform.android.theme.ThemeColors

/**
 * Reads made outside any provider fall back to the light scheme.
 */
internal val LocalColors =
    staticCompositionLocalOf<EPaperColorScheme> { EPaperColorScheme(ThemeColors.Type.LIGHT) }

@Composable
fun EPaperTheme(
    content: @Composable () -> Unit
) {
    PlatformTheme(
        { type: ThemeColors.Type -> EPaperColorScheme(type) },
        LocalColors,
        content = content
    )
}

/** The e-paper colour scheme of the enclosing [EPaperTheme]. */
object EPaperTheme {
    val colorScheme: EPaperColorScheme
        @Composable
        @ReadOnlyComposable
        get() = LocalColors.current

    /** The colour of the share and download buttons. */
    val buttonColor: Color
        @Composable
        @ReadOnlyComposable
        get() = LocalColors.current.buttonColor
}
