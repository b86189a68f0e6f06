/*
 * Builds the e-paper home screen in Compose and bridges view model state and plugin-wide flows
 * into a cover screen, a tile view and an app bar. EpaperMainScreen collects the view model's
 * state, the issue download states and two companion flows of EpaperPlugin. It turns their changes
 * into view model calls through LaunchedEffect blocks and a lifecycle observer. Fetch errors
 * become a code: 401 or 403 while the loading flag is set opens a subscription dialog, gated by
 * rememberCanShowDialogs, and other errors reset state. The private helpers at the end turn cover
 * taps, date picks and cover events into view model calls.
 */
@file:JvmName("EpaperMainScreenKt")

package com.selsadex.epaper.ui

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.compose.LocalLifecycleOwner
import com.selsadex.epaper.EpaperPlugin
import com.selsadex.epaper.R
import com.selsadex.epaper.viewmodel.FlutterEpaperViewModel
import kotlinx.collections.immutable.ImmutableMap
import kotlinx.collections.immutable.persistentMapOf
import kotlinx.collections.immutable.toImmutableList
import kotlinx.collections.immutable.toImmutableMap
import androidx.activity.ComponentActivity
import buttondata.defaultEPaperCoverButtonData
import coverstyle.EPaperCoverDefaults
import model.EPaperButtonState
import sg.com.selsadex.platform.android.epaper.IssueState
import sg.com.selsadex.platform.android.epaper.PaperBoy
import sg.com.selsadex.platform.android.epaper.PaperBoyDownloadState
import sg.com.selsadex.platform.android.epaper.data.Publication
import sg.com.selsadex.platform.android.epaper.events.EventType
import sg.com.selsadex.platform.android.epaper.ui.EPaperCoverScreen
import sg.com.selsadex.platform.android.epaper.ui.component.EPaperCoverColors
import sg.com.selsadex.platform.android.epaper.ui.theme.EPaperTheme
import unnamed.CoverEvent
import unnamed.CoverImageInfo
import unnamed.EPaperAppBar
import unnamed.EPaperHomeScreen
import unnamed.EPaperTopAppBarData
import unnamed.EPaperUiState
import unnamed.EpaperTileView
import unnamed.NetworkStatusBanner
import unnamed.SingaporeDates
import unnamed.SubscriptionDialog
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone

/**
 * Works only with Publication.STRAITS_TIMES and the English locale, and reads plugin-wide flows
 * through EpaperPlugin's companion rather than through the plugin instance.
 */
@Composable
fun EpaperMainScreen(
    plugin: EpaperPlugin,
    viewModel: FlutterEpaperViewModel,
    modifier: Modifier = Modifier,
) {
    // Recomputed from the lifecycle on each composition; it is true only while the activity
    // exists, is not finishing or destroyed, and is at least resumed.
    val canShowDialogs = rememberCanShowDialogs()
    val uiState by viewModel.state.collectAsState()
    // issueState is itself a flow held inside uiState, so it needs its own collection, and that
    // collection restarts if uiState carries a new flow instance.
    val paperBoyState by uiState.issueState.collectAsState()
    val authToken by viewModel.token.collectAsState()
    val pluginAuthToken by EpaperPlugin.authTokenFlow.collectAsState()
    val deleteCompletedCount by EpaperPlugin.issueDeletionCounterFlow.collectAsState()
    // Runs on first composition and again for every new plugin token, so the view model always
    // holds the plugin's latest value.
    LaunchedEffect(pluginAuthToken) {
        viewModel.updateToken(pluginAuthToken)
    }
    // Runs on first composition and on each counter change, but only positive values clear
    // download states: a counter of 0 does nothing, while 1, 2 and later values each trigger one
    // clear.
    LaunchedEffect(deleteCompletedCount) {
        if (deleteCompletedCount > 0) {
            viewModel.clearAllDownloadStates()
        }
    }

    // The Unit key makes this fetch run once for as long as the composable stays in composition,
    // not on every recomposition.
    LaunchedEffect(Unit) {
        viewModel.extendedFetchArchives(Publication.STRAITS_TIMES)
    }

    // Observe lifecycle to refresh archives when app comes from background
    val lifecycleOwner = LocalLifecycleOwner.current
    // Lets the observer, which is created once per lifecycle owner, read the newest tiles without
    // being re-registered on every change.
    val latestIssues by rememberUpdatedState(uiState.tiles)
    DisposableEffect(lifecycleOwner) {
        val observer =
            LifecycleEventObserver { _, event ->
                if (event == Lifecycle.Event.ON_RESUME) {
                    // Reload archives if the last date is different from today's date
                    val map = latestIssues
                    // Null when there are no tiles, and that null is passed to the day check as it
                    // is.
                    val lastDate = map.keys.lastOrNull()
                    val today = Date()
                    if (SingaporeDates.INSTANCE.isDifferentDay(lastDate, today)) {
                        viewModel.refreshArchives(Publication.STRAITS_TIMES)
                    }
                }
            }
        // On registration the lifecycle replays events up to its current state, so an owner that
        // is already resumed delivers ON_RESUME and the day check runs at once.
        lifecycleOwner.lifecycle.addObserver(observer)
        // Removing the observer on dispose or on an owner change keeps it from calling into the
        // view model after this screen leaves composition.
        onDispose { lifecycleOwner.lifecycle.removeObserver(observer) }
    }

    // Takes a copy of the mutable download map, because a copy compares by content. The effect
    // below then restarts when entries change, including the write made in the error branch.
    val paperBoyMap = paperBoyState.issueDownloadStates.toMap()
    // The effect restarts whenever the downloads map changes. It forwards only the current
    // issue's state and does nothing when that issue has no entry.
    LaunchedEffect(paperBoyMap) {
        val currentDownload = paperBoyState.issueDownloadStates[paperBoyState.paperBoyState.currentPage]
        if (currentDownload != null) {
            viewModel.handlePaperBoyErrorStates(currentDownload)
        }
    }

    if (uiState.fetchErrorDetail != null) {
        val code =
            viewModel.resolveErrorCode(uiState.fetchErrorDetail, uiState.fetchErrorCode)
        // Both conditions are needed: code 401 shows the dialog with isSubscriptionExpired false,
        // 403 shows it with true, and any other code, or a false loading flag, takes the reset
        // branch.
        val shouldShowAuthDialog =
            viewModel.loading.value &&
                (code == 401 || code == 403)
        // Keyed on the boolean, so the read-click notice fires once each time the condition
        // becomes true, not on every recomposition.
        LaunchedEffect(shouldShowAuthDialog) {
            if (shouldShowAuthDialog) {
                plugin.notifyReadEpaperClick()
            }
        }
        if (shouldShowAuthDialog) {
            // When dialogs cannot be shown, the error state is left untouched, so the dialog
            // appears on a later composition once the activity is resumed again.
            if (canShowDialogs) {
                // Sits inside the canShowDialogs check, so the prompt-shown notice fires only when
                // the dialog is actually composed, and once for each distinct error detail.
                LaunchedEffect(uiState.fetchErrorDetail) {
                    plugin.notifyAuthPromptShown()
                }
                // Every button ends with resetState; login and subscribe first notify the plugin
                // of the tap.
                SubscriptionDialog(
                    title = "Get the newspaper\n experience anywhere",
                    message = "Subscribe to The Daily Courier to read the E-paper on your favorite device.",
                    isSubscriptionExpired = code == 403,
                    onCancel = {
                        viewModel.resetState()
                    },
                    onLogin = {
                        plugin.notifyLoginTapped()
                        viewModel.resetState()
                    },
                    onSubscribe = {
                        plugin.notifySubscribeTapped()
                        viewModel.resetState()
                    },
                )
            }
        } else {
            // Runs once for each distinct non-auth error detail. Writing None into the live map
            // marks the current issue as idle, which the next snapshot of the map then reflects.
            LaunchedEffect(uiState.fetchErrorDetail) {
                viewModel.resetState()
                // Reset the download state of the current issue after a fetch error.
                paperBoyState.paperBoyState.currentPage?.let { issueKey ->
                    paperBoyState.issueDownloadStates[issueKey] = PaperBoyDownloadState.None
                }
            }
        }
    }

    val issues = uiState.tiles.toImmutableMap()
    // Null when the context chain holds no activity or the activity is not a ComponentActivity;
    // the top bar's back action then does nothing.
    val activity = LocalContext.current.findActivity() as? ComponentActivity
    EPaperTheme {
        Column(modifier = modifier.fillMaxSize()) {
            // The token is passed as a lambda, so PaperBoy reads the latest collected value each
            // time it calls it.
            PaperBoy(
                { authToken },
                paperBoyState.paperBoyState,
                onPaperBoyEvent = { event -> viewModel.emitEvent(event) },
            ) {
                EPaperHomeScreen(
                    uiState = uiState,
                    publication = Publication.STRAITS_TIMES,
                    modifier = Modifier.fillMaxSize(),
                    issues = issues,
                    coverContent = {
                        val context = LocalContext.current
                        val selectedDate = uiState.selectedDate
                        val coverDownloadState =
                            if (selectedDate == null) {
                                // With no selected date, the cover button has no download state to
                                // reflect.
                                PaperBoyDownloadState.None
                            } else {
                                // Download states are keyed by the index from getIssueIndex, not
                                // by the date itself, and a date with no entry also falls back to
                                // None.
                                selectedDate.let { date ->
                                    val dateKey = viewModel.getIssueIndex(date, Publication.STRAITS_TIMES)
                                    paperBoyState.issueDownloadStates[dateKey]
                                } ?: PaperBoyDownloadState.None
                            }
                        val localSelectedDownloadState = coverDownloadState.rememberState()

                        val map = uiState.tiles
                        if (map.isNotEmpty()) {
                            // Collected here so that only this cover content recomposes on loading
                            // changes; the error banner shows only while loading is false.
                            val loading by viewModel.loading.collectAsState()
                            // Prefers the selected date when it is one of the tile keys and
                            // otherwise uses the first key; for example, a selected date with no
                            // tile shows the first tile's cover. The isNotEmpty check above keeps
                            // first() from throwing.
                            val coverDate = uiState.selectedDate?.takeIf { map.containsKey(it) } ?: map.keys.first()

                            Column(modifier = Modifier.fillMaxSize()) {
                                if (!loading) {
                                    NetworkStatusBanner(iconRes = R.drawable.ic_status_error_gray)
                                }
                                val locale = Locale.ENGLISH
                                // Keeps the default cover formats except the main date, which
                                // prints the full month name, a two-digit day and a four-digit
                                // year.
                                val dateFormats =
                                    EPaperCoverDefaults.ePaperCoverDateFormats(locale).copy(
                                        dateFormat = SimpleDateFormat("MMMM dd, yyyy", locale),
                                    )
                                val selectedDateStyle =
                                    EPaperCoverDefaults.ePaperCoverTextStyles().titleTextStyle.copy(
                                        fontSize = 15.sp,
                                        fontFamily = FontFamily(Font(R.font.curator_head_st_tech_bold, FontWeight.Bold)),
                                    )
                                val dateStyle =
                                    EPaperCoverDefaults.ePaperCoverTextStyles().subtitleTextStyle.copy(
                                        fontSize = 15.sp,
                                        fontFamily = FontFamily(Font(R.font.curator_head_st_tech_regular)),
                                    )
                                // Starts again from the defaults and replaces only the title and
                                // subtitle styles, so any other default styles remain.
                                val textStyles = EPaperCoverDefaults.ePaperCoverTextStyles()
                                    .copy(titleTextStyle = selectedDateStyle, subtitleTextStyle = dateStyle)
                                // One colour resource fills all four slots, so titles and
                                // subtitles look the same in light and dark themes.
                                val colors =
                                    EPaperCoverColors(
                                        titleTextColor = colorResource(R.color.epaper_primary_blue_90),
                                        titleTextDarkColor = colorResource(R.color.epaper_primary_blue_90),
                                        subtitleTextColor = colorResource(R.color.epaper_primary_blue_90),
                                        subtitleTextDarkColor = colorResource(R.color.epaper_primary_blue_90),
                                    )
                                val coverButton = defaultEPaperCoverButtonData(locale)
                                // The weight lets the cover fill the space left below the banner
                                // inside the column.
                                EPaperCoverScreen(
                                    coverDate,
                                    map,
                                    Modifier.weight(1f),
                                    uiState.archiveDates.toImmutableList(),
                                    3,
                                    isRefreshing = uiState.isRefreshingArchives,
                                    showCalendar = uiState.isCalendarVisible,
                                    locale = locale,
                                    ePaperCoverTextStyles = textStyles,
                                    ePaperCoverDateFormats = dateFormats,
                                    coverColors = colors,
                                    buttonState = localSelectedDownloadState.value,
                                    ePaperCoverButtonData = coverButton,
                                    ePaperClicked = {
                                        onIssueDateTapped(
                                            downloadState = coverDownloadState,
                                            model = viewModel,
                                            localSelectedDownloadState = localSelectedDownloadState,
                                            context = context,
                                            date = it,
                                        )
                                    },
                                    onDateSelected = { selectDate ->
                                        selectIssueDate(viewModel, selectDate)
                                    },
                                    onEvent = { event ->
                                        onPaperEvent(viewModel, event)
                                    },
                                    onRefresh = {
                                        reloadStraitsTimes(viewModel)
                                    },
                                )
                            }
                        }
                    },
                    tileContent = { tileIssues ->
                        EpaperTileViewContent(plugin, viewModel, uiState, paperBoyState, tileIssues)
                    },
                    onIssuesChanged = {
                        viewModel.markCoverScreenOnboardingItemsAsSeen()
                    },
                    topBar = {
                        EpaperTopAppBar(
                            uiState,
                            { activity?.onBackPressedDispatcher?.onBackPressed() },
                            { reloadStraitsTimes(viewModel) },
                            { toggleSectionExpanded(viewModel, uiState) },
                        )
                    },
                )
            }
        }
    }
}

/**
 * Returns a Compose-observable flag that follows the lifecycle: it is recomputed on every
 * lifecycle event and forced to false when the effect is disposed.
 */
@Composable
fun rememberCanShowDialogs(): Boolean {
    val context = LocalContext.current
    val lifecycleOwner = LocalLifecycleOwner.current
    // The activity lookup reruns only when the context changes, not on every recomposition.
    val activity = remember(context) { context.findActivity() }
    var dialogState by
        remember(activity, lifecycleOwner) {
            mutableStateOf(false)
        }

    // Dialogs may only be shown while the activity is alive and at least resumed.
    fun updateDialogState() {
        dialogState =
            activity != null &&
            !activity.isFinishing &&
            !activity.isDestroyed &&
            lifecycleOwner.lifecycle.currentState.isAtLeast(Lifecycle.State.RESUMED)
    }

    DisposableEffect(activity, lifecycleOwner) {
        val observer =
            LifecycleEventObserver { _, _ ->
                updateDialogState()
            }
        lifecycleOwner.lifecycle.addObserver(observer)
        // Sets the initial value directly instead of relying only on events delivered while the
        // observer is added.
        updateDialogState()
        onDispose {
            lifecycleOwner.lifecycle.removeObserver(observer)
            // Resetting on dispose means a screen that leaves composition, or switches owner,
            // stops reporting that dialogs can be shown.
            dialogState = false
        }
    }

    return dialogState
}

/**
 * Walks the ContextWrapper chain through baseContext and returns the first Activity found. It
 * returns null as soon as a context is neither an Activity nor a wrapper, as with an application
 * context.
 */
fun Context.findActivity(): Activity? {
    var context = this
    while (context !is Activity) {
        if (context !is ContextWrapper) {
            return null
        }
        context = context.baseContext
    }
    return context
}

/**
 * Adapts the tile view to the plugin: start-download and open-pdf taps are forwarded as click
 * events carrying the date, and the third callback does nothing.
 */
@Composable
fun EpaperTileViewContent(
    plugin: EpaperPlugin,
    model: FlutterEpaperViewModel,
    uiState: EPaperUiState,
    paperBoyState: IssueState,
    issues: ImmutableMap<Date, CoverImageInfo>,
    modifier: Modifier = Modifier,
) {
    val context = LocalContext.current
    val locale = Locale.ENGLISH
    // A new formatter is built on each composition; it writes digits only as year-month-day, in
    // the device's default time zone.
    val coverDateFormat = SimpleDateFormat("yyyy-MM-dd", locale)
    coverDateFormat.timeZone = TimeZone.getDefault()
    val publication = Publication.STRAITS_TIMES

    EpaperTileView(
        model,
        uiState,
        publication,
        modifier,
        issues,
        locale,
        paperBoyState,
        { date ->
            plugin.notifyEpaperClick("start download", coverDateFormat.format(date))
        },
        { date ->
            plugin.notifyEpaperClick("open pdf", coverDateFormat.format(date))
        },
        {
        },
    )
}

private fun reloadStraitsTimes(model: FlutterEpaperViewModel) {
    model.refreshArchives(Publication.STRAITS_TIMES)
}

private fun toggleSectionExpanded(
    model: FlutterEpaperViewModel,
    uiState: EPaperUiState,
) {
    // Each call flips the calendar's visibility.
    model.trackCalendarClick(Publication.STRAITS_TIMES)
}

/**
 * A column holding the titled app bar above a one-dp divider in the theme's outline-variant
 * colour.
 */
@Composable
fun EpaperTopAppBar(
    uiState: EPaperUiState,
    onBack: () -> Unit,
    onRefresh: () -> Unit,
    onToggle: () -> Unit,
    modifier: Modifier = Modifier,
) {
    Column(modifier = modifier) {
        val locale = Locale.ENGLISH
        // The trailing arguments are positional: refresh, calendar toggle, a no-op, and finally
        // back.
        EPaperAppBar(
            uiState,
            Modifier.fillMaxWidth(),
            EPaperTopAppBarData(
                locale,
                "E-paper",
                showBackButton = true,
                showActions = true,
                titleTextStyle =
                    TextStyle(
                        fontSize = 20.sp,
                        fontWeight = FontWeight.SemiBold,
                        fontFamily = FontFamily(Font(R.font.curator_head_st_tech_semibold)),
                        lineHeight = 26.sp,
                    ),
            ),
            onRefresh,
            onToggle,
            {},
            onBack,
        )
        HorizontalDivider(Modifier.fillMaxWidth(), 1.dp, MaterialTheme.colorScheme.outlineVariant)
    }
}

/**
 * Uses the download state captured when the cover content was composed, not a fresh lookup. For
 * example, if that state is Downloaded and the button is Default, the cover opens even when
 * loading is false, but a Loading button blocks every tap.
 */
private fun onIssueDateTapped(
    downloadState: PaperBoyDownloadState,
    model: FlutterEpaperViewModel,
    localSelectedDownloadState: MutableState<EPaperButtonState>,
    context: Context,
    date: Date,
) {
    val isDownloaded = downloadState is PaperBoyDownloadState.Downloaded
    // Open the cover only if the view model allows it or the issue is downloaded,
    // and no cover action is still running.
    if ((model.loading.value || isDownloaded) &&
        localSelectedDownloadState.value !is EPaperButtonState.Loading
    ) {
        model.onEPaperCoverClicked(
            context,
            date,
            Publication.STRAITS_TIMES,
            false,
            true,
        )
    }
}

private fun selectIssueDate(
    model: FlutterEpaperViewModel,
    date: Date,
) {
    model.setSelectedDate(date, Publication.STRAITS_TIMES)
}

/**
 * The two checks are independent. A PAGE event is saved as page data, and any event whose data
 * text is null or empty is tracked, so a PAGE event with empty text is both saved and tracked.
 */
private fun onPaperEvent(
    model: FlutterEpaperViewModel,
    event: CoverEvent,
) {
    if (event.type() == EventType.PAGE) {
        model.savePageData(event)
    }
    if (event.data().text.isNullOrEmpty()) {
        model.trackEvent(event)
    }
}

/** The cover button's state for this download state, kept across recompositions while it stays the same. */
@Composable
private fun PaperBoyDownloadState.rememberState(): MutableState<EPaperButtonState> = remember(this) {
    // Requested, Started and Downloading map to Loading; every other state, such as Downloaded or
    // None, maps to Default.
    mutableStateOf(
        when (this) {
            is PaperBoyDownloadState.DownloadRequested, is PaperBoyDownloadState.Started,
            is PaperBoyDownloadState.Downloading -> EPaperButtonState.Loading
            else -> EPaperButtonState.Default
        }
    )
}
