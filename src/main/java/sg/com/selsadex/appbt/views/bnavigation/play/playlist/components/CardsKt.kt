/*
 * Draws one podcast episode in a playlist as a square poster with its title and publication time
 * underneath. The poster loads through Coil with the composition's image loader, showing a
 * placeholder while loading and a fallback drawable if loading fails. Tapping the poster calls
 * onPlay. Other item types get a round close button that calls onRemove, but RECENT_PLAY items do
 * not. A centred icon shows whether the shared player state is playing this same episode, matched
 * by podcastId, and an optional label from the podcast_play_next string can sit at the bottom.
 */
package sg.com.selsadex.appbt.views.bnavigation.play.playlist.components

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.Card
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import coil.compose.LocalImageLoader
import coil.compose.rememberImagePainter
import sg.com.selsadex.android.card.models.PodcastData
import sg.com.selsadex.appbt.R
import sg.com.selsadex.appbt.theme.colorBlack
import sg.com.selsadex.appbt.theme.colorWhite
import sg.com.selsadex.appbt.views.podcast.PodcastPlayerState
import sg.com.selsadex.podcast.data.model.PodcastType

@Composable
fun CardPreview() {
    // With RECENT_PLAY and Idle, this sample shows no close button and shows the non-playing icon.
    // isPlayingNext keeps its false default, so no label appears either.
    PodcastItemCard(
        data = PodcastData(
            title = "This is testing Title, this is a testing title string, this is a testing title string",
            description = "",
            publicationTime = "01/01/1970"
        ),
        playerState = PodcastPlayerState.Idle,
        onRemove = {},
        onPlay = {},
        podcastType = PodcastType.RECENT_PLAY
    )
}

/**
 * The card keeps no state of its own apart from the remembered painter. The caller must act on
 * onPlay and onRemove and pass in a new playerState for the centre icon to change.
 */
@Composable
fun PodcastItemCard(
    data: PodcastData,
    playerState: PodcastPlayerState,
    onRemove: () -> Unit,
    onPlay: () -> Unit,
    podcastType: PodcastType,
    isPlayingNext: Boolean = false
) {
    Column(verticalArrangement = Arrangement.Top) {
        // Box stacks its children in order, so the close button, the centre icon and the label are
        // each drawn on top of the poster. The close button has no alignment of its own, so it
        // sits at the Box's default top-start corner.
        Box(Modifier.padding(6.dp)) {
            // The painter is remembered across recompositions, so the image is not built again on
            // every redraw.
            val painter = rememberImagePainter(
                data = data.posterImage,
                imageLoader = LocalImageLoader.current,
                builder = {
                    placeholder(R.drawable.placeholder_image)
                    crossfade(true)
                    error(R.drawable.player_image_placeholder)
                }
            )
            // aspectRatio(1F) makes the poster square at the width it is given. FillHeight scales
            // the image to that height, and clip trims any overflow to the theme's medium shape.
            Image(
                modifier = Modifier
                    .aspectRatio(1F)
                    .clip(MaterialTheme.shapes.medium)
                    .clickable { onPlay() },
                painter = painter,
                contentDescription = null,
                contentScale = ContentScale.FillHeight
            )
            if (podcastType != PodcastType.RECENT_PLAY) {
                Card(
                    modifier = Modifier
                        .padding(10.dp)
                        .clickable { onRemove() },
                    shape = CircleShape,
                    backgroundColor = colorWhite
                ) {
                    Icon(
                        modifier = Modifier
                            .padding(4.dp)
                            .size(dimensionResource(R.dimen.podcast_playlist_card_close_button)),
                        imageVector = Icons.Default.Close,
                        contentDescription = null,
                        tint = colorBlack
                    )
                }
            }
            // The is-check smart-casts playerState so its data can be read. A Playing state for a
            // different podcastId, or any non-Playing state, falls through to the else branch. For
            // example, if episode 7 is playing, the card for episode 9 shows the pause drawable.
            if (playerState is PodcastPlayerState.Playing && playerState.data.podcastId == data.podcastId) {
                Image(
                    painter = painterResource(id = R.drawable.gambit_ic_podcast_playing),
                    contentDescription = "",
                    modifier = Modifier
                        .padding(4.dp)
                        .size(45.dp)
                        .align(Alignment.Center)
                )
            } else {
                // This non-playing icon is 48 dp, while the playing icon is 45 dp, so the centre
                // icon changes size slightly when the state flips.
                Image(
                    painter = painterResource(id = R.drawable.gambit_ic_podcast_pause),
                    contentDescription = "",
                    modifier = Modifier
                        .padding(4.dp)
                        .size(48.dp)
                        .align(Alignment.Center)
                )
            }
            // The label is pinned to the bottom centre of the poster, 12 dp in from the edges, on
            // a white background with the theme's small shape.
            if (isPlayingNext) {
                Box(
                    modifier = Modifier
                        .padding(12.dp)
                        .align(Alignment.BottomCenter)
                        .background(Color.White, MaterialTheme.shapes.small)
                ) {
                    Text(
                        modifier = Modifier.padding(
                            start = 12.dp,
                            end = 12.dp,
                            top = 4.dp,
                            bottom = 4.dp
                        ),
                        text = stringResource(
                            id = R.string.podcast_play_next
                        ),
                        color = Color.Black,
                        style = MaterialTheme.typography.h2
                    )
                }
            }
        }
        // maxLines = 2 cuts long titles, such as the preview's, down to two lines.
        Text(
            modifier = Modifier.padding(
                horizontal = 6.dp,
                vertical = 0.dp
            ),
            text = data.title,
            color = colorResource(R.color.podcast_playlist_text),
            style = MaterialTheme.typography.h2,
            maxLines = 2
        )
        // publicationTime is shown exactly as stored, with no date parsing or formatting.
        Text(
            modifier = Modifier.padding(
                horizontal = 6.dp,
                vertical = 4.dp
            ),
            text = data.publicationTime,
            style = MaterialTheme.typography.body1,
            color = MaterialTheme.colors.onBackground
        )
    }
}
