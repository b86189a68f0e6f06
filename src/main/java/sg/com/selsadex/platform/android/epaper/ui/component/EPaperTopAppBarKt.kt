/*
 * Draws the e-paper screen's top bar. A Material3 TopAppBar puts all its content in the actions
 * slot: a full-width Box stacks a row (left icon, flexible spacer, right icons) under a centered
 * title, and a 1dp divider sits below the bar. Which icons appear is decided only by the
 * EPaperUiState flags and the two enable flags, and each click goes straight to a caller-supplied
 * callback. Colors come from EPaperAppBarColors through the EPaperColorScheme extensions at the
 * end, read from EPaperTheme2.colorScheme.
 */
package sg.com.selsadex.platform.android.epaper.ui.component

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Divider
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.IconButton
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import sg.com.selsadex.platform.android.epaper.ui.R
import sg.com.selsadex.platform.android.epaper.ui.data.EPaperTopAppBarData
import sg.com.selsadex.platform.android.epaper.ui.theme.EPaperTheme
import sg.com.selsadex.platform.android.epaper.ui.theme.EPaperTheme2
import sg.com.selsadex.platform.android.epaper.ui.theme.EPaperColorScheme
import sg.com.selsadex.platform.android.epaper.viewmodels.EPaperUiState
import actions.ActionItem
import localization.getLocalizedString
import localization.localizedContext

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun EPaperTopAppBar(
    uiState: EPaperUiState,
    modifier: Modifier = Modifier,
    data: EPaperTopAppBarData = EPaperTopAppBarData(),
    onCalendarClicked: () -> Unit = {},
    onTileViewClicked: () -> Unit = {},
    onDownloadsClicked: () -> Unit = {},
    onSelectAllClicked: () -> Unit = {}
) {
    val themeContext = LocalContext.current
    // This locale-specific context is used only for the downloads title. The default title below
    // is resolved with the composition's own resources, so it does not follow data.locale.
    val updatedContext = themeContext.localizedContext(data.locale)

    EPaperTheme {
        Column {
            TopAppBar(
                title = {},
                modifier = modifier,
                // The whole bar content is laid out in the actions slot so it spans the full width
                actions = {
                    Box(
                        modifier = Modifier.fillMaxHeight().fillMaxWidth(),
                        contentAlignment = Alignment.Center
                    ) {
                        Row(
                            modifier = Modifier.fillMaxWidth(),
                            verticalAlignment = Alignment.CenterVertically
                        ) {
                            LeftAlignedIcon(
                                uiState = uiState,
                                colors = data.colors,
                                iconSize = data.iconSize,
                                onTileViewClicked = onTileViewClicked,
                                onDownloadsClicked = onDownloadsClicked
                            )
                            // With weight 1f the spacer takes all width the icons leave free,
                            // pushing RightAlignedIcons to the end edge whatever the title length.
                            Spacer(modifier = Modifier.weight(1f))
                            RightAlignedIcons(
                                uiState = uiState,
                                isTileViewEnabled = data.isTileViewEnabled,
                                isCalendarViewEnabled = data.isCalendarViewEnabled,
                                colors = data.colors,
                                iconSize = data.iconSize,
                                onCalendarClicked = onCalendarClicked,
                                onTileViewClicked = onTileViewClicked,
                                onDownloadsClicked = onDownloadsClicked,
                                onSelectAllClicked = onSelectAllClicked
                            )
                        }
                        // Title text is centered on top of the icon row
                        val title = if (uiState.isDownloadsVisible) {
                            // The title switches to the downloads text whenever isDownloadsVisible
                            // is true, even if the sub screen flag is false.
                            LocalContext.current.getLocalizedString(
                                updatedContext,
                                R.string.epaper_screen_toolbar_downloads_text
                            )
                        } else {
                            // An empty appName, which is the case unless data sets one, falls back
                            // to the default toolbar string.
                            data.appName.ifEmpty { stringResource(R.string.epaper_screen_toolbar_text) }
                        }
                        Text(
                            text = title,
                            color = EPaperTheme2.colorScheme.getActionColor(data.colors),
                            style = data.textStyle,
                        )
                    }
                },
                colors = TopAppBarDefaults.topAppBarColors().copy(
                    containerColor = EPaperTheme2.colorScheme.getSurfaceColor(data.colors)
                )
            )
            // The divider takes the icon color, not the text color, so the two can be themed
            // apart.
            Divider(
                thickness = 1.dp,
                color = EPaperTheme2.colorScheme.getIconColor(data.colors)
            )
        }
    }
}

/**
 * Shows at most one leading button, chosen by the sub screen and downloads flags. A sub screen
 * without downloads gives a back arrow that calls onTileViewClicked. A sub screen with downloads
 * gives a close icon that calls onDownloadsClicked. Outside a sub screen neither shows and the Box
 * is left empty.
 */
@Composable
fun LeftAlignedIcon(
    uiState: EPaperUiState,
    modifier: Modifier = Modifier,
    colors: EPaperAppBarColors = EPaperAppBarColors(),
    iconSize: Dp = 24.dp,
    onTileViewClicked: () -> Unit = {},
    onDownloadsClicked: () -> Unit = {},
) {
    Box(modifier = Modifier) {
        // The two visible conditions differ only in isDownloadsVisible, so they never hold at the
        // same time; fading just swaps one button for the other.
        AnimatedVisibility(
            visible = uiState.isSubScreenVisible
                    && !uiState.isDownloadsVisible,
            enter = fadeIn(),
            exit = fadeOut(),
        ) {
            IconButton(onClick = onTileViewClicked, modifier = modifier) {
                Icon(
                    painter = painterResource(R.drawable.ic_epaper_back_arrow),
                    contentDescription = stringResource(R.string.epaper_back_button_content_description),
                    modifier = Modifier.size(iconSize),
                    tint = EPaperTheme2.colorScheme.getTextColor(colors)
                )
            }
        }

        AnimatedVisibility(
            visible = uiState.isSubScreenVisible && uiState.isDownloadsVisible,
            enter = fadeIn(),
            exit = fadeOut()
        ) {
            IconButton(onClick = onDownloadsClicked, modifier = modifier) {
                Icon(
                    painter = painterResource(R.drawable.ic_epaper_top_bar_close),
                    contentDescription = stringResource(R.string.epaper_back_button_content_description),
                    modifier = Modifier.size(iconSize),
                    tint = EPaperTheme2.colorScheme.getTextColor(colors)
                )
            }
        }
    }
}

/**
 * Builds five candidate actions and draws those whose condition holds, in list order. Example:
 * calendar hidden, no sub screen, calendar enabled, tile view enabled gives calendar then tile
 * view. Sub screen with downloads gives only the select icon. Sub screen without downloads and
 * hasSelection gives only delete.
 */
@Composable
fun RightAlignedIcons(
    uiState: EPaperUiState,
    modifier: Modifier = Modifier,
    isTileViewEnabled: Boolean = false,
    isCalendarViewEnabled: Boolean = true,
    colors: EPaperAppBarColors = EPaperAppBarColors(),
    iconSize: Dp = 24.dp,
    onCalendarClicked: () -> Unit = {},
    onTileViewClicked: () -> Unit = {},
    onDownloadsClicked: () -> Unit = {},
    onSelectAllClicked: () -> Unit = {}
) {
    // The list is rebuilt when uiState, either enable flag or any click callback changes, so the
    // actions always call the latest callbacks.
    val actions = remember(
        uiState, isCalendarViewEnabled, isTileViewEnabled,
        onCalendarClicked, onTileViewClicked, onDownloadsClicked, onSelectAllClicked
    ) {
        // Calendar and tile view icons share the rule of no calendar and no sub screen, so they
        // show or hide together apart from their enable flags.
        val showCalendarIcon = !uiState.isCalendarVisible
                && !uiState.isSubScreenVisible
                && isCalendarViewEnabled

        // Unlike the calendar icon, close ignores isCalendarViewEnabled and shows whenever the
        // calendar is visible. It calls the same onCalendarClicked, so that callback must handle
        // both opening and closing.
        val showCloseIcon = uiState.isCalendarVisible

        val showTileViewIcon = !uiState.isCalendarVisible
                && !uiState.isSubScreenVisible
                && isTileViewEnabled

        // Delete needs a non-empty selection outside downloads, while select-all shows in
        // downloads with no selection requirement.
        val showDeleteIcon = uiState.isSubScreenVisible
                && !uiState.isDownloadsVisible
                && uiState.hasSelection

        val showSelectIcon = uiState.isSubScreenVisible
                && uiState.isDownloadsVisible

        listOf(
            ActionItem(
                condition = showCalendarIcon,
                iconResId = R.drawable.ic_epaper_cover_archive,
                contentDescriptionResId = R.string.epaper_calendar_icon_content_description,
                onClick = onCalendarClicked
            ),
            ActionItem(
                condition = showCloseIcon,
                iconResId = R.drawable.ic_epaper_top_bar_close,
                contentDescriptionResId = R.string.epaper_top_app_bar_close_content_description,
                onClick = onCalendarClicked
            ),
            ActionItem(
                condition = showTileViewIcon,
                iconResId = R.drawable.ic_epaper_tile_view_icon,
                contentDescriptionResId = R.string.epaper_tile_view_icon_content_description,
                onClick = onTileViewClicked
            ),
            ActionItem(
                condition = showDeleteIcon,
                iconResId = R.drawable.ic_epaper_delete,
                contentDescriptionResId = R.string.epaper_delete_button_content_description,
                onClick = onDownloadsClicked
            ),
            ActionItem(
                condition = showSelectIcon,
                iconResId = if (uiState.isAllSelected) {
                    // Example: with isAllSelected true the select-none image shows; otherwise
                    // select-all. Both call onSelectAllClicked.
                    R.drawable.ic_epaper_select_none
                } else {
                    R.drawable.ic_epaper_select_all
                },
                contentDescriptionResId = R.string.epaper_delete_button_content_description,
                onClick = onSelectAllClicked
            )
        )
    }

    Row(
        modifier = modifier
    ) {
        // filter keeps list order, so when several show they read calendar, close, tile view,
        // delete, select left to right.
        actions.filter { it.condition }.forEach { action ->
            IconButton(onClick = action.onClick) {
                Icon(
                    painter = painterResource(action.iconResId),
                    contentDescription = stringResource(action.contentDescriptionResId),
                    modifier = Modifier.size(iconSize),
                    tint = EPaperTheme2.colorScheme.getTextColor(colors)
                )
            }
        }
    }
}

/**
 * The local val is delegated, so resolveColor's result must supply a getValue operator. Its value
 * is read once here and returned. Each of these four helpers passes the dark variant first and the
 * light variant second.
 */
fun EPaperColorScheme.getSurfaceColor(
    colors: EPaperAppBarColors
): Color {
    val color by resolveColor(colors.surfaceColorDark, colors.surfaceColor)
    return color
}

/**
 * Used only for the divider under the bar.
 */
fun EPaperColorScheme.getIconColor(
    colors: EPaperAppBarColors
): Color {
    val color by resolveColor(colors.iconColorDark, colors.iconColor)
    return color
}

/**
 * Tints every icon in both the left and right groups.
 */
fun EPaperColorScheme.getTextColor(
    colors: EPaperAppBarColors
): Color {
    val color by resolveColor(colors.textColorDark, colors.textColor)
    return color
}

/**
 * Colors the title text only.
 */
fun EPaperColorScheme.getActionColor(
    colors: EPaperAppBarColors
): Color {
    val color by resolveColor(colors.actionColorDark, colors.actionColor)
    return color
}
