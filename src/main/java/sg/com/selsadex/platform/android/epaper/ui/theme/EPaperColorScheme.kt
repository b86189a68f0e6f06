package sg.com.selsadex.platform.android.epaper.ui.theme

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp
import sg.com.selsadex.platform.android.theme.AppColorScheme
import sg.com.selsadex.platform.android.theme.ThemeColors

/** The e-paper screens' colours for one theme type; a component's own colours resolve through [color]. */
class EPaperColorScheme(type: ThemeColors.Type) : AppColorScheme(type) {
    val background by color(Color.White, Color(0xFF121212))
    val buttonColor by color(Color(0xFF1A1A1A), Color(0xFF3A3A3A))
}

/** Text style of the cover button. */
fun coverButtonStyle() = TextStyle(fontSize = 14.sp, fontWeight = FontWeight.SemiBold)
