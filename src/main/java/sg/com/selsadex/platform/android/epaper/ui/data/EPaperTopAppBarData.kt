package sg.com.selsadex.platform.android.epaper.ui.data

import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import java.util.Locale
import sg.com.selsadex.platform.android.epaper.ui.component.EPaperAppBarColors

/**
 * Data class for EPaperTopAppBar.
 */
data class EPaperTopAppBarData(
    val locale: Locale = Locale.ENGLISH,
    val title: String = "",
    val colors: EPaperAppBarColors = EPaperAppBarColors(),
    val isCalendarViewEnabled: Boolean = true,
    val isTileViewEnabled: Boolean = false,
    val textStyle: TextStyle = TextStyle.Default,
    val onOnboardingIconClicked: () -> Unit = {},
    val iconSize: Dp = 24.dp
)
