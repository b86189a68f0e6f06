package sg.com.selsadex.platform.android.epaper.ui.theme

import androidx.compose.ui.graphics.Color
import sg.com.selsadex.platform.android.theme.AppColorScheme
import sg.com.selsadex.platform.android.theme.ThemeColors

/** The e-paper screens' colours for one theme type; a component's own colours resolve through [color]. */
class EPaperColorScheme(type: ThemeColors.Type) : AppColorScheme(type) {
    val background by color(Color.White, Color(0xFF121212))
}
