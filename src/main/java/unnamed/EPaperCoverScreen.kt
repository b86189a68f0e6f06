/*
 * Builds the e-paper cover screen in Compose. It stacks an optional animated upper cover with a
 * divider above a pull-refresh box that holds the header, the cover image and the action buttons.
 * The edition date drives everything shown: it is formatted into the title and date text, and it
 * is the key into datesToImagePath for the image URI and file path. Cover-image and action-button
 * clicks share one remembered handler. That handler calls onCoverClicked with the edition date,
 * then builds an EventMessage and emits it through eventOut. Colours come from the theme palette,
 * picked from the scheme's light and dark pair.
 */
package unnamed

import android.content.Context

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.widthIn
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp

import java.util.Date
import java.util.Locale
import java.util.TimeZone

import sg.com.selsadex.platform.android.commonutil.datetime.FormatPattern
import sg.com.selsadex.platform.android.commonutil.datetime.format
import sg.com.selsadex.platform.android.epaper.events.ClickLabel
import sg.com.selsadex.platform.android.epaper.events.ContentCategory
import sg.com.selsadex.platform.android.epaper.events.ContentType
import sg.com.selsadex.platform.android.epaper.events.EventType

/**
 * Public entry point that wraps the private content in EPaperTheme and passes most parameters
 * straight through. The only derived value is the shared click handler. Every callback defaults to
 * a no-op, so an unset callback makes that interaction do nothing.
 */
@Composable
fun EPaperCoverScreen(
    editionDate: Date,
    datesToImagePath: DateCountMap,
    modifier: Modifier = Modifier,
    editionSource: EditionSource = defaultEditionSource(),
    modeEndTimeHour: Int = 3,
    isPullRefreshEnabled: Boolean = true,
    showPullUpRefresh: Boolean = false,
    showPullDownRefresh: Boolean = true,
    refreshCompletedSuccessfully: Boolean = false,
    isCoverVisible: Boolean = false,
    language: Locale = Locale.ENGLISH,
    userId: String = "",
    colors: CoverColorScheme = CoverColorScheme(),
    textStyles: CoverTextStyles = CoverDefaults.textStyles(),
    dateFormats: CoverDateFormats = CoverDefaults.dateFormats(language),
    imageSpec: CoverImageSpec = CoverImageDefaults.imageSpec(),
    layout: CoverLayoutState = CoverLayoutState(),
    shapes: CoverShapeSpec = CoverShapeSpec(),
    pullRefreshColors: PullRefreshColors = PullRefreshColors(),
    sectionSpec: CoverSectionSpec = CoverSectionSpec.Default,
    actions: CoverActions = defaultEPaperCoverButtonData(language),
    onCoverClicked: (Date) -> Unit = ::ignoreDate,
    onEditionDateChanged: (Date) -> Unit = ::ignoreDateChange,
    eventOut: (EventMessage) -> Unit = ::ignoreEventData,
    onPullUpRefresh: () -> Unit = ::noOpAction,
    onPullDownRefresh: () -> Unit = ::noOpSecondaryAction,
) {
    // Read here because trackCoverEvent needs a Context for the device orientation. It is also a
    // remember key, so the handler is rebuilt if the context changes.
    val context = LocalContext.current

    // Click handler that reports the cover event for the current date
    val onEvent = remember(onCoverClicked, editionDate, eventOut, context) {
        { eventType: EventType, buttonLabel: String ->
            trackCoverEvent(
                onCoverClicked,
                editionDate,
                eventOut,
                context,
                eventType,
                buttonLabel,
            )
        }
    }

    // Main composable content
    EPaperTheme {
        // Every argument is passed through unchanged except onEvent, which is the remembered
        // handler built above.
        EPaperCoverContent(
            modifier = modifier,
            colors = colors,
            isCoverVisible = isCoverVisible,
            showPullUpRefresh = showPullUpRefresh,
            showPullDownRefresh = showPullDownRefresh,
            pullRefreshColors = pullRefreshColors,
            onPullDownRefresh = onPullDownRefresh,
            editionSource = editionSource,
            editionDate = editionDate,
            modeEndTimeHour = modeEndTimeHour,
            imageSpec = imageSpec,
            layout = layout,
            onEditionDateChanged = onEditionDateChanged,
            eventOut = eventOut,
            dateFormats = dateFormats,
            userId = userId,
            datesToImagePath = datesToImagePath,
            isPullRefreshEnabled = isPullRefreshEnabled,
            refreshCompletedSuccessfully = refreshCompletedSuccessfully,
            shapes = shapes,
            actions = actions,
            textStyles = textStyles,
            onEvent = onEvent,
            onPullUpRefresh = onPullUpRefresh,
            sectionSpec = sectionSpec,
        )
    }
}

//region Implementation of [EPaperCoverScreen]
@Composable
private fun EPaperCoverContent(
    modifier: Modifier,
    colors: CoverColorScheme,
    isCoverVisible: Boolean,
    showPullUpRefresh: Boolean,
    showPullDownRefresh: Boolean,
    pullRefreshColors: PullRefreshColors,
    onPullDownRefresh: () -> Unit,
    editionSource: EditionSource,
    editionDate: Date,
    modeEndTimeHour: Int,
    imageSpec: CoverImageSpec,
    layout: CoverLayoutState,
    onEditionDateChanged: (Date) -> Unit,
    eventOut: (EventMessage) -> Unit,
    dateFormats: CoverDateFormats,
    userId: String,
    datesToImagePath: DateCountMap,
    isPullRefreshEnabled: Boolean,
    refreshCompletedSuccessfully: Boolean,
    shapes: CoverShapeSpec,
    actions: CoverActions,
    textStyles: CoverTextStyles,
    onEvent: (EventType, String) -> Unit,
    onPullUpRefresh: () -> Unit,
    sectionSpec: CoverSectionSpec,
) {
    // Fills the whole screen and centres its children horizontally, with the background resolved
    // from the palette on each composition.
    Column(
        modifier = modifier
            .fillMaxSize()
            .background(getBackgroundColor(ThemeColors.palette, colors)),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // Hides the upper cover when isCoverVisible is false, which is the default, and animates
        // it in and out. The pull-refresh section below is composed either way.
        AnimatedVisibility(isCoverVisible) {
            // UPPER SECTION: Render cover using EpaperCover
            coverSection(
                editionSource = editionSource,
                editionDate = editionDate,
                modeEndTimeHour = modeEndTimeHour,
                imageSpec = imageSpec,
                layout = layout,
                onEditionDateChanged = onEditionDateChanged,
                eventOut = eventOut,
                colors = colors
            )
        }

        // LOWER SECTION: Always renders [PullDownRefreshBox] for cover details
        PullDownRefreshBox(
            showPullUpRefresh = showPullUpRefresh,
            showPullDownRefresh = showPullDownRefresh,
            pullRefreshColors = pullRefreshColors,
            onPullDownRefresh = onPullDownRefresh,
        )
        {
            // Given onEvent rather than the raw callbacks, so cover and button clicks reach
            // trackCoverEvent.
            coverDetails(
                dateFormats = dateFormats,
                editionDate = editionDate,
                userId = userId,
                datesToImagePath = datesToImagePath,
                isPullRefreshEnabled = isPullRefreshEnabled,
                refreshCompletedSuccessfully = refreshCompletedSuccessfully,
                colors = colors,
                shapes = shapes,
                actions = actions,
                textStyles = textStyles,
                onEvent = onEvent,
                onPullUpRefresh = onPullUpRefresh,
                sectionSpec = sectionSpec,
            )
        }
    }
}

/**
 * Upper part of the screen: the cover, with a 1dp divider under it whose colour matches the
 * resolved text colour.
 */
@Composable
private fun coverSection(
    editionSource: EditionSource,
    editionDate: Date,
    modeEndTimeHour: Int,
    imageSpec: CoverImageSpec,
    layout: CoverLayoutState,
    onEditionDateChanged: (Date) -> Unit,
    eventOut: (EventMessage) -> Unit,
    colors: CoverColorScheme,
) {
    Column(
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // Caps the cover at 375dp wide, and the parent column centres it, so on wider screens it
        // does not stretch edge to edge.
        EpaperCover(
            editionSource = editionSource,
            editionDate = editionDate,
            modifier = Modifier
                .widthIn(max = 375.dp),
            modeEndTimeHour = modeEndTimeHour,
            imageSpec = imageSpec,
            layout = layout,
            onEditionDateChanged = onEditionDateChanged,
            eventOut = eventOut,
        )

        // Cover divider at the bottom boundary
        CoverDivider(
            modifier = Modifier.height(1.dp),
            dividerColor = getTextColor(ThemeColors.palette, colors),
        )
    }
}

/**
 * Builds the header text, looks up the image location for the edition date and hands both to
 * EPaperCover. The same onEvent handler serves both image and button clicks. The logout click is
 * wired to onPullUpRefresh.
 */
@Composable
private fun coverDetails(
    dateFormats: CoverDateFormats,
    editionDate: Date,
    userId: String,
    datesToImagePath: DateCountMap,
    isPullRefreshEnabled: Boolean,
    refreshCompletedSuccessfully: Boolean,
    colors: CoverColorScheme,
    shapes: CoverShapeSpec,
    actions: CoverActions,
    textStyles: CoverTextStyles,
    onEvent: (EventType, String) -> Unit,
    onPullUpRefresh: () -> Unit,
    sectionSpec: CoverSectionSpec,
) {
    // Title and date are two formats of the same editionDate. The subtitle is userId, which is
    // empty when the caller passes nothing.
    val header = CoverHeader(
        titleText = dateFormats.titleFormat.format(editionDate),
        dateText = dateFormats.dateFormat.format(editionDate),
        subTitleText = userId,
    )

    // When datesToImagePath has no entry for editionDate, or the entry's field is null, orEmpty
    // falls back to an empty string.
    val imageUri = datesToImagePath[editionDate]?.imageUri.orEmpty()
    // Second lookup with the same key, so filePath and imageUri always come from the same entry or
    // are both empty when there is none.
    val filePath = datesToImagePath[editionDate]?.filePath.orEmpty()

    EPaperCover(
        imageUri = imageUri,
        filePath = filePath,
        coverHeader = header,
        isPullRefreshEnabled = isPullRefreshEnabled,
        refreshCompletedSuccessfully = refreshCompletedSuccessfully,
        colors = colors,
        shapes = shapes,
        actions = actions,
        textStyles = textStyles,
        onCoverImageClicked = onEvent,
        onActionButtonClicked = onEvent,
        onLogoutClicked = onPullUpRefresh,
        sectionSpec = sectionSpec,
    )
}
//endregion

//region helper methods
private fun ignoreDate(date: Date) {}

private fun ignoreDateChange(date: Date) {}

private fun ignoreEventData(event: EventMessage) {}

/**
 * Default for onPullUpRefresh, which coverDetails also uses as the logout action.
 * noOpSecondaryAction below is the pull-down default.
 */
private fun noOpAction() {}

private fun noOpSecondaryAction() {}

/**
 * Runs on each cover-image or action-button click. It calls onCoverClicked first, then packs the
 * edition date, fixed content fields, device orientation and a click label into an EventMessage
 * for eventOut.
 */
private fun trackCoverEvent(
    onCoverClicked: (Date) -> Unit,
    editionDate: Date,
    eventOut: (EventMessage) -> Unit,
    context: Context,
    eventType: EventType,
    buttonLabel: String,
) {
    // Called for every event type, so onCoverClicked also fires when an action button is pressed,
    // not only the image.
    onCoverClicked(editionDate)
    // Picks the label from the event type. A cover click uses the fixed ClickLabel constant, a
    // button click uses the label it was given, and any other type gets an empty string. Example:
    // COVER_BUTTON_CLICKED with buttonLabel "Read" gives clickLabel "Read".
    val clickLabel = when (eventType) {
        EventType.EPAPER_COVER_CLICKED -> ClickLabel.EPAPER_COVER_CLICKED.value
        EventType.COVER_BUTTON_CLICKED -> buttonLabel
        else -> ""
    }

    // snsDate is formatted year-month-day in the device's default time zone. The same Date near
    // midnight can therefore report different days on devices in different zones.
    // deviceOrientation is null whenever getOrientation returns null.
    val data = EventData(
        snsDate = editionDate.format(
            FormatPattern.YearMonthDay,
            TimeZone.getDefault(),
        ),
        contentType = ContentType.PDF_PORTAL.value,
        contentCategory = ContentCategory.FREE.value,
        isAccelerateEnabled = "1",
        deviceOrientation = getOrientation(context)?.value,
        clickLabel = clickLabel,
    )

    val eventMessage = EventMessage(
        eventType = eventType,
        eventData = data,
    )
    // Emitted last, after onCoverClicked has already run. With the default eventOut the message is
    // dropped.
    eventOut(eventMessage)
}

/**
 * Passes the scheme's light and dark text colours to the palette, which resolves them to one
 * Color.
 */
fun getTextColor(palette: ThemePalette, colors: CoverColorScheme): Color {
    // resolveColor's result is read through property delegation. The value at the moment of the
    // call is returned, not a live reference.
    val textColor by palette.resolveColor(colors.textColorLight, colors.textColorDark)
    return textColor
}

/**
 * Same resolution as getTextColor, but for the background pair. The content column uses it for the
 * screen's background.
 */
fun getBackgroundColor(palette: ThemePalette, colors: CoverColorScheme): Color {
    val backgroundColor by palette.resolveColor(colors.backgroundColorLight, colors.backgroundColorDark)
    return backgroundColor
}
//endregion
