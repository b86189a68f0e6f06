package sg.com.selsadex.platform.android.theme

import androidx.compose.material3.ColorScheme
import androidx.compose.material3.darkColorScheme
import androidx.compose.material3.lightColorScheme

/**
 * An app's colours for one theme [type]; [material] is the Material 3 scheme its components use.
 */
abstract class AppColorScheme(val type: ThemeColors.Type) : ThemeColors(type) {
    open val material: ColorScheme
        get() = if (type == ThemeColors.Type.DARK) darkColorScheme() else lightColorScheme()
}

/** The Material 3 colour scheme of these app colours. */
fun AppColorScheme.applyMaterial3Colors(): ColorScheme = material
