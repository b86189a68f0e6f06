/*
 * Draws a horizontal dotted line across the full width of a Compose canvas, centred vertically
 * within the given height. Every Dp input is converted to pixels with the current density. The
 * dots come from a dash path effect that alternates dot length and gap length. The insets shorten
 * the line at each end, and a preview renders it with theme values.
 */
package sg.com.selsadex.appbt.widgets

import androidx.compose.foundation.Canvas
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.PathEffect
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import sg.com.selsadex.appbt.theme.AppTheme

@Composable
fun DottedDivider(
    color: Color,
    height: Dp,
    strokeThickness: Dp,
    insetStart: Dp = 0.dp,
    insetEnd: Dp = 0.dp,
    dotGap: Dp = 1.dp,
    dotSize: Dp = 1.dp
) {

    //pass values to pixels
    val density = LocalDensity.current
    val strokeWidthToPx = with(density) { strokeThickness.toPx() }
    val insetStartToPx = with(density) { insetStart.toPx() }
    val insetEndToPx = with(density) { insetEnd.toPx() }
    val dotGapToPx = with(density) { dotGap.toPx() }
    val dotSizeToPx = with(density) { dotSize.toPx() }

    //build pathEffect
    val pathEffect = PathEffect.dashPathEffect(floatArrayOf(dotSizeToPx, dotGapToPx), 0f)

    Canvas(
        Modifier
            .fillMaxWidth()
            .height(height)
    ) {
        val centerVertical = size.height / 2 //middle of canvas

        drawLine(
            color = color,
            start = Offset(x = insetStartToPx, y = centerVertical),
            end = Offset(x = size.width - insetEndToPx, y = centerVertical),
            strokeWidth = strokeWidthToPx,
            pathEffect = pathEffect
        )
    }
}

@Composable
@Preview
private fun DottedDividerPreview() {
    DottedDivider(AppTheme.colors.primary, AppTheme.dimens.dimen2, AppTheme.dimens.dimen2)
}
