package unnamed

import androidx.compose.ui.text.TextStyle
import java.util.Locale

/** What the e-paper top bar shows: its title, the back button and the actions. */
data class EPaperTopAppBarData(
    val locale: Locale,
    val title: String,
    val showBackButton: Boolean = false,
    val showActions: Boolean = false,
    val titleTextStyle: TextStyle = TextStyle.Default,
)
