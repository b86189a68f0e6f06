/*
 * Draws one row of seven single-letter weekday headers, Sunday first, in English whatever the
 * device locale. Each letter comes from formatting a Calendar set to that weekday and keeping only
 * the first character. The text color comes from headerTextColor, which passes the header color
 * pair from DayOfWeekHeaderColors to the scheme's color helper.
 */
package sg.com.selsadex.platform.android.epaper.ui.component

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp

import calendarui.CalendarDefaults

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

import sg.com.selsadex.platform.android.epaper.ui.theme.EPaperColorScheme
import sg.com.selsadex.platform.android.epaper.ui.theme.EPaperTheme

@Composable
internal fun DayOfWeekHeaders(
    modifier: Modifier = Modifier,
    style: TextStyle = CalendarDefaults.textStyles().dayOfWeekHeaderStyle,
    colors: DayOfWeekHeaderColors = DayOfWeekHeaderColors()
) {
    // "EEE" with Locale.ENGLISH gives short names such as "Sun" or "Thu", so the letters do not
    // follow the device language.
    val sdf = SimpleDateFormat("EEE", Locale.ENGLISH)
    Row(
        modifier = modifier.background(EPaperTheme.colorScheme.background),
        horizontalArrangement = Arrangement.SpaceAround
    ) {
        // Calendar.DAY_OF_WEEK runs from SUNDAY (1) to SATURDAY (7)
        for (i in 1..7) {
            // Only the weekday matters here; setting DAY_OF_WEEK moves the current date within its
            // week, and formatting reads only that weekday.
            val calendar = Calendar.getInstance()
            calendar[Calendar.DAY_OF_WEEK] = i
            // For example, i = 1 gives "Sun" and then "S". Tuesday and Thursday both show "T", and
            // Saturday and Sunday both show "S".
            val dayName = sdf.format(calendar.time).first().toString()
            // weight(1f) gives all seven cells equal width, so each letter lines up over its
            // column in the date grid below.
            Text(
                text = dayName,
                modifier = Modifier
                    .weight(1f)
                    .padding(4.dp),
                style = style.copy(
                    color = EPaperTheme.colorScheme.headerTextColor(colors)
                ),
                textAlign = TextAlign.Center
            )
        }
    }
}

/**
 * Passes both the normal and the disabled header text colors to the scheme's color function and
 * returns the Color its delegate yields.
 */
fun EPaperColorScheme.headerTextColor(colors: DayOfWeekHeaderColors): Color {
    val textColor by color(colors.dayOfWeekHeaderTextColor, colors.dayOfWeekHeaderDisabledTextColor)
    return textColor
}
