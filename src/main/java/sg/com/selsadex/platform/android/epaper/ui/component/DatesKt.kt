/*
 * Draws a grid of week rows that ends with the week containing today, where dates with e-paper
 * data can be tapped and the selected date is drawn on a circle. Dates finds the grid's first
 * Sunday with startOfCalendarGrid, expands it into a flat list of days with buildCalendarDays, and
 * then emits one CalendarDay row per week. Each row reads its seven cells from that shared list at
 * offset rowIndex times seven. A tap passes the date to onDateSelected first and then sends a
 * CALENDAR_DATE_SELECTED CoverEvent. Cell colours come from DatesColors through the
 * EPaperColorScheme extension functions.
 */
package sg.com.selsadex.platform.android.epaper.ui.component

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import calendarui.CalendarDefaults
import kotlinx.collections.immutable.ImmutableList
import kotlinx.collections.immutable.toImmutableList
import sg.com.selsadex.platform.android.commonutil.datetime.FormatPattern
import sg.com.selsadex.platform.android.commonutil.datetime.isSameDay
import sg.com.selsadex.platform.android.commonutil.datetime.toFormattedString
import sg.com.selsadex.platform.android.epaper.events.ContentCategory
import sg.com.selsadex.platform.android.epaper.events.ContentType
import sg.com.selsadex.platform.android.epaper.events.EventType
import sg.com.selsadex.platform.android.epaper.ui.theme.EPaperColorScheme
import sg.com.selsadex.platform.android.epaper.ui.theme.EPaperTheme
import unnamed.CoverEvent
import unnamed.EpaperUtils
import java.time.DayOfWeek
import java.util.Calendar

/**
 * Shows numOfRows week rows, with today in the last row, and marks each day against ePaperData and
 * selectedDate.
 */
@Composable
public fun Dates(
    numOfRows: Int,
    ePaperData: ImmutableList<Calendar>,
    selectedDate: Calendar,
    modifier: Modifier = Modifier,
    today: Calendar = Calendar.getInstance().apply {
        // The default today is cut to midnight, and every grid day is cloned from it, so every
        // cell keeps this time of day.
        this[Calendar.HOUR_OF_DAY] = 0
        this[Calendar.MINUTE] = 0
        this[Calendar.SECOND] = 0
        this[Calendar.MILLISECOND] = 0
    },
    datesTextStyle: TextStyle = CalendarDefaults.textStyles().dateTextStyle,
    colors: DatesColors = DatesColors(),
    onDateSelected: (Calendar) -> Unit = {},
    onEvent: (CoverEvent) -> Unit = {},
) {
    // The context is read here, in composable scope, because the click lambda below cannot read
    // LocalContext itself.
    val context = LocalContext.current
    // No remember is used, so the list is rebuilt on each recomposition from the current today and
    // numOfRows.
    val calendarList = buildCalendarDays(
        startOfCalendarGrid(today, numOfRows),
        numOfRows
    )
    // With numOfRows of zero, repeat emits nothing and the calendar list is empty, so only the
    // empty column is shown.
    Column(
        modifier = modifier.background(EPaperTheme.colorScheme.background),
        verticalArrangement = Arrangement.spacedBy(4.dp),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // Each row receives the full calendarList and picks its own seven days from it.
        repeat(numOfRows) { rowIndex ->
            CalendarDay(
                rowIndex = rowIndex,
                datesTextStyle = datesTextStyle,
                ePaperData = ePaperData,
                selectedDateBackgroundColor = EPaperTheme.colorScheme.selectedDateBackgroundColor(colors),
                datesWithDataColor = EPaperTheme.colorScheme.datesWithDataColor(colors),
                datesWithoutDataColor = EPaperTheme.colorScheme.datesWithoutDataColor(colors),
                selectedDateTextColor = EPaperTheme.colorScheme.selectedDateTextColor(colors),
                selectedDate = selectedDate,
                calendarDays = calendarList,
                onDateSelected = {
                    onDateSelected(it)
                    onEvent(
                        CoverEvent(
                            eventType = EventType.CALENDAR_DATE_SELECTED,
                            article = CoverEvent.Article(
                                date = it.toFormattedString(FormatPattern.YearMonthDay),
                                type = ContentType.PDF_PORTAL.value,
                                category = ContentCategory.FREE.value,
                                leftMenu = EpaperUtils.getOrientation(context)?.value,
                            )
                        )
                    )
                },
                modifier = Modifier.fillMaxWidth()
            )
        }
    }
}

/**
 * Draws one week of seven equal-width square cells, taken from calendarDays at the slice given by
 * rowIndex.
 */
@Composable
fun CalendarDay(
    rowIndex: Int,
    datesTextStyle: TextStyle,
    ePaperData: ImmutableList<Calendar>,
    selectedDateBackgroundColor: Color,
    datesWithDataColor: Color,
    datesWithoutDataColor: Color,
    selectedDateTextColor: Color,
    selectedDate: Calendar,
    calendarDays: ImmutableList<Calendar>,
    onDateSelected: (Calendar) -> Unit,
    modifier: Modifier = Modifier
) {
    Row(
        verticalAlignment = Alignment.CenterVertically,
        modifier = modifier
    ) {
        // DayOfWeek.values().size is 7, so a row always has seven cells.
        repeat(DayOfWeek.values().size) { i ->
            val date = calendarDays[rowIndex * DayOfWeek.values().size + i]
            // This scans ePaperData in a line for every cell, so each row costs seven times the
            // list size.
            val hasData = ePaperData.any { date.isSameDay(it) }

            // The selected date is highlighted; other dates with data can be selected.
            val boxModifier = Modifier
                .weight(1f)
                .aspectRatio(1f)
                .padding(4.dp)
                .let {
                    // A selected date with data gets the circle and is not clickable. A selected
                    // date without data gets neither the circle nor a click handler.
                    if (hasData && date.isSameDay(selectedDate)) {
                        it.background(selectedDateBackgroundColor, CircleShape)
                    } else if (hasData) {
                        it.clickable(onClick = { onDateSelected(date) })
                    } else {
                        it
                    }
                }

            Box(
                contentAlignment = Alignment.Center,
                modifier = boxModifier
            ) {
                // The label is only the day of the month, so days from different months that share
                // a number look alike in the grid.
                Text(
                    text = date[Calendar.DAY_OF_MONTH].toString(),
                    modifier = Modifier,
                    textAlign = TextAlign.Center,
                    style = datesTextStyle,
                    color = getTextColorBasedOnDate(
                        date,
                        selectedDate,
                        ePaperData,
                        datesWithoutDataColor,
                        datesWithDataColor,
                        selectedDateTextColor
                    )
                )
            }
        }
    }
}

/** Builds a 7-column weekday grid for the [numberOfRows] weeks anchored at [startFrom]. */
private fun buildCalendarDays(startFrom: Calendar, numberOfRows: Int): ImmutableList<Calendar> {
    // The list holds numberOfRows times 7 entries, starting at startFrom and running one day
    // apart.
    val calendarDays = mutableListOf<Calendar>()
    // Cloning keeps the caller's startFrom unchanged while copyFrom is moved forward.
    val copyFrom = startFrom.clone() as Calendar
    repeat(numberOfRows * DayOfWeek.values().size) {
        // Each entry is its own clone, so a later add on copyFrom does not shift days already
        // stored.
        calendarDays.add(copyFrom.clone() as Calendar)
        copyFrom.add(Calendar.DAY_OF_MONTH, 1)
    }
    return calendarDays.toImmutableList()
}

/**
 * Aligns [today] backward to the first day of the [numberOfRows] row window ending at today's
 * row.
 */
private fun startOfCalendarGrid(today: Calendar, numberOfRows: Int): Calendar {
    // Roll back to show "numberOfRows" rows with today in the last row, starting on a Sunday
    val copy = today.clone() as Calendar
    // For example, with 3 rows and today on a Wednesday, this steps back 14 days to a Wednesday.
    // The loop below then steps back 3 more days to a Sunday, so the 21 days run to the Saturday
    // of today's week.
    copy.add(Calendar.DAY_OF_MONTH, -((numberOfRows - 1) * DayOfWeek.values().size))
    // The loop runs at most six times. It does not run when the date after stepping back is
    // already a Sunday.
    while (copy[Calendar.DAY_OF_WEEK] != Calendar.SUNDAY) {
        copy.add(Calendar.DAY_OF_MONTH, -1)
    }
    return copy
}

/**
 * Repeats CalendarDay's checks, so the text colour always matches the cell's state.
 */
@Composable
private fun getTextColorBasedOnDate(
    date: Calendar,
    selectedDate: Calendar,
    ePaperData: ImmutableList<Calendar>,
    dateHasNoDataTextColor: Color,
    dateHasDataTextColor: Color,
    selectedDateTextColor: Color
): Color {
    // The selected-text colour is used only when the selected date also has data. Otherwise it
    // falls back to the with-data or no-data colour.
    val color = if (ePaperData.any { it.isSameDay(date) }) {
        if (date.isSameDay(selectedDate)) {
            selectedDateTextColor
        } else {
            dateHasDataTextColor
        }
    } else {
        dateHasNoDataTextColor
    }
    return color
}

/**
 * Passes the selected-background colour and alpha from DatesColors to the scheme's color function
 * and returns the value property of the result.
 */
fun EPaperColorScheme.selectedDateBackgroundColor(colors: DatesColors): Color {
    return color(
        colors.selectedBackgroundColor,
        colors.selectedBackgroundAlpha
    ).value
}

/**
 * Works the same way for the text colour of the selected date.
 */
fun EPaperColorScheme.selectedDateTextColor(colors: DatesColors): Color {
    return color(colors.selectedTextColor, colors.selectedTextAlpha).value
}

/**
 * Works the same way for dates with data that are not selected.
 */
fun EPaperColorScheme.datesWithDataColor(colors: DatesColors): Color {
    return color(colors.withDataColor, colors.withDataAlpha).value
}

/**
 * Works the same way for dates without data.
 */
fun EPaperColorScheme.datesWithoutDataColor(colors: DatesColors): Color {
    return color(colors.withoutDataColor, colors.withoutDataAlpha).value
}
