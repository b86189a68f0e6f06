/*
 * Draws a fixed-width, pill-shaped Material button filled with bgColor and showing a text label,
 * with no outline.
 */
package sg.com.selsadex.appbt.views.compose

import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.Dp

@Composable
fun RoundedCornerButtonFilled(
    text: String,
    width: Dp,
    style: TextStyle,
    bgColor: Color,
    onClick: () -> Unit
) {
    Button(
        onClick = onClick,
        modifier = Modifier.width(width),
        shape = RoundedCornerShape(50),
        colors = ButtonDefaults.outlinedButtonColors(
            bgColor
        ),
    ) {
        Text(
            text = text,
            style = style,
        )
    }
}
