/*
 * Draws a material3 Button whose visible fill is a gradient Box inside it rather than the button's
 * own container. The container is made transparent and the content padding is set to zero so the
 * Box spans the whole button. The enabled flag picks the border, gradient and text color from
 * either enabledButtonColors or disabledButtonColors. It is also passed to Button, so clicks stop
 * when it is false.
 */
package sg.com.selsadex.platform.android.mysph.login.ui

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.dp
import sg.com.selsadex.platform.android.mysph.login.ui.theme.Dimensions

/**
 * cornerRadius goes to RoundedCornerShape's Int overload, which reads it as a percent of the
 * shorter side, so 50 gives fully rounded ends. The same shape is used for the button and for the
 * Box background so their corners line up.
 */
@Composable
fun RoundedCornerButtonFilled(
    text: AnnotatedString,
    textStyle: TextStyle,
    enabledButtonColors: ButtonColors,
    disabledButtonColors: ButtonColors,
    cornerRadius: Int,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    onClick: () -> Unit
) {
    // The textStyle copy clears color and background, so the explicit color argument sets the text
    // color and no text background covers the gradient.
    Button(
        onClick = onClick,
        modifier = modifier,
        enabled = enabled,
        shape = RoundedCornerShape(cornerRadius),
        colors = ButtonDefaults.buttonColors(containerColor = Color.Transparent),
        border = BorderStroke(
            width = Dimensions.dimen1,
            color = if (enabled) enabledButtonColors.borderColor else disabledButtonColors.borderColor
        ),
        contentPadding = PaddingValues(0.dp, 0.dp),
        content = {
            Box(
                modifier = Modifier
                    .background(
                        Brush.linearGradient(
                            if (enabled) enabledButtonColors.backgroundColor else disabledButtonColors.backgroundColor
                        ),
                        RoundedCornerShape(cornerRadius)
                    )
                    .fillMaxWidth(),
                contentAlignment = Alignment.Center,
                content = {
                    Text(
                        text = text,
                        color = if (enabled) enabledButtonColors.textColor else disabledButtonColors.textColor,
                        style = textStyle.copy(color = Color.Unspecified, background = Color.Transparent)
                    )
                }
            )
        }
    )
}
