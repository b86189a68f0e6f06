/*
 * Builds a white header for shared e-paper content. It stacks a logo row, a divider, a caption and
 * a second divider in one Column. After every text layout, the caption's line count goes to the
 * caller through onDateHeaderLineCountChange. A parent can use it to react to how many lines the
 * text wraps onto.
 */
package sg.com.selsadex.platform.android.epaper.ui.component

import androidx.annotation.DrawableRes
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import sg.com.selsadex.platform.android.epaper.ui.Drawables
import sg.com.selsadex.platform.android.epaper.ui.EPaperStrings

/**
 * The text default is resolved from string resources during composition. A null textStyle falls
 * back to an empty TextStyle below.
 */
@Composable
fun EPaperShareHeader(
    modifier: Modifier = Modifier,
    text: String = stringResource(EPaperStrings.epaper_header_text_default),
    textStyle: TextStyle? = null,
    onDateHeaderLineCountChange: (Int) -> Unit = {},
    @DrawableRes logo: Int = Drawables.ic_epaper_share_logo,
) {
    Column(
        modifier = modifier
            .wrapContentHeight()
            .background(color = Color.White),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // The Row has no width modifier, so it wraps the logo tightly. The Column's
        // CenterHorizontally alignment therefore centres the logo, whatever the Row's Start
        // arrangement says.
        Row(
            verticalAlignment = Alignment.Top,
            horizontalArrangement = Arrangement.Start,
        ) {
            // ContentScale.Fit scales the logo to 12dp tall and keeps its aspect ratio. With 10dp
            // padding on each side, the logo row is 32dp tall.
            Image(
                painter = painterResource(id = logo),
                contentDescription = null,
                modifier = Modifier
                    .padding(10.dp)
                    .height(12.dp),
                contentScale = ContentScale.Fit
            )
        }

        HorizontalDivider()

        // The explicit fontSize, fontWeight and textAlign take precedence over the same attributes
        // in the supplied style. onTextLayout can run on every relayout, so the callback may
        // receive the same line count more than once.
        Text(
            text = text,
            modifier = Modifier.padding(8.dp),
            fontSize = 10.sp,
            fontWeight = FontWeight.Normal,
            textAlign = TextAlign.Start,
            onTextLayout = {
                onDateHeaderLineCountChange.invoke(it.lineCount)
            },
            style = textStyle ?: TextStyle()
        )

        // A second divider closes the header below the caption.
        HorizontalDivider()
    }
}
