/*
 * Draws a round, tappable share icon. Its size and icon padding are larger when
 * isCurrentScreenTablet reports a tablet. A tap calls the caller's onClick through the clickable
 * modifier. Because the semantics node merges its descendants, screen readers announce the whole
 * button once, using a localized description.
 */
package sg.com.selsadex.platform.android.epaper.ui.component

import androidx.annotation.DrawableRes
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import sg.com.selsadex.platform.android.commonutil.screen.isCurrentScreenTablet
import sg.com.selsadex.platform.android.epaper.ui.Drawables
import sg.com.selsadex.platform.android.epaper.ui.EPaperStrings
import sg.com.selsadex.platform.android.epaper.ui.theme.EPaperTheme

/**
 * The buttonSize default is worked out at call time from isCurrentScreenTablet: 48dp on a tablet
 * and 24dp otherwise.
 */
@Composable
fun EPaperShareButton(
    modifier: Modifier = Modifier,
    onClick: () -> Unit = {},
    buttonColor: Color = EPaperTheme.buttonColor,
    buttonSize: Dp = if (isCurrentScreenTablet()) 48.dp else 24.dp,
    @DrawableRes icon: Int = Drawables.ic_epaper_share_white
) {
    // The context is read here during composition because the semantics lambda below is not a
    // composable scope, so it cannot call stringResource.
    val context = LocalContext.current
    // The order of modifiers matters. The size is fixed first, and the clip is placed before both
    // the background and clickable. This keeps the fill and the touch ripple inside the circle.
    Box(
        modifier = modifier
            .size(size = buttonSize)
            .wrapContentSize()
            .clip(shape = CircleShape)
            .background(color = buttonColor)
            .semantics(mergeDescendants = true) {
                contentDescription =
                    context.getString(EPaperStrings.epaper_share_button_description)
            }
            .clickable(
                onClick = { onClick() }
            ),
        contentAlignment = Alignment.Center,
    ) {
        // The contentDescription is null because the merged semantics on the Box already describe
        // the button. The padding leaves the icon at most 28dp of the 48dp tablet box, or 16dp of
        // the 24dp phone box.
        Image(
            painter = painterResource(id = icon),
            contentDescription = null,
            modifier = Modifier
                .padding(
                    all = if (isCurrentScreenTablet()) {
                        10.dp
                    } else {
                        4.dp
                    }
                )
        )
    }
}
