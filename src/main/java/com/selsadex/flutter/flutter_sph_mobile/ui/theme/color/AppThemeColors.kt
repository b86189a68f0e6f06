/*
 * Picks the Material scheme by theme type: LIGHT gets LightColorScheme, any other type
 * DarkColorScheme.
 */
package com.selsadex.flutter.flutter_sph_mobile.ui.theme.color

class AppThemeColors(
    type: ThemeColors.Type
) : ThemeColors(type) {

    val material = if (type == ThemeColors.Type.LIGHT) LightColorScheme else DarkColorScheme
}
