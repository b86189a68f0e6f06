/*
 * Base for theme-dependent color holders. A subclass declares each value through color(light,
 * dark), which returns a lazy that yields the dark value only for DARK and the light one
 * otherwise, evaluated on first read.
 */
package com.selsadex.flutter.flutter_sph_mobile.ui.theme.color

import androidx.compose.ui.graphics.Color

abstract class ThemeColors internal constructor(
    private val type: Type
) {

    enum class Type {
        LIGHT, DARK
    }

    fun color(light: Color, dark: Color): Lazy<Color> =
        lazy { if (type == Type.DARK) dark else light }

    fun color(light: List<Color>, dark: List<Color>): Lazy<List<Color>> =
        lazy { if (type == Type.DARK) dark else light }
}
