/*
 * Renders the downloaded, queued and recently played playlist sections as grids of podcast cards.
 * Each section function draws nothing unless the list state is Success. If that list is empty it
 * shows EmptyPage with the section's own number and the back callback. Otherwise it shows a
 * section title above a grid with 4 columns on tablets and 2 elsewhere. Card callbacks report the
 * item's position in the list, and onPlay also reports the section's PodcastType, so the caller
 * can tell which list the position belongs to.
 */
package sg.com.selsadex.appbt.views.bnavigation.play.playlist.components

import androidx.annotation.StringRes
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.sp
import sg.com.selsadex.appbt.R
import sg.com.selsadex.appbt.utils.Utils
import sg.com.selsadex.appbt.views.bnavigation.play.podcast.listing.PodcastListView
import sg.com.selsadex.appbt.views.podcast.PodcastPlayerState
import sg.com.selsadex.podcast.data.model.PodcastType

@Composable
fun DownloadedList(
    state: PodcastListView.PodcastListState,
    playerState: PodcastPlayerState,
    onRemove: (Int) -> Unit,
    onPlay: (Int, PodcastType) -> Unit,
    @StringRes title: Int,
    onBackClick: () -> Unit
) {
    // Loading, error or any other non-Success state leaves this section blank, with no title and
    // no empty page.
    if (state !is PodcastListView.PodcastListState.Success)
        return
    val podcasts = (state).podcasts

    if (podcasts.isEmpty()) {
        // The number passed to EmptyPage differs per section: 3 here, 2 for queued and 1 for
        // recently played.
        EmptyPage(3, onBackClick)
    } else {
        Column(verticalArrangement = Arrangement.Top) {
            PlaylistSectionTitle(title)
            LazyVerticalGrid(
                columns = GridCells.Fixed(if (Utils.isTablet()) 4 else 2),
            ) {
                // Items are addressed by position, so onRemove and onPlay get the index into
                // podcasts as it stood when this grid was composed.
                items(podcasts.size) { index ->
                    val podcast = podcasts[index]
                    // DOWNLOADED is used both for the card's podcastType and for the onPlay
                    // report, so the card and the caller see the same section.
                    PodcastItemCard(
                        data = podcast,
                        playerState = playerState,
                        onRemove = { onRemove(index) },
                        onPlay = { onPlay(index, PodcastType.DOWNLOADED) },
                        podcastType = PodcastType.DOWNLOADED
                    )
                }
            }
        }
    }
}

@Composable
fun PlaylistSectionTitle(@StringRes title: Int) {
    // The text size reads the dimension resource's numeric value and treats it as sp. For example,
    // a resource value of 18 becomes 18.sp.
    Text(
        text = stringResource(title),
        modifier = Modifier
            .fillMaxWidth()
            .padding(
                horizontal = dimensionResource(id = R.dimen.spacing_6dp),
                vertical = dimensionResource(id = R.dimen.spacing_14dp)
            ),
        color = colorResource(id = R.color.podcast_playlist_text),
        fontSize = dimensionResource(id = R.dimen.text_size_18sp).value.sp,
        fontWeight = FontWeight.Bold,
        textAlign = TextAlign.Start
    )
}

@Composable
fun QueuedList(
    state: PodcastListView.PodcastListState,
    playerState: PodcastPlayerState,
    onRemove: (Int) -> Unit,
    onPlay: (Int, PodcastType) -> Unit,
    @StringRes title: Int,
    playingNextIndex: Int,
    onBackClick: () -> Unit
) {
    if (state !is PodcastListView.PodcastListState.Success)
        return
    val podcasts = state.podcasts
    if (podcasts.isEmpty()) {
        // This branch is the same as the downloaded section's, but passes 2 to EmptyPage.
        EmptyPage(2, onBackClick)
    } else {
        Column(verticalArrangement = Arrangement.Top) {
            PlaylistSectionTitle(title)

            LazyVerticalGrid(
                columns = GridCells.Fixed(if (Utils.isTablet()) 4 else 2),
            ) {
                items(podcasts.size) { index ->
                    val podcast = podcasts[index]
                    // Only the card whose position equals playingNextIndex gets isPlayingNext. For
                    // example, with 5 items and playingNextIndex 2, only the third card is marked.
                    // A value outside 0 to size minus 1 marks no card.
                    PodcastItemCard(
                        data = podcast,
                        playerState = playerState,
                        onRemove = { onRemove(index) },
                        onPlay = { onPlay(index, PodcastType.QUEUED) },
                        podcastType = PodcastType.QUEUED,
                        isPlayingNext = index == playingNextIndex,
                    )
                }
            }
        }
    }
}

@Composable
fun RecentPlayList(
    state: PodcastListView.PodcastListState,
    playerState: PodcastPlayerState,
    onRemove: (Int) -> Unit,
    onPlay: (Int, PodcastType) -> Unit,
    @StringRes title: Int,
    onBackClick: () -> Unit
) {

    if (state !is PodcastListView.PodcastListState.Success)
        return
    val podcasts = state.podcasts

    if (podcasts.isEmpty()) {
        EmptyPage(1, onBackClick)
    } else {
        Column(verticalArrangement = Arrangement.Top) {
            PlaylistSectionTitle(title)
            // The tablet check is read once before the grid. It gives the same column choice as
            // the other two sections.
            val isTablet = Utils.isTablet()
            LazyVerticalGrid(
                columns = GridCells.Fixed(if (isTablet) 4 else 2),
            ) {
                items(podcasts.size) { index ->
                    val podcast = podcasts[index]
                    // Recently played cards get no isPlayingNext argument, so they keep the card's
                    // default for that parameter.
                    PodcastItemCard(
                        data = podcast,
                        playerState = playerState,
                        onRemove = { onRemove(index) },
                        onPlay = { onPlay(index, PodcastType.RECENT_PLAY) },
                        podcastType = PodcastType.RECENT_PLAY
                    )
                }
            }
        }
    }
}
