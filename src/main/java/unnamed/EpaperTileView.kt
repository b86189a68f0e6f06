package unnamed

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.items
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import coil.compose.AsyncImage
import com.selsadex.epaper.viewmodel.FlutterEpaperViewModel
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import kotlinx.collections.immutable.ImmutableMap
import sg.com.selsadex.platform.android.epaper.IssueState
import sg.com.selsadex.platform.android.epaper.PaperBoyDownloadState
import sg.com.selsadex.platform.android.epaper.data.Publication

/**
 * The archive as a grid of covers. A tap on a downloaded issue opens it ([onOpen]); a tap on
 * another starts its download ([onDownload]); both go through the view model's cover click.
 */
@Composable
fun EpaperTileView(
    model: FlutterEpaperViewModel,
    uiState: EPaperUiState,
    publication: Publication,
    modifier: Modifier,
    issues: ImmutableMap<Date, CoverImageInfo>,
    locale: Locale,
    issueState: IssueState,
    onDownload: (Date) -> Unit,
    onOpen: (Date) -> Unit,
    onCancel: (Date) -> Unit,
) {
    val context = LocalContext.current
    val dateFormat = SimpleDateFormat("d MMM yyyy", locale)
    LazyVerticalGrid(columns = GridCells.Adaptive(120.dp), modifier = modifier) {
        items(issues.keys.toList()) { date ->
            val state = model.getIssueIndex(date, publication)?.let { issueState.issueDownloadStates[it] }
            Column(
                modifier = Modifier
                    .padding(8.dp)
                    .clickable {
                        if (state is PaperBoyDownloadState.Downloaded) onOpen(date) else onDownload(date)
                        model.onEPaperCoverClicked(context, date, publication, true, true)
                    }
            ) {
                AsyncImage(
                    model = issues[date]?.imageUri,
                    contentDescription = dateFormat.format(date),
                    modifier = Modifier.fillMaxWidth().aspectRatio(0.68f),
                )
                Text(dateFormat.format(date), modifier = Modifier.fillMaxWidth(), textAlign = TextAlign.Center)
            }
        }
    }
}
