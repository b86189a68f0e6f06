/*
 * Builds the podcast playlist screen: a top bar, a row of tabs and a three-page horizontal pager,
 * each page fed from the view model's state flows. PagerView receives the list states as
 * composable lambdas, so a flow is collected with collectAsState only inside the page that reads
 * it. One pagerState is shared by the tabs, the pager and the screen-view effect.
 * ScreenViewCollector turns the current page into a tab name by indexing the same tabs list, so
 * the tab order and the pager's page order must stay in step. Remove and play callbacks go
 * straight to view model methods.
 */
package sg.com.selsadex.appbt.views.bnavigation.play.playlist.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Scaffold
import androidx.compose.material.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import com.google.accompanist.pager.ExperimentalPagerApi
import com.google.accompanist.pager.HorizontalPager
import com.google.accompanist.pager.PagerState
import com.google.accompanist.pager.rememberPagerState
import sg.com.selsadex.appbt.R
import sg.com.selsadex.appbt.theme.AppTheme
import sg.com.selsadex.appbt.views.bnavigation.play.playlist.PlaylistViewModel
import sg.com.selsadex.appbt.views.bnavigation.play.podcast.listing.PodcastListView
import sg.com.selsadex.appbt.views.podcast.PodcastPlayerState
import sg.com.selsadex.appbt.widgets.SimpleTopBar
import sg.com.selsadex.podcast.data.model.PodcastType

/**
 * Shows page 0 as recent plays, page 1 as the queue and page 2 as downloads; adding a page means
 * changing count, the when branches and the tabs list in PlaylistScreen together.
 */
@OptIn(ExperimentalPagerApi::class)
@Composable
fun PagerView(
    queueState: @Composable () -> PodcastListView.PodcastListState,
    recentPlayState: @Composable () -> PodcastListView.PodcastListState,
    downloadState: @Composable () -> PodcastListView.PodcastListState,
    playerState: @Composable () -> PodcastPlayerState,
    onRemoveQueued: (Int) -> Unit,
    onRemoveDownloaded: (Int) -> Unit,
    onRemoveRecentPlay: (Int) -> Unit,
    onPlay: (Int, PodcastType) -> Unit,
    pagerState: PagerState,
    playingNextIndex: @Composable () -> Int,
    onBackClick: () -> Unit
) {
    // A page outside 0..2 would match no branch and show nothing, but with count 3 no such page
    // arises.
    HorizontalPager(count = 3, state = pagerState, verticalAlignment = Alignment.Top) { page ->
        when (page) {
            0 -> RecentPlayList(
                state = recentPlayState(),
                playerState = playerState(),
                onRemove = onRemoveRecentPlay,
                onPlay = onPlay,
                title = R.string.podcast_recent_play,
                onBackClick = onBackClick
            )
            // Only the queue page gets playingNextIndex, which is read when this page composes.
            1 -> QueuedList(
                state = queueState(),
                playerState = playerState(),
                onRemove = onRemoveQueued,
                onPlay = onPlay,
                title = R.string.queued_episode,
                playingNextIndex = playingNextIndex(),
                onBackClick = onBackClick
            )
            2 -> DownloadedList(
                state = downloadState(),
                playerState = playerState(),
                onRemove = onRemoveDownloaded,
                onPlay = onPlay,
                title = R.string.downloaded_episode,
                onBackClick = onBackClick
            )
        }
    }
}

@OptIn(ExperimentalPagerApi::class)
@Composable
fun PlaylistScreen(vm: PlaylistViewModel) {
    // The order here must match the pager's pages, because ScreenViewCollector uses tabs[page];
    // for example, page 1 sends the queued-episode string.
    val tabs = listOf(
        stringResource(R.string.podcast_recent_play),
        stringResource(R.string.queued_episode),
        stringResource(R.string.downloaded_episode)
    )
    // Remembered across recompositions and passed to both Tabs and PagerView, so a tab click and a
    // swipe move the same page.
    val pagerState = rememberPagerState()
    // Reports a screen view for the tab whenever the current page changes
    LaunchedEffect(pagerState) {
        // Keyed on pagerState, so the effect restarts only if that object changes; snapshotFlow
        // emits the starting page and then each new distinct page. The collector keeps the tabs
        // list captured at launch.
        snapshotFlow { pagerState.currentPage }.collect(ScreenViewCollector(vm, tabs))
    }
    AppTheme {
        Surface(modifier = Modifier.fillMaxSize()) {
            Scaffold(
                topBar = {
                    SimpleTopBar(
                        title = stringResource(id = R.string.podcast_playlist),
                        onBackClick = vm.onBackClickListener
                    )
                }
            ) { padding ->
                Column(
                    modifier = Modifier.padding(padding),
                    verticalArrangement = Arrangement.Top
                ) {
                    Tabs(tabs, pagerState)
                    // Each state lambda wraps collectAsState so that collection runs in the page
                    // composable that calls it, not here.
                    PagerView(
                        queueState = { vm.queuedStateFlow.collectAsState().value },
                        recentPlayState = { vm.recentPlayStateFlow.collectAsState().value },
                        downloadState = { vm.downloadedStateFlow.collectAsState().value },
                        playerState = { vm.playerStateFlow.collectAsState().value },
                        onRemoveQueued = vm::removeQueuedPodcast,
                        onRemoveDownloaded = vm::removeDownloadedPodcast,
                        onRemoveRecentPlay = vm::removeRecentPlayPodcast,
                        onPlay = vm::onPlayClick,
                        pagerState = pagerState,
                        playingNextIndex = { vm.playNextPodcastIdIndex.collectAsState().value },
                        onBackClick = vm.onBackClickListener
                    )
                }
            }
        }
    }
}
