package sg.com.selsadex.platform.android.epaper.ui.component

import androidx.compose.ui.graphics.Color

/** Colours of the e-paper calendar, each given for the light and the dark theme. */
data class CalendarColors(
    val headerColors: DayOfWeekHeaderColors = DayOfWeekHeaderColors(),
    val dateColors: DatesColors = DatesColors(),
)

data class DayOfWeekHeaderColors(
    val dayOfWeekHeaderTextColor: Color = Color(0xFF5C5C5C),
    val dayOfWeekHeaderDisabledTextColor: Color = Color(0xFFB0B0B0),
)

data class DatesColors(
    val selectedBackgroundColor: Color = Color(0xFF0B3B8C),
    val selectedBackgroundAlpha: Color = Color(0xFF8FB3F0),
    val selectedTextColor: Color = Color.White,
    val selectedTextAlpha: Color = Color.Black,
    val withDataColor: Color = Color.Black,
    val withDataAlpha: Color = Color.White,
    val withoutDataColor: Color = Color(0xFFBDBDBD),
    val withoutDataAlpha: Color = Color(0xFF5C5C5C),
)
