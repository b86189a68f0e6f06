/*
 * Single entry point for theme values. dimens and colors read the nearest LocalDimens and
 * LocalColors, so they can only be read from composable code.
 */
package sg.com.selsadex.appbt.theme

import androidx.compose.runtime.Composable
import androidx.compose.ui.text.PlatformTextStyle

object AppTheme {

    val platformTextStyle: PlatformTextStyle =
        PlatformTextStyle(includeFontPadding = false)

    val dimens: Dimensions
        @Composable
        get() = LocalDimens.current

    val colors: AppThemeColors
        @Composable
        get() = LocalColors.current

}
