/*
 * Shows a full-width alert with an icon beside a title and a description, all drawn inside
 * EPaperTheme. The row's background comes from the alertBackground extension below, which hands
 * both background colors from AlertColors to the scheme's colorFor. Text, icon, styles and colors
 * all have defaults, so callers override only what they need.
 */
package sg.com.selsadex.platform.android.epaper.ui.component

import androidx.annotation.DrawableRes
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import designsystem.AlertStyleDefaults
import designsystem.AlertTextStyles
import sg.com.selsadex.platform.android.epaper.ui.R
import sg.com.selsadex.platform.android.epaper.ui.theme.EPaperColorScheme
import sg.com.selsadex.platform.android.epaper.ui.theme.EPaperTheme

/**
 * The title and description defaults call stringResource, so they resolve in the caller's
 * composition.
 */
@Composable
fun NoInternetConnectionAlert(
    modifier: Modifier = Modifier,
    colors: AlertColors = AlertColors(),
    textStyles: AlertTextStyles = AlertStyleDefaults.defaults(),
    title: String = stringResource(R.string.epaper_no_internet_title),
    description: String = stringResource(R.string.epaper_no_internet_description),
    @DrawableRes icon: Int = R.drawable.ic_status_error,
) = EPaperTheme {
    Column {
        // The caller's modifier comes before background, so any padding it carries lies outside
        // the colored area, while the fixed 16 dp vertical and 36 dp horizontal padding lies
        // inside it.
        Row(
            modifier = modifier
                .background(color = EPaperTheme.colorScheme.alertBackground(colors))
                .fillMaxWidth()
                .padding(vertical = 16.dp, horizontal = 36.dp)
        ) {
            // A null contentDescription leaves the icon unlabelled for accessibility services, so
            // the text carries the message.
            Image(painter = painterResource(id = icon), contentDescription = null)
            Column(modifier = Modifier.padding(start = 8.dp)) {
                Text(
                    text = title,
                    style = textStyles.title
                )
                Text(
                    text = description,
                    modifier = Modifier.padding(top = 8.dp),
                    style = textStyles.description
                )
            }
        }
    }
}

// Resolves the alert background from the scheme using both configured colors.
fun EPaperColorScheme.alertBackground(colors: AlertColors): Color {
    // The by delegation reads the color through the getValue of whatever colorFor returns.
    val color by colorFor(colors.background, colors.darkBackground)
    return color
}
