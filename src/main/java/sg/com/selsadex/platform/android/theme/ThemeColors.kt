package sg.com.selsadex.platform.android.theme

import androidx.compose.ui.graphics.Color

/**
 * Colours of one theme [Type]; each colour is given for light and dark and resolved for the
 * type. (The Flutter host's theme keeps its own copy of this class.)
 */
abstract class ThemeColors(private val type: Type) {
    enum class Type {
        LIGHT, DARK
    }

    fun color(light: Color, dark: Color): Lazy<Color> = lazy { if (type == Type.DARK) dark else light }

    fun color(light: List<Color>, dark: List<Color>): Lazy<List<Color>> = lazy { if (type == Type.DARK) dark else light }
}
