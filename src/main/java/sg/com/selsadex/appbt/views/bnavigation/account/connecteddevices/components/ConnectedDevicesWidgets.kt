/*
 * Small Compose pieces for drawing connected-device entries, meant to be placed inside the
 * top-aligned column wrapper and separated by the divider. Every label uppercases its text at draw
 * time and derives its style from body2 with a bundled font swapped in. Spacing comes from
 * AppTheme dimens, mostly padding_medium and connectedDevicesDividerPadding.
 */
package sg.com.selsadex.appbt.views.bnavigation.account.connecteddevices.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Divider
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.unit.dp
import sg.com.selsadex.appbt.R
import sg.com.selsadex.appbt.theme.AppTheme
import sg.com.selsadex.appbt.theme.connectedDeviceLabelColor
import sg.com.selsadex.appbt.theme.dividerColor

/**
 * Lays children out top to bottom from the start edge; the caller's modifier is passed through
 * unchanged.
 */
@Composable
fun ItemContainer(modifier: Modifier = Modifier, children: @Composable () -> Unit) {
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        children.invoke()
    }
}

@Composable
fun ItemDivider() {
    // Fills the width, then insets both ends by connectedDevicesDividerPadding, so the line is
    // shorter than the row by twice that value.
    Divider(
        modifier = Modifier
            .fillMaxWidth()
            .padding(
                start = AppTheme.dimens.connectedDevicesDividerPadding,
                top = 0.dp,
                end = AppTheme.dimens.connectedDevicesDividerPadding,
                bottom = 0.dp
            ),
        color = dividerColor,
        thickness = AppTheme.dimens.dimen1,
        startIndent = 0.dp
    )
}

@Composable
fun ItemLogoutButton(modifier: Modifier) {
    // Bold-font label; the caller's modifier comes first and the end padding is chained after it,
    // so caller sizing applies outside that padding.
    Text(
        text = stringResource(id = R.string.connected_devices_logout).uppercase(),
        modifier = modifier.padding(end = AppTheme.dimens.padding_medium),
        color = AppTheme.colors.material.onPrimary,
        style = MaterialTheme.typography.body2.copy(
            fontFamily = FontFamily(Font(R.font.curator_head_st_bold))
        )
    )
}

@Composable
fun ItemNameText(modifier: Modifier, name: String) {
    // Regular-weight label in connectedDeviceLabelColor; its top and bottom padding reuse the
    // divider inset value rather than padding_medium.
    Text(
        text = name.uppercase(),
        modifier = modifier.padding(
            start = AppTheme.dimens.padding_medium,
            top = AppTheme.dimens.connectedDevicesDividerPadding,
            end = AppTheme.dimens.padding_medium,
            bottom = AppTheme.dimens.connectedDevicesDividerPadding
        ),
        color = connectedDeviceLabelColor,
        style = MaterialTheme.typography.body2.copy(
            fontFamily = FontFamily(Font(R.font.curator_head_st_regular))
        )
    )
}

@Composable
fun ItemTypeText(type: String) {
    // Builds its own full-width modifier, so callers cannot position it; unlike the name label it
    // adds no bottom padding.
    Text(
        text = type.uppercase(),

        modifier = Modifier
            .fillMaxWidth()
            .padding(
                start = AppTheme.dimens.padding_medium,
                top = AppTheme.dimens.connectedDevicesDividerPadding,
                end = AppTheme.dimens.padding_medium
            ),
        color = AppTheme.colors.material.onPrimary,
        style = MaterialTheme.typography.body2.copy(
            fontFamily = FontFamily(Font(R.font.curator_head_st_bold))
        )
    )
}
