package calendarui

import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp

/** Text styles of the e-paper calendar: the weekday initials and the day numbers. */
data class CalendarTextStyles(
    val dayOfWeekHeaderStyle: TextStyle,
    val dateTextStyle: TextStyle,
)

object CalendarDefaults {
    fun textStyles(
        dayOfWeekHeaderStyle: TextStyle = TextStyle(fontSize = 12.sp, fontWeight = FontWeight.SemiBold),
        dateTextStyle: TextStyle = TextStyle(fontSize = 14.sp),
    ) = CalendarTextStyles(dayOfWeekHeaderStyle, dateTextStyle)
}
