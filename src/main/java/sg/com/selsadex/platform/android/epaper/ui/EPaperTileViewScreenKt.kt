/*
 * Renders a publication's e-paper issues as a grid of tiles. Each tile has a button that reflects
 * that issue's download state. The screen keeps only the dates that have a cover index. For each
 * date, getTileViewButtonState asks getDownloadState for the state held under that index and turns
 * it into a remembered button state. Tile and button taps go through onTileViewItemClicked, which
 * calls the open, cancel or start callback, and the screen passes it an isOpeningIssue flag it
 * holds itself. With no issues left, it shows the offline screen when the network is down and the
 * caller's noDataScreen otherwise; the resolve helpers pick light or dark colours from
 * EPaperColors.
 */
package sg.com.selsadex.platform.android.epaper.ui

import al.TileViewButtonState
import al.TileViewDateContent
import android.content.res.Configuration
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import el.EPaperDateFormats
import el.EPaperTextStyles
import el.EPaperTextStylesDefaults
import java.util.Date
import java.util.Locale
import kotlinx.collections.immutable.ImmutableMap
import kotlinx.collections.immutable.persistentMapOf
import rk.EPaperIssue
import sg.com.selsadex.platform.android.epaper.MultiPubsPaperBoyState
import sg.com.selsadex.platform.android.epaper.PaperBoyDownloadState
import sg.com.selsadex.platform.android.epaper.PaperBoyState
import sg.com.selsadex.platform.android.epaper.data.Publication
import sg.com.selsadex.platform.android.epaper.ui.component.EPaperTileViewItem
import sg.com.selsadex.platform.android.epaper.ui.theme.EPaperColorScheme
import sg.com.selsadex.platform.android.epaper.ui.theme.EPaperTheme
import zk.ContextStrings

/**
 * Shows one tile per issue that has a cover index; tile order follows the iteration order of data.
 */
@Composable
fun EPaperTileViewScreen(
    pub: Publication,
    modifier: Modifier = Modifier,
    noInternetImageModifier: Modifier = Modifier
        .height(74.dp)
        .width(100.dp),
    isNetworkAvailable: Boolean = true,
    paperBoyState: PaperBoyState? = null,
    multiPubsPaperBoyState: MultiPubsPaperBoyState? = null,
    locale: Locale = Locale.ENGLISH,
    colors: EPaperColors = EPaperColors(),
    textStyles: EPaperTextStyles = EPaperTextStylesDefaults.default(),
    dateFormats: EPaperDateFormats = EPaperTextStylesDefaults.dateFormats(locale),
    data: ImmutableMap<Date, EPaperIssue> = persistentMapOf(),
    coverDatesMap: ImmutableMap<Date, Int> = persistentMapOf(),
    isDarkModeEnabled: Boolean = true,
    ePaperClicked: (Date) -> Unit = {},
    onOpenDownloadedIssue: (Date) -> Unit = { _ -> },
    onCancelDownloadClicked: (Date, String) -> Unit = { _, _ -> },
    onAnimationCompleted: (Date) -> Unit = {},
    noDataScreen: @Composable () -> Unit = {},
    noInternetScreen: @Composable () -> Unit = {},
) {

    // Read from the current configuration, so rotating the device recomposes the grid with 4
    // columns in landscape and 2 in portrait.
    val issuesPerRow =
        if (LocalConfiguration.current.orientation == Configuration.ORIENTATION_LANDSCAPE) 4 else 2

    // Screen-wide flag shared by every tile's click handler; it blocks a second open of a
    // downloaded issue while one open call is running.
    var isOpeningIssue by remember { mutableStateOf(false) }

    // Only issues that also have a cover date are shown
    val coverDates = coverDatesMap.keys
    // filterKeys keeps the source order, so with data holding dates A, B, C and coverDatesMap
    // holding A and C, the grid shows A then C.
    val filteredData = data.filterKeys { date -> date in coverDates }

    // These locale-specific strings are only used by the offline screen in the empty branch below.
    val updatedContext = ContextStrings.getContextStrings(
        context = LocalContext.current,
        locale = locale
    )

    EPaperTheme {
        // When every issue was filtered out, no grid is drawn at all, even if data itself is not
        // empty.
        if (filteredData.isNotEmpty()) {
            Column {
                // With issues present but no network, the caller's banner sits above the grid, and
                // the tiles still render and get isNetworkAvailable set to false.
                if (!isNetworkAvailable) {
                    noInternetScreen()
                }
                Box(
                    modifier = modifier
                        .fillMaxSize()
                        .background(EPaperTheme.colors.resolveBackgroundColor(colors))
                ) {
                    // The column count is fixed, so tile width depends only on screen width, the
                    // 36dp side padding and the 36dp gaps.
                    LazyVerticalGrid(
                        columns = GridCells.Fixed(issuesPerRow),
                        modifier = Modifier.padding(start = 36.dp, end = 36.dp),
                        horizontalArrangement = Arrangement.spacedBy(36.dp),
                        verticalArrangement = Arrangement.spacedBy(36.dp),
                    ) {
                        // The list's index maps each grid slot back to its date, in the same order
                        // as filteredData.
                        val keys = filteredData.keys.toList()
                        items(keys.size) { index ->
                            val date = keys[index]
                            // Extra space above the first row and below the last row
                            val topPadding = if (index < issuesPerRow) 36.dp else 0.dp
                            // Pads only the last row: with 2 per row and 5 keys the last row is
                            // (5-1)/2 = 2, so index 4 gets 36dp and index 3 (row 1) gets none; the
                            // top padding goes to indices 0 and 1.
                            val bottomPadding =
                                if (index / issuesPerRow == (keys.size - 1) / issuesPerRow) 36.dp else 0.dp
                            // Called in each item's composition, so the remembered state belongs
                            // to that grid slot and is rebuilt when the slot's download state
                            // changes.
                            val buttonState = getTileViewButtonState(
                                date,
                                pub,
                                coverDatesMap,
                                paperBoyState,
                                multiPubsPaperBoyState
                            )
                            // Every key came from data, so these lookups find an issue, and a null
                            // cover or thumbnail URL becomes an empty string; the tile tap and the
                            // button tap pass the same arguments to onTileViewItemClicked, so both
                            // do the same thing.
                            EPaperTileViewItem(
                                data[date]?.coverUrl ?: "",
                                data[date]?.thumbnailUrl ?: "",
                                TileViewDateContent(
                                    dateFormats.titleFormat.format(date),
                                    dateFormats.subtitleFormat.format(date)
                                ),
                                date,
                                Modifier.padding(top = topPadding, bottom = bottomPadding),
                                isNetworkAvailable,
                                isDarkModeEnabled,
                                colors.itemColors,
                                textStyles,
                                buttonState = buttonState.value,
                                onClick = {
                                    onTileViewItemClicked(
                                        buttonState.value,
                                        date,
                                        isOpeningIssue,
                                        { isOpeningIssue = it },
                                        ePaperClicked,
                                        onOpenDownloadedIssue,
                                        onCancelDownloadClicked
                                    )
                                },
                                onButtonClick = {
                                    onTileViewItemClicked(
                                        buttonState.value,
                                        date,
                                        isOpeningIssue,
                                        { isOpeningIssue = it },
                                        ePaperClicked,
                                        onOpenDownloadedIssue,
                                        onCancelDownloadClicked
                                    )
                                },
                                onAnimationCompleted = onAnimationCompleted
                            )
                        }
                    }
                }
            }
        } else {
            // Empty and offline shows the built-in offline message in the chosen locale; empty and
            // online leaves the content to the caller.
            if (!isNetworkAvailable) {
                EPaperTileViewOfflineNoDataScreen(
                    imageModifier = noInternetImageModifier,
                    titleText = ContextStrings.getString(
                        context = LocalContext.current,
                        strings = updatedContext,
                        key = R.string.epaper_tile_view_offline_title
                    ),
                    descriptionText = ContextStrings.getString(
                        context = LocalContext.current,
                        strings = updatedContext,
                        key = R.string.epaper_tile_view_offline_description
                    ),
                    colors = colors,
                    textStyles = textStyles
                )
            } else {
                noDataScreen()
            }
        }
    }
}

/**
 * Full-screen centred image, title and description; the default texts come from stringResource,
 * while the main screen passes texts resolved for its locale.
 */
@Composable
private fun EPaperTileViewOfflineNoDataScreen(
    modifier: Modifier = Modifier,
    imageModifier: Modifier = Modifier
        .height(74.dp)
        .width(100.dp),
    titleText: String = stringResource(R.string.epaper_tile_view_offline_title),
    descriptionText: String = stringResource(R.string.epaper_tile_view_offline_description),
    colors: EPaperColors = EPaperColors(),
    textStyles: EPaperTextStyles = EPaperTextStylesDefaults.default(),
) {
    // Background and text colours all go through the theme's resolve helpers, so light and dark
    // variants come from the same EPaperColors.
    Column(
        modifier = modifier
            .fillMaxSize()
            .background(EPaperTheme.colors.resolveBackgroundColor(colors))
            .padding(horizontal = 36.dp),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {

        // The size comes from imageModifier, which defaults to 74dp high and 100dp wide, the same
        // default the screen passes.
        Image(
            painter = painterResource(id = R.drawable.ic_epaper_tile_view_offline),
            contentDescription = stringResource(id = R.string.epaper_tile_view_offline_content_description),
            modifier = imageModifier
        )
        Text(
            text = titleText,
            modifier = Modifier.padding(top = 36.dp),
            style = textStyles.headerLarge.copy(
                color = EPaperTheme.colors.resolvePrimaryTextColor(colors)
            )
        )
        Text(
            text = descriptionText,
            modifier = Modifier.padding(top = 12.dp),
            style = textStyles.textLarge.copy(
                color = EPaperTheme.colors.resolveSecondaryTextColor(colors)
            )
        )
    }
}

/**
 * Looks up the cover index for the date and reads the download state stored under that index.
 */
@Composable
private fun getDownloadState(
    coverDatesMap: ImmutableMap<Date, Int>,
    userSelectedDate: Date,
    publication: Publication,
    paperBoyState: PaperBoyState? = null,
    multiPubsPaperBoyState: MultiPubsPaperBoyState? = null
): PaperBoyDownloadState {
    val downloadIndex = coverDatesMap[userSelectedDate]

    // A single-publication state wins over a multi-publication one when both are given; if neither
    // is given, or no entry exists, the result is None.
    return when {
        paperBoyState != null -> {
            paperBoyState.downloadStates[downloadIndex]
                ?: PaperBoyDownloadState.None
        }

        multiPubsPaperBoyState != null -> {
            // Looked up by publication first and then by cover index, so a publication with no
            // entry also falls back to None.
            val downloadState = multiPubsPaperBoyState.downloadStates[publication]?.get(downloadIndex)
            downloadState ?: PaperBoyDownloadState.None
        }

        else -> PaperBoyDownloadState.None
    }
}

/**
 * Maps a download state to the state the tile button shows, wrapped in a MutableState whose value
 * the screen reads.
 */
@Composable
fun getTileViewButtonState(
    userSelectedDate: Date,
    publication: Publication,
    coverDatesMap: ImmutableMap<Date, Int>,
    paperBoyState: PaperBoyState? = null,
    multiPubsPaperBoyState: MultiPubsPaperBoyState? = null
): MutableState<TileViewButtonState> {
    val downloadState = getDownloadState(
        coverDatesMap,
        userSelectedDate,
        publication,
        paperBoyState,
        multiPubsPaperBoyState
    )
    // Per-tile flag, separate from the screen's isOpeningIssue. Every Started state shows Pending
    // with its download id; the first one this tile sees also sets the flag. Nothing here ever
    // sets it back to false.
    var isOpeningIssue by remember { mutableStateOf(false) }

    // Keyed on the download state, so an equal state keeps the same MutableState, and a different
    // one builds a new state from scratch.
    return remember(downloadState) {
        val buttonState = when (downloadState) {
            is PaperBoyDownloadState.Downloading -> {
                // The progress is converted to Float, and the download id goes with it so a tap
                // can cancel this download.
                TileViewButtonState.Downloading(
                    downloadState.progress.toFloat(),
                    downloadState.downloadId
                )
            }

            is PaperBoyDownloadState.None -> {
                TileViewButtonState.Idle
            }

            is PaperBoyDownloadState.DownloadRequested -> {
                // A requested download has no id yet, so Pending is built with its default
                // argument.
                TileViewButtonState.Pending()
            }

            is PaperBoyDownloadState.Started -> {
                if (!isOpeningIssue) {
                    isOpeningIssue = true
                    TileViewButtonState.Pending(downloadState.downloadId)
                } else {
                    TileViewButtonState.Pending(downloadState.downloadId)
                }
            }

            is PaperBoyDownloadState.Completed -> {
                // A Completed state with no download object yields an empty file path.
                TileViewButtonState.Completed(
                    downloadState.download?.filePath ?: ""
                )
            }

            is PaperBoyDownloadState.Failed -> {
                TileViewButtonState.Failed
            }

            is PaperBoyDownloadState.Downloaded -> {
                TileViewButtonState.Downloaded
            }

            else -> {
                // Any download state subtype not listed above shows as Idle.
                TileViewButtonState.Idle
            }
        }
        // Nothing in this file writes to this MutableState, so it only changes when the key above
        // changes and a new one is built.
        mutableStateOf(buttonState)
    }
}

// Opens a downloaded issue, cancels a running or pending download, or starts a new one
fun onTileViewItemClicked(
    buttonState: TileViewButtonState,
    date: Date,
    isOpeningIssue: Boolean,
    toggleOpeningIssue: (Boolean) -> Unit,
    ePaperClicked: (Date) -> Unit,
    onOpenDownloadedIssue: (Date) -> Unit,
    onCancelDownloadClicked: (Date, String) -> Unit
) {
    // Chooses the action from the button state captured when the tile was composed.
    when (buttonState) {
        is TileViewButtonState.Downloaded -> {
            // The flag is set before onOpenDownloadedIssue and cleared after it returns, so it
            // only blocks taps that arrive while that call is still running.
            if (!isOpeningIssue) {
                toggleOpeningIssue(true)
                onOpenDownloadedIssue(date)
                toggleOpeningIssue(false)
            }
        }

        is TileViewButtonState.Downloading -> {
            // Downloading and Pending both cancel with the state's download id; a Pending built
            // from DownloadRequested passes its default id.
            onCancelDownloadClicked(date, buttonState.downloadId)
        }

        is TileViewButtonState.Pending -> {
            onCancelDownloadClicked(date, buttonState.downloadId)
        }

        else -> ePaperClicked(date)
    }
}

// Helper function to resolve background color
fun EPaperColorScheme.resolveBackgroundColor(
    colors: EPaperColors
): Color {
    // Gives this scheme's themedColor the light and dark background from EPaperColors and returns
    // its current value.
    val backgroundColor by themedColor(colors.backgroundLight, colors.backgroundDark)
    return backgroundColor
}

// Helper function to resolve the secondary text color
fun EPaperColorScheme.resolveSecondaryTextColor(
    colors: EPaperColors
): Color {
    // Same light and dark choice, here for the description text of the offline screen.
    val textColor by themedColor(colors.textSecondaryLight, colors.textSecondaryDark)
    return textColor
}

// Helper function to resolve the primary text color
fun EPaperColorScheme.resolvePrimaryTextColor(
    colors: EPaperColors
): Color {
    // Same light and dark choice, here for the title text of the offline screen.
    val textColor by themedColor(colors.textPrimaryLight, colors.textPrimaryDark)
    return textColor
}
