/*
 * Defines paired light and dark ThemeSet palettes for login screens and installs one of them for a
 * composable subtree. AppLoginTheme picks a palette from darkTheme, which defaults to the system
 * dark-mode setting. It publishes that palette through DefaultTheme.LocalTheme and then runs the
 * content inside MaterialTheme with the given typography. Components read the palette from that
 * composition local, so the choice reaches only content composed inside AppLoginTheme.
 */
package com.selsadex.flutter.flutter_sph_mobile.ui.theme

import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Typography
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import com.selsadex.flutter.flutter_sph_mobile.ui.theme.color.CustomColor
import unnamed.AppColorScheme
import unnamed.BorderColors
import unnamed.Button
import unnamed.ColorValue
import unnamed.ComponentColors
import unnamed.ContentColors
import unnamed.DefaultTheme
import unnamed.LoginColors
import unnamed.SurfaceColors
import unnamed.ThemeSet

/**
 * Light palette, built once when the file is initialized; lightThemeColors hands out this same
 * instance. It uses ColorValue.primary() for the login background, borders and most button roles,
 * and ColorValue.surface() for the item and tab surfaces. CustomColor.Grey300 fills the error,
 * divider, disabled-text and unfocused-border roles.
 */
private val LightThemeColors = ThemeSet(
    login = LoginColors(
        background = ColorValue.primary(),
        globalError = CustomColor.Grey300,
        progressIndicator = ColorValue.surface(),
        tabs = AppColorScheme(
            surface = ColorValue.surface(),
            item = SurfaceColors(
                selected = ColorValue.primary(),
                background = ColorValue.primary()
            ),
            border = ColorValue.primary(),
            divider = CustomColor.Grey300,
            tabSelector = ContentColors(
                selected = ColorValue.surface(),
                unselected = ColorValue.primary(),
                indicator = ColorValue.primary()
            )
        ),
        continueGoogle = Button(
            background = ColorValue.primary(),
            content = ColorValue.primary(),
            disabled = ColorValue.primary(),
            progressValid = CustomColor.Grey300,
            progressInvalid = ColorValue.surface(),
            rippleColor = ColorValue.muted()
        ),
        continueFacebook = Button(
            background = ColorValue.primary(),
            content = ColorValue.primary(),
            disabled = ColorValue.surface(),
            progressValid = CustomColor.Grey300,
            progressInvalid = ColorValue.primary(),
            rippleColor = ColorValue.muted()
        ),
        checkboxBackground = ColorValue.primary(),
        checkboxTickColor = CustomColor.Grey300
    ),
    item = ComponentColors(
        background = ColorValue.surface(),
        content = ColorValue.primary(),
        backgroundDisabledText = CustomColor.Grey300,
        inputBorder = BorderColors(
            focused = ColorValue.primary(),
            enabled = CustomColor.Grey300
        ),
        buttonBorder = BorderColors(
            focused = ColorValue.primary(),
            enabled = CustomColor.Grey300
        )
    )
)

/**
 * Dark palette mirrors the light one field by field. Every ColorValue.primary() becomes
 * ColorValue.surface() and vice versa, CustomColor.Grey300 becomes CustomColor.Grey100, and
 * rippleColor stays ColorValue.muted(). For example, login.background goes from primary to
 * surface, and continueFacebook.disabled goes from surface to primary. Changing a role in one
 * palette needs the swapped change here to keep the two in step.
 */
private val DarkThemeColors = ThemeSet(
    login = LoginColors(
        background = ColorValue.surface(),
        globalError = CustomColor.Grey100,
        progressIndicator = ColorValue.primary(),
        tabs = AppColorScheme(
            surface = ColorValue.primary(),
            item = SurfaceColors(
                selected = ColorValue.surface(),
                background = ColorValue.surface()
            ),
            border = ColorValue.surface(),
            divider = CustomColor.Grey100,
            tabSelector = ContentColors(
                selected = ColorValue.primary(),
                unselected = ColorValue.surface(),
                indicator = ColorValue.surface()
            )
        ),
        continueGoogle = Button(
            background = ColorValue.surface(),
            content = ColorValue.surface(),
            disabled = ColorValue.surface(),
            progressValid = CustomColor.Grey100,
            progressInvalid = ColorValue.primary(),
            rippleColor = ColorValue.muted()
        ),
        continueFacebook = Button(
            background = ColorValue.surface(),
            content = ColorValue.surface(),
            disabled = ColorValue.primary(),
            progressValid = CustomColor.Grey100,
            progressInvalid = ColorValue.surface(),
            rippleColor = ColorValue.muted()
        ),
        checkboxBackground = ColorValue.surface(),
        checkboxTickColor = CustomColor.Grey100
    ),
    item = ComponentColors(
        background = ColorValue.primary(),
        content = ColorValue.surface(),
        backgroundDisabledText = CustomColor.Grey100,
        inputBorder = BorderColors(
            focused = ColorValue.surface(),
            enabled = CustomColor.Grey100
        ),
        buttonBorder = BorderColors(
            focused = ColorValue.surface(),
            enabled = CustomColor.Grey100
        )
    )
)


/**
 * Light default theme color scheme
 */
val lightThemeColors get() = LightThemeColors

/**
 * Dark default theme color scheme
 */
val darkThemeColors get() = DarkThemeColors


/**
 * AppLogin theme
 * @param darkTheme  Whether the theme should use a dark color scheme (follows system by default)
 */

@Composable
fun AppLoginTheme(
    darkTheme: Boolean = isSystemInDarkTheme(),
    typography: Typography = Typography(),
    content: @Composable () -> Unit
) {
    // The choice is made each time this composes, so a change in darkTheme, such as the system
    // switching to dark mode, recomposes and selects the other palette.
    val colors = if (darkTheme) darkThemeColors else lightThemeColors
    // Provides the palette to everything inside content, including MaterialTheme, so login
    // components can read it from DefaultTheme.LocalTheme.
    CompositionLocalProvider(
        DefaultTheme.LocalTheme provides colors
    ){
        // Only typography is passed here, so MaterialTheme's color scheme and shapes come from its
        // own defaults rather than from the chosen palette.
        MaterialTheme(
            typography = typography,
            content = content
        )
    }
}
