/*
 * Builds the e-paper calendar as a padded, full-width column with the weekday header row above the
 * Dates grid. Callers give java.util.Date values, but Dates works with Calendar. So the issue
 * dates and the selected date are converted with toCalendar on the way in. A picked Calendar is
 * turned back into a Date with toDate before onDateSelected is called. Events from the grid go to
 * onEvent unchanged. Row count, text styles and colors are passed down to both children.
 */
package sg.com.selsadex.platform.android.epaper.ui.component

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import calendarui.CalendarDefaults
import calendarui.CalendarTextStyles

import kotlinx.collections.immutable.ImmutableList
import kotlinx.collections.immutable.toImmutableList
import unnamed.CoverEvent

import java.util.Calendar
import java.util.Date

import sg.com.selsadex.platform.android.commonutil.datetime.toCalendar
import sg.com.selsadex.platform.android.commonutil.datetime.toDate

@Composable
fun EPaperCalendar(
    ePaperDates: ImmutableList<Date>,
    selectedDate: Date,
    modifier: Modifier = Modifier,
    numOfRows: Int = 3,
    textStyles: CalendarTextStyles = CalendarDefaults.textStyles(),
    colors: CalendarColors = CalendarColors(),
    onDateSelected: (Date) -> Unit = {},
    onEvent: (CoverEvent) -> Unit = {}
) {
    Column(
        modifier = modifier
            .padding(16.dp)
            .fillMaxWidth()
    ) {
        // Receives only the header part of textStyles and colors; the date part goes to Dates.
        DayOfWeekHeaders(
            modifier = Modifier,
            style = textStyles.dayOfWeekHeaderStyle,
            colors = colors.headerColors
        )
        // ePaperDates is converted again on every recomposition; the Calendar list it yields keeps
        // the input order.
        Dates(
            numOfRows = numOfRows,
            ePaperData = ePaperDates.toCalendars(),
            datesTextStyle = textStyles.dateTextStyle,
            colors = colors.dateColors,
            selectedDate = selectedDate.toCalendar(),
            modifier = Modifier,
            onDateSelected = { onDateSelected(it.toDate()) },
            onEvent = onEvent
        )
    }
}

/**
 * Each Date is converted with toCalendar.
 */
fun ImmutableList<Date>.toCalendars(): ImmutableList<Calendar> = map { it.toCalendar() }.toImmutableList()
