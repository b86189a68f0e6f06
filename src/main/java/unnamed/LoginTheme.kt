package unnamed

import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.graphics.Color
import sg.com.selsadex.platform.android.mysph.login.ui.theme.CustomColor

// The login UI kit's theme types: the colour sets an app's login theme (AppLoginTheme) provides
// through DefaultTheme.LocalTheme.

/** The kit's named colours. */
object ColorValue {
    fun primary(): Color = CustomColor.Primary

    fun surface(): Color = CustomColor.White200

    fun muted(): Color = CustomColor.DarkGrey500
}

data class ThemeSet(
    val login: LoginColors,
    val item: ComponentColors,
)

data class LoginColors(
    val background: Color,
    val globalError: Color,
    val progressIndicator: Color,
    val tabs: AppColorScheme,
    val continueGoogle: Button,
    val continueFacebook: Button,
    val checkboxBackground: Color,
    val checkboxTickColor: Color,
)

/** Colours of the login screen's tabs. */
data class AppColorScheme(
    val surface: Color,
    val item: SurfaceColors,
    val border: Color,
    val divider: Color,
    val tabSelector: ContentColors,
)

data class SurfaceColors(
    val selected: Color,
    val background: Color,
)

data class ContentColors(
    val selected: Color,
    val unselected: Color,
    val indicator: Color,
)

data class Button(
    val background: Color,
    val content: Color,
    val disabled: Color,
    val progressValid: Color,
    val progressInvalid: Color,
    val rippleColor: Color,
)

data class ComponentColors(
    val background: Color,
    val content: Color,
    val backgroundDisabledText: Color,
    val inputBorder: BorderColors,
    val buttonBorder: BorderColors,
)

data class BorderColors(
    val focused: Color,
    val enabled: Color,
)

object DefaultTheme {
    /** The login theme in use; login screens outside an app's login theme have none. */
    val LocalTheme = staticCompositionLocalOf<ThemeSet?> { null }
}
