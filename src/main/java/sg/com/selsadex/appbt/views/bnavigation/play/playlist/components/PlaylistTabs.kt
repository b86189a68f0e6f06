package sg.com.selsadex.appbt.views.bnavigation.play.playlist.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material.Tab
import androidx.compose.material.TabRow
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import com.google.accompanist.pager.ExperimentalPagerApi
import com.google.accompanist.pager.PagerState
import kotlinx.coroutines.launch
import sg.com.selsadex.appbt.R

/** The playlist's tabs; a tap turns the pager to its page. */
@OptIn(ExperimentalPagerApi::class)
@Composable
fun Tabs(tabs: List<String>, pagerState: PagerState) {
    val scope = rememberCoroutineScope()
    TabRow(selectedTabIndex = pagerState.currentPage) {
        tabs.forEachIndexed { index, title ->
            Tab(
                selected = pagerState.currentPage == index,
                onClick = { scope.launch { pagerState.animateScrollToPage(index) } },
                text = { Text(title) }
            )
        }
    }
}

/** An empty list (1 recently played, 2 queued, 3 downloaded) and a way back to the podcasts. */
@Composable
fun EmptyPage(type: Int, onBackClick: () -> Unit) {
    Column(
        modifier = Modifier.fillMaxSize(),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Text(
            stringResource(
                when (type) {
                    1 -> R.string.podcast_playlist_empty_recent_play
                    2 -> R.string.podcast_playlist_empty_queued
                    else -> R.string.podcast_playlist_empty_downloaded
                }
            )
        )
        TextButton(onClick = onBackClick) { Text(stringResource(R.string.podcast_playlist_empty_browse)) }
    }
}
