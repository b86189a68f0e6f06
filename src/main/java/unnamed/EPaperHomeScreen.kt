package unnamed

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Modifier
import java.util.Date
import kotlinx.collections.immutable.ImmutableMap
import sg.com.selsadex.platform.android.epaper.data.Publication

/**
 * The e-paper home: the top bar over either the cover (with its calendar) or the tile view of
 * [issues], as the state's tile-view switch says. [onIssuesChanged] runs when the issues change.
 */
@Composable
fun EPaperHomeScreen(
    uiState: EPaperUiState,
    publication: Publication,
    modifier: Modifier = Modifier,
    issues: ImmutableMap<Date, CoverImageInfo>,
    coverContent: @Composable () -> Unit,
    tileContent: @Composable (ImmutableMap<Date, CoverImageInfo>) -> Unit,
    onIssuesChanged: () -> Unit = {},
    topBar: @Composable () -> Unit = {},
) {
    LaunchedEffect(issues) {
        if (issues.isNotEmpty()) onIssuesChanged()
    }
    Column(modifier = modifier) {
        topBar()
        Box {
            if (uiState.isOnPublicationTileView) tileContent(issues) else coverContent()
        }
    }
}
