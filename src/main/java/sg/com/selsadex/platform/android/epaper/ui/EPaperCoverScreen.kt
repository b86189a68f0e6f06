package sg.com.selsadex.platform.android.epaper.ui

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.widthIn
import androidx.compose.material3.HorizontalDivider
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import buttondata.defaultEPaperCoverButtonData
import calendarui.CalendarDefaults
import calendarui.CalendarTextStyles
import coverstyle.EPaperCoverDateFormats
import coverstyle.EPaperCoverDefaults
import coverstyle.EPaperCoverTextStyles
import kotlinx.collections.immutable.ImmutableList
import kotlinx.collections.immutable.persistentListOf
import model.EPaperButtonState
import model.EPaperCoverButtonData
import model.EPaperCoverData
import unnamed.CoverEvent
import unnamed.CoverImageInfo
import unnamed.EpaperUtils
import sg.com.selsadex.platform.android.commonutil.datetime.FormatPattern
import sg.com.selsadex.platform.android.commonutil.datetime.format
import sg.com.selsadex.platform.android.epaper.events.ContentCategory
import sg.com.selsadex.platform.android.epaper.events.ContentType
import sg.com.selsadex.platform.android.epaper.events.EventType
import sg.com.selsadex.platform.android.epaper.ui.component.EPaperCalendar
import sg.com.selsadex.platform.android.epaper.ui.component.CalendarColors
import sg.com.selsadex.platform.android.epaper.ui.component.EPaperCover
import sg.com.selsadex.platform.android.epaper.ui.component.EPaperCoverColors
import sg.com.selsadex.platform.android.epaper.ui.theme.EPaperColorScheme
import sg.com.selsadex.platform.android.epaper.ui.theme.EPaperTheme
import java.util.Date
import java.util.Locale
import java.util.TimeZone

/**
 * Renders the main EPaper Cover Screen, with the calendar at the top if enabled.
 * Pull down on the cover to refresh the cover data.
 *
 * @param calendarSelectedDate The selected date in the calendar.
 * @param ePaperCoverMap Mapping of date to the cover data of that date.
 * @param ePaperCoverDates Dates available for display in the calendar.
 * @param calendarNumOfRows Number of rows to show across the calendar.
 * @param isRefreshing True if refresh is in progress; otherwise, false.
 * @param isRefreshingEnabled True if pull down refresh is enabled; otherwise, false.
 * @param isNetworkAvailable True if network is available; otherwise, false.
 * @param showCalendar flag to show or hide calendar.
 * @param ePaperCoverCustomText Custom text string to display with the cover date.
 * @param ePaperCoverScreenColors Provides the colours for the cover screen.
 * @param ePaperCoverTextStyles Text styles of the cover.
 * @param ePaperCoverDateFormats Date formats for display.
 * @param calendarTextStyles Text styles of the calendar.
 * @param calendarColors Calendar colors based on [EPaperCalendarColors].
 * @param coverColors Colours of the cover.
 * @param refreshBoxColors Colours of the pull down refresh box.
 * @param buttonState State of the cover button.
 * @param ePaperCoverButtonData Button texts of the cover.
 * @param onDateSelected Triggered when a date in the calendar is selected.
 * @param onEvent Triggered to emit events for data analysis according to the given parameters.
 * @param ePaperClicked Triggered with the selected date when the ePaper cover is clicked.
 * @param onDateComponentClicked Triggered when the date component of the cover is clicked.
 * @param onRefresh Triggered when refresh is in progress.
 */
@Composable
fun EPaperCoverScreen(
    calendarSelectedDate: Date,
    ePaperCoverMap: Map<Date, CoverImageInfo>,
    modifier: Modifier = Modifier,
    ePaperCoverDates: ImmutableList<Date> = persistentListOf(),
    calendarNumOfRows: Int = 3,
    isNetworkAvailable: Boolean = true,
    isRefreshing: Boolean = false,
    isRefreshingEnabled: Boolean = true,
    showCalendar: Boolean = false,
    locale: Locale = Locale.ENGLISH,
    ePaperCoverCustomText: String = "",
    ePaperCoverScreenColors: EPaperCoverScreenColors = EPaperCoverScreenColors(),
    ePaperCoverTextStyles: EPaperCoverTextStyles = EPaperCoverDefaults.ePaperCoverTextStyles(),
    ePaperCoverDateFormats: EPaperCoverDateFormats = EPaperCoverDefaults.ePaperCoverDateFormats(locale),
    calendarTextStyles: CalendarTextStyles = CalendarDefaults.textStyles(),
    calendarColors: CalendarColors = CalendarColors(),
    coverColors: EPaperCoverColors = EPaperCoverColors(),
    refreshBoxColors: PullDownColors = PullDownColors(),
    buttonState: EPaperButtonState = EPaperButtonState.Default,
    ePaperCoverButtonData: EPaperCoverButtonData = defaultEPaperCoverButtonData(locale),
    ePaperClicked: (Date) -> Unit = {},
    onDateSelected: (Date) -> Unit = {},
    onEvent: (CoverEvent) -> Unit = {},
    onDateComponentClicked: () -> Unit = {},
    onRefresh: () -> Unit = {},
) {
    // The context is read here, during composition, because composition locals cannot be read from
    // the click lambda below, which runs later from an event. The lambda first calls ePaperClicked
    // and then reports the event. The published date is formatted as year-month-day in the
    // device's default time zone, the page number is always "1", and orientation is null whenever
    // getOrientation gives no value.
    val context = LocalContext.current
    // Opens the selected issue and reports the open event.
    val ePaperClickHandling = { eventType: EventType, publicationId: String? ->
        ePaperClicked(calendarSelectedDate)
        onEvent(
            CoverEvent(
                eventType,
                CoverEvent.Article(
                    pageId = "1",
                    puid = publicationId,
                    date = calendarSelectedDate.format(
                        FormatPattern.YearMonthDay,
                        TimeZone.getDefault(),
                    ),
                    type = ContentType.PDF_PORTAL.value,
                    category = ContentCategory.FREE.value,
                    leftMenu = EpaperUtils.getOrientation(context)?.value
                ),
            ),
        )
    }

    // The whole screen sits inside EPaperTheme so that EPaperThemeColors.current, used for the
    // background and divider below, resolves to this theme's colour scheme.
    EPaperTheme {
        Column(
            modifier = modifier
                .fillMaxSize()
                .background(color = EPaperTheme.colorScheme.coverBackgroundColor(ePaperCoverScreenColors)),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            // AnimatedVisibility animates the calendar in and out, and removes it from composition
            // once hidden.
            AnimatedVisibility(
                visible = showCalendar,
            ) {
                Column(
                    horizontalAlignment = Alignment.CenterHorizontally,
                ) {
                    // The width is capped at 375dp so the calendar does not stretch on wide
                    // screens. The enclosing Column centres it.
                    EPaperCalendar(
                        ePaperDates = ePaperCoverDates,
                        selectedDate = calendarSelectedDate,
                        modifier = Modifier
                            .widthIn(max = 375.dp),
                        numOfRows = calendarNumOfRows,
                        textStyles = calendarTextStyles,
                        colors = calendarColors,
                        onDateSelected = onDateSelected,
                        onEvent = onEvent
                    )
                    // The divider sits inside the animated block, so it appears and disappears
                    // together with the calendar.
                    HorizontalDivider(
                        modifier = Modifier.height(1.dp),
                        color = EPaperTheme.colorScheme.coverDividerColor(ePaperCoverScreenColors),
                    )
                }
            }
            // Only the cover is wrapped, so pulling down on the calendar does not trigger
            // onRefresh.
            EPaperPullDownRefreshBox(
                isRefreshing = isRefreshing,
                isRefreshingEnabled = isRefreshingEnabled,
                colors = refreshBoxColors,
                onRefresh = onRefresh
            ) {
                // Date and time come from the same selected Date, each formatted by its own
                // pattern from ePaperCoverDateFormats. The default formats follow the locale
                // parameter.
                val dateData = EPaperCoverData(
                    ePaperCoverDateFormats.dateFormat.format(calendarSelectedDate),
                    ePaperCoverDateFormats.timeFormat.format(calendarSelectedDate),
                    ePaperCoverCustomText,
                )
                // A date missing from ePaperCoverMap gives an empty image URL and an empty ePaper
                // id rather than null. The free and closed buttons share one handler, so both emit
                // the same kind of event, differing only in the event type and publication id
                // passed in.
                EPaperCover(
                    ePaperCoverMap[calendarSelectedDate]?.imageUri ?: "",
                    ePaperCoverMap[calendarSelectedDate]?.filePath ?: "",
                    dateData,
                    isNetworkAvailable = isNetworkAvailable,
                    locale = locale,
                    screenColors = ePaperCoverScreenColors,
                    colors = coverColors,
                    ePaperCoverButtonData = ePaperCoverButtonData,
                    textStyles = ePaperCoverTextStyles,
                    ePaperButtonClicked = ePaperClickHandling,
                    ePaperClicked = ePaperClickHandling,
                    onDateComponentClicked = onDateComponentClicked,
                    buttonState = buttonState
                )
            }
        }
    }
}

/**
 * color chooses between the divider colour and its alternate for this scheme. The delegated
 * value is read once and returned as a plain Color.
 */
fun EPaperColorScheme.coverDividerColor(colors: EPaperCoverScreenColors): Color {
    val color by color(colors.dividerColor, colors.dividerColorAlt)
    return color
}

/**
 * Same resolution as the divider colour, applied to the background colour and its alternate.
 */
fun EPaperColorScheme.coverBackgroundColor(colors: EPaperCoverScreenColors): Color {
    val color by color(colors.backgroundColor, colors.backgroundColorAlt)
    return color
}
