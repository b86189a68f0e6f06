/*
 * Lays out the e-paper top bar as one vertically centered row with 8 dp horizontal padding. The
 * bar data decides which buttons appear, and the ui state sets the calendar label.
 */
package unnamed

import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

/** The e-paper top bar: back, the title and the refresh and calendar actions. */
@Composable
fun EPaperAppBar(
    uiState: EPaperUiState,
    modifier: Modifier,
    data: EPaperTopAppBarData,
    onRefresh: () -> Unit,
    onToggleCalendar: () -> Unit,
    onShare: () -> Unit,
    onBack: () -> Unit,
) {
    Row(modifier = modifier.padding(horizontal = 8.dp), verticalAlignment = Alignment.CenterVertically) {
        if (data.showBackButton) TextButton(onClick = onBack) { Text("Back") }
        // With weight 1, the title fills the space between the back button and the actions.
        Text(data.title, style = data.titleTextStyle, modifier = Modifier.weight(1f))
        // Refresh and calendar are shown together or not at all, as showActions decides.
        if (data.showActions) {
            TextButton(onClick = onRefresh) { Text("Refresh") }
            // The label reads Hide calendar while the calendar is visible.
            TextButton(onClick = onToggleCalendar) { Text(if (uiState.isCalendarVisible) "Hide calendar" else "Calendar") }
        }
    }
}
