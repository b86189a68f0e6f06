package sg.com.selsadex.platform.android.iaplinker.ui.screen

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalInspectionMode
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow

/**
 * Renders a [Text] composable that adapts its [TextAlign]
 * based on the number of text lines reported after layout.
 *
 * [textAlignFunction] picks the alignment from the line count; by default the
 * alignment switches once the text reaches three lines. In inspection mode
 * [previewTextAlign] is used instead.
 */
@Composable
fun AdaptiveAlignedText(
    text: AnnotatedString,
    style: TextStyle,
    maxLines: Int,
    overflow: TextOverflow,
    modifier: Modifier = Modifier,
    textAlignFunction: (Int) -> TextAlign = { lineCount ->
        if (lineCount >= 3) TextAlign.Companion.f() else TextAlign.Companion.a()
    },
    previewTextAlign: TextAlign = TextAlign.Companion.f()
) {
    // Starts at 0, so the first frame is aligned as for zero lines. After the first layout reports
    // the real count, the state change recomposes with the matching alignment.
    var lineCount by remember { mutableIntStateOf(0) }
    // In inspection mode the alignment is fixed to previewTextAlign and the measured line count is
    // ignored.
    val textAlign = if (LocalInspectionMode.current) previewTextAlign else
        textAlignFunction(lineCount)

    // Writing lineCount from onTextLayout triggers a second composition whenever the count
    // changes.
    Text(
        text = text,
        style = style,
        modifier = modifier,
        textAlign = textAlign,
        maxLines = maxLines,
        overflow = overflow,
        onTextLayout = { result ->
            lineCount = result.lineCount
        }
    )
}
