/*
 * Compose screens for the audio player, all drawn from one PlayerUiState and colored through
 * PlayerThemeProvider. PlaylistFullPlayer and RadioFullPlayer each put a header of collapse,
 * artwork, titles and controls in the first LazyColumn item and list episodes or stations below
 * it, bolding the row whose id matches the current mediaId. Nothing here changes state: each tap
 * calls a FullPlayerActions callback or a lambda, and the caller must supply a new uiState for the
 * screen to change. Play/pause picks its action from toUiPlaybackState and is disabled while
 * buffering.
 */
package unnamed

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import coil.compose.AsyncImage
import com.selsadex.amplifyplayer.UIPlaybackState
import com.selsadex.amplifyplayer.v2.components.PlayerProgressBar
import sg.com.selsadex.appbt.R

/** Full player of an episode playlist: artwork, title, progress, transport controls and the up-next list. */
@Composable
fun PlaylistFullPlayer(uiState: PlayerUiState, actions: FullPlayerActions, modifier: Modifier = Modifier) {
    val theme = PlayerThemeProvider.current
    // Background comes before padding, so the color fills the whole area while the content is
    // inset 16dp.
    LazyColumn(modifier.fillMaxSize().background(theme.backgroundColor).padding(16.dp)) {
        // The whole header is one lazy item, so it scrolls away with the list rather than staying
        // pinned.
        item {
            CollapseButton(actions.onCollapse)
            Artwork(uiState.artworkUrl, Modifier.fillMaxWidth().aspectRatio(1f))
            Titles(uiState)
            PlayerProgressBar(
                progress = uiState.progress,
                position = uiState.position,
                duration = uiState.duration,
                modifier = Modifier.fillMaxWidth(),
                onValueChange = actions.onSeek,
            )
            PlayerControls(uiState.toUiPlaybackState(), actions)
            Row(Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.SpaceEvenly) {
                // Only the Queued state counts as queued; any other AddToQueueState shows the add
                // label and calls onAddToQueue.
                val queued = uiState.addToQueueState is AddToQueueState.Queued
                LabelButton(if (queued) R.string.amplify_player_remove_from_queue else R.string.amplify_player_add_to_queue, {
                    if (queued) actions.onRemoveFromQueue(uiState.mediaId) else actions.onAddToQueue(uiState.mediaId)
                })
                // Only the label depends on the download state; the button calls onDownloadTrack
                // in every state.
                val downloaded = uiState.downloadState is DownloadState.Downloaded
                LabelButton(if (downloaded) R.string.amplify_player_downloaded else R.string.amplify_player_download, { actions.onDownloadTrack(uiState.mediaId) })
                LabelButton(R.string.amplify_player_cast, { actions.onCastClick(uiState.mediaId) })
            }
            // The heading appears only when there are episodes under it.
            if (uiState.upNextEpisodes.isNotEmpty()) {
                Text(stringResource(R.string.amplify_player_up_next), color = theme.textColor, fontWeight = FontWeight.Bold)
            }
        }
        // Lazy keys must be unique, so the list must not hold two episodes with the same mediaId.
        items(uiState.upNextEpisodes, key = { it.mediaId }) { episode ->
            QueueRow(episode.title, episode.artist, episode.mediaId == uiState.mediaId) {
                actions.onItemClicked(episode.mediaId)
            }
        }
    }
}

/** Full player of live radio: the station's logo, what plays now, play/pause and the station list. */
@Composable
fun RadioFullPlayer(uiState: PlayerUiState, actions: FullPlayerActions, modifier: Modifier = Modifier) {
    val theme = PlayerThemeProvider.current
    LazyColumn(modifier.fillMaxSize().background(theme.backgroundColor).padding(16.dp)) {
        item {
            CollapseButton(actions.onCollapse)
            // The subtitle is passed as the title, the text shown on the plain square when the
            // logo URL is empty.
            RadioLogoArtwork(uiState.subtitle, uiState.artworkUrl, Modifier.fillMaxWidth().aspectRatio(1f))
            Titles(uiState)
            RadioPlayerControls(
                playbackState = uiState.toUiPlaybackState(),
                onPlaybackToggle = { playPause(uiState, actions) },
                previousDisabled = uiState.stations.firstOrNull()?.id == uiState.mediaId,
                nextDisabled = uiState.stations.lastOrNull()?.id == uiState.mediaId,
                onPrevious = actions.onSkipPrevious,
                onNext = actions.onSkipNext,
            )
            if (uiState.stations.isNotEmpty()) {
                Text(stringResource(R.string.amplify_player_stations), color = theme.textColor, fontWeight = FontWeight.Bold)
            }
        }
        // Station ids are the lazy keys here, so they too must be unique within the list.
        items(uiState.stations, key = { it.id }) { station ->
            QueueRow(station.name, station.broadcaster, station.id == uiState.mediaId) { actions.onItemClicked(station.id) }
        }
    }
}

/** Previous, rewind, play/pause, forward and next of an episode. */
@Composable
fun PlayerControls(playbackState: UIPlaybackState, actions: FullPlayerActions, modifier: Modifier = Modifier) {
    Row(modifier.fillMaxWidth(), horizontalArrangement = Arrangement.SpaceEvenly, verticalAlignment = Alignment.CenterVertically) {
        LabelButton(R.string.amplify_player_previous, actions.onSkipPrevious)
        LabelButton(R.string.amplify_player_rewind, actions.onSeekBack)
        // The action follows the displayed state: ShowPause pauses and any other state presses
        // play, though buffering leaves the button disabled.
        PlayPauseButton(playbackState) {
            if (playbackState == UIPlaybackState.ShowPause) actions.onPausePress() else actions.onPlayPress()
        }
        LabelButton(R.string.amplify_player_forward, actions.onSeekForward)
        LabelButton(R.string.amplify_player_next, actions.onSkipNext)
    }
}

/** Play/pause between previous and next station; the ends of the list disable their button. */
@Composable
fun RadioPlayerControls(
    playbackState: UIPlaybackState,
    onPlaybackToggle: () -> Unit,
    modifier: Modifier = Modifier,
    previousDisabled: Boolean = false,
    nextDisabled: Boolean = false,
    onPrevious: () -> Unit = {},
    onNext: () -> Unit = {},
) {
    Row(modifier.fillMaxWidth(), horizontalArrangement = Arrangement.SpaceEvenly, verticalAlignment = Alignment.CenterVertically) {
        // A false enabled makes TextButton ignore clicks, and LabelButton greys the label.
        LabelButton(R.string.amplify_player_previous, onPrevious, enabled = !previousDisabled)
        PlayPauseButton(playbackState, onPlaybackToggle)
        LabelButton(R.string.amplify_player_next, onNext, enabled = !nextDisabled)
    }
}

/** The station's logo, or its name on a plain square while there is no logo. */
@Composable
fun RadioLogoArtwork(title: String, logoUrl: String, modifier: Modifier = Modifier) {
    // Only an exactly empty URL falls back to the name; a blank or broken URL still goes to
    // Artwork.
    if (logoUrl.isEmpty()) {
        Box(modifier.background(Color.DarkGray), contentAlignment = Alignment.Center) {
            Text(title, color = Color.White, fontSize = 24.sp)
        }
    } else {
        Artwork(logoUrl, modifier)
    }
}

/**
 * Reads the state when tapped, so it matches the label PlayPauseButton showed, e.g. ShowPause
 * calls onPausePress.
 */
private fun playPause(uiState: PlayerUiState, actions: FullPlayerActions) {
    if (uiState.toUiPlaybackState() == UIPlaybackState.ShowPause) actions.onPausePress() else actions.onPlayPress()
}

@Composable
private fun Artwork(url: String, modifier: Modifier) {
    // The gray background shows while the image loads or if it fails; Crop fills the given bounds
    // and cuts off the overflow.
    AsyncImage(model = url, contentDescription = null, modifier = modifier.background(Color.DarkGray), contentScale = ContentScale.Crop)
}

@Composable
private fun Titles(uiState: PlayerUiState) {
    val theme = PlayerThemeProvider.current
    Column(Modifier.fillMaxWidth().padding(vertical = 12.dp)) {
        Text(uiState.title, color = theme.textColor, fontSize = 20.sp, fontWeight = FontWeight.Bold)
        Text(uiState.subtitle, color = theme.textColor)
        // The date line appears only for a date that is non-null and not blank.
        uiState.date?.takeIf { it.isNotBlank() }?.let { Text(it, style = theme.textStyle) }
    }
}

@Composable
private fun CollapseButton(onCollapse: () -> Unit) {
    LabelButton(R.string.amplify_player_collapse, onCollapse)
}

@Composable
private fun PlayPauseButton(playbackState: UIPlaybackState, onClick: () -> Unit) {
    // As a when expression it must cover every UIPlaybackState, so a new state needs a label here
    // before the code compiles.
    val label = when (playbackState) {
        UIPlaybackState.ShowPause -> R.string.amplify_player_pause
        UIPlaybackState.ShowPlay -> R.string.amplify_player_play
        UIPlaybackState.ShowBuffering -> R.string.amplify_player_buffering
    }
    // Buffering disables the button, so a tap during buffering does nothing.
    LabelButton(label, onClick, enabled = playbackState != UIPlaybackState.ShowBuffering)
}

@Composable
private fun LabelButton(label: Int, onClick: () -> Unit, enabled: Boolean = true) {
    TextButton(onClick = onClick, enabled = enabled) {
        // A disabled button uses a fixed gray rather than the theme color.
        Text(stringResource(label), color = if (enabled) PlayerThemeProvider.current.textColor else Color.Gray)
    }
}

@Composable
private fun QueueRow(title: String, subtitle: String, current: Boolean, onClick: () -> Unit) {
    val theme = PlayerThemeProvider.current
    // clickable comes before padding, so the padded margin is tappable as well.
    Column(Modifier.fillMaxWidth().clickable(onClick = onClick).padding(vertical = 8.dp)) {
        Text(title, color = theme.textColor, fontWeight = if (current) FontWeight.Bold else FontWeight.Normal)
        Text(subtitle, style = theme.textStyle)
    }
}

/** The collapsed player: artwork, title, play/pause and close; a tap elsewhere expands it. */
@Composable
fun MiniPlayer(state: PlayerUiState, onClick: () -> Unit, onPlayPauseClick: () -> Unit, onCloseClick: () -> Unit) {
    val theme = PlayerThemeProvider.current
    Row(
        Modifier.fillMaxWidth().background(theme.backgroundColor).clickable(onClick = onClick).padding(8.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Artwork(state.artworkUrl, Modifier.size(48.dp))
        // weight(1f) gives the texts whatever space the fixed artwork and buttons leave, so a long
        // title is cut with an ellipsis instead of pushing the buttons off.
        Column(Modifier.weight(1f).padding(horizontal = 8.dp)) {
            Text(state.title, color = theme.textColor, maxLines = 1, overflow = TextOverflow.Ellipsis, fontWeight = FontWeight.Bold)
            Text(state.subtitle, style = theme.textStyle, maxLines = 1, overflow = TextOverflow.Ellipsis)
        }
        PlayPauseButton(state.toUiPlaybackState(), onPlayPauseClick)
        LabelButton(R.string.amplify_player_close, onCloseClick)
    }
}
