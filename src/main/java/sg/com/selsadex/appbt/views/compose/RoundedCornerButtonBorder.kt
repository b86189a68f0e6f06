/*
 * Draws a fixed-width, pill-shaped Material button with a coloured outline and a text label, and
 * passes each click straight to the caller's onClick.
 */
package sg.com.selsadex.appbt.views.compose

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Button
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.Dp
import sg.com.selsadex.appbt.theme.AppTheme

@Composable
fun RoundedCornerButtonBorder(
    text: String,
    width: Dp,
    style: TextStyle,
    borderColor: Color,
    backgroundColor: Color,
    onClick: () -> Unit
) {
    // RoundedCornerShape(50) is a percentage, so each corner radius is half the button's height,
    // which gives fully round ends; the outline's thickness comes from the shared theme dimension.
    Button(
        onClick = onClick,
        modifier = Modifier.width(width),
        shape = RoundedCornerShape(50),
        colors = ButtonDefaults.buttonColors(
            backgroundColor
        ),
        border = BorderStroke(AppTheme.dimens.dimen1, borderColor),
    ) {
        Text(
            text = text,
            style = style,
        )
    }
}
