/*
 * Drives an e-paper cover screen: it loads a publication's archive of issues, turns them into
 * cover tiles and a date-to-id index, tracks each issue's download state, and opens issues either
 * from local storage or by requesting a download URL. A successful archive fetch through
 * applyArchives fills issueIndexes. Cover clicks, marking downloads, removals and download-state
 * updates all look up a date there, so they do nothing until an archive has loaded. Screen data
 * lives in one EPaperUiState flow updated with copy, while per-issue download progress lives in a
 * single IssueState object that is changed in place.
 */
package sg.com.selsadex.platform.android.epaper.viewmodels

import android.content.Context
import android.net.ConnectivityManager
import android.util.Log
import androidx.lifecycle.viewModelScope
import java.util.Date
import java.util.TimeZone
import kotlinx.collections.immutable.toImmutableMap
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import sg.com.selsadex.platform.android.commonutil.datetime.FormatPattern
import sg.com.selsadex.platform.android.commonutil.datetime.parseToDate
import sg.com.selsadex.platform.android.epaper.IssueState
import sg.com.selsadex.platform.android.epaper.PaperBoy
import sg.com.selsadex.platform.android.epaper.PaperBoyDownloadState
import sg.com.selsadex.platform.android.epaper.data.Publication
import sg.com.selsadex.platform.android.epaper.repo.NetworkException
import unnamed.CoverEvent
import unnamed.CoverImageInfo
import unnamed.CoverResult
import unnamed.EPaperActions
import unnamed.EPaperRepository
import unnamed.EPaperUiState
import unnamed.IssueUrlResult
import unnamed.OnboardingEvent
import sg.com.selsadex.platform.android.commonutil.datetime.format
import unnamed.EventMessage

/**
 * The repository is handed to the base class for both of its first two parameters; subclasses
 * supply the flow exposed as loading.
 */
abstract class EPaperViewModel constructor(
    override val repository: EPaperRepository,
    state: StateFlow<Boolean>,
    validator: ConnectivityManager.NetworkCallback? = null,
    connectivityManager: ConnectivityManager? = null,
    context: Context? = null,
) : EPaperBaseViewModel(repository, repository, validator, connectivityManager, context), EPaperActions, KoinComponent {
    /** Whether the network is available. */
    val loading: StateFlow<Boolean> = state

    /**
     * Only this one IssueState instance is ever held. It is shared with the UI state at
     * construction and updated through its setters, never by assigning a new value to the flow.
     */
    private val downloadStates = MutableStateFlow(IssueState())

    /**
     * Maps each archive issue's date to its id, which also serves as the key into the
     * download-state collections and as the index sent to fetchIssueUrl. It is replaced whole on
     * every non-empty archive result and is empty before the first.
     */
    private var issueIndexes: Map<Date, Int> = emptyMap()

    /**
     * Notification and onboarding values are read once here, during construction; onboarding is
     * read again only in markCoverScreenOnboardingItemsAsSeen.
     */
    private val _uiState: MutableStateFlow<EPaperUiState> = MutableStateFlow(
        EPaperUiState(
            downloadStates,
            isNotifyEnabled = repository.isNotificationEnabled(),
            onboardingItems = getOnboardingItems()
        )
    )
    open val state: StateFlow<EPaperUiState> = _uiState

    override suspend fun fetchArchives(pub: Publication, isOnRefresh: Boolean) {
        try {
            // The loading flag is raised only for a refresh, and applyArchives and
            // handleFetchArchivesError lower it only for a refresh, so a plain fetch leaves it as
            // it was.
            _uiState.update { state ->
                state.copy(isLoadingArchives = if (isOnRefresh) true else state.isLoadingArchives)
            }
            // The result handlers run inside the deferred, and await suspends the caller until
            // they finish, so the UI state is updated before fetchArchives returns.
            val archiveFetchRequest = viewModelScope.async {
                when (val result = paperBoy.downloadIssue(pub.id)) {
                    is CoverResult.Error -> {
                        handleFetchArchivesError(result, isOnRefresh)
                    }
                    is CoverResult.Success -> {
                        applyArchives(result, pub, isOnRefresh)
                    }
                }
            }
            archiveFetchRequest.await()
        } catch (e: IllegalArgumentException) {
            // An IllegalArgumentException from the fetch or its handlers surfaces through await;
            // it is logged and rethrown, while other exceptions pass through unlogged.
            Log.d("EPaperViewModel", "Error fetching archives: " + e.message)
            throw e
        }
    }

    override fun openDownloadedIssue(
        context: Context,
        date: String,
        pub: Publication,
        isContinueReadingEnabled: Boolean,
    ) {
        viewModelScope.launch {
            // Issues are matched by date string, so callers pass the date formatted with
            // FormatPattern.YearMonthDay; a missing issue, or one without an issueId, opens
            // nothing.
            paperBoy.listIssues(listOf(pub))
                .firstOrNull { it.date == date }
                ?.let { issue ->
                    issue.issueId?.let { path ->
                        val pageTitle = if (isContinueReadingEnabled)
                            // Any missing link in this chain yields an empty title, the same as
                            // when continue reading is off.
                            repository.getContinueReadingItems()[pub.id]
                                ?.firstOrNull { it.date == date }
                                ?.title.orEmpty()
                        else ""
                        paperBoy.openIssueReader(context, path, pageTitle)
                    }
                }
        }
    }

    open fun onEPaperCoverClicked(
        context: Context,
        date: Date,
        publication: Publication,
        isDownloadingFromTileView: Boolean,
        isContinueReadingEnabled: Boolean,
    ) {
        val pub = publication
        val isArchive = isDownloadingFromTileView
        // The archive flag is set before the coroutine starts, so it is stored even when the date
        // has no index and nothing else happens.
        downloadStates.value.setIsArchive(isArchive)
        viewModelScope.launch {
            // Dates absent from issueIndexes, as before any archive has loaded, are ignored.
            issueIndexes[date]?.let { pageIndex ->
                // A downloaded issue opens from the store; any other gets its URL and is requested.
                if (downloadStates.value.issueDownloadStates[pageIndex] is PaperBoyDownloadState.Downloaded) {
                    openDownloadedIssue(
                        context,
                        date.format(FormatPattern.YearMonthDay, TimeZone.getDefault()),
                        pub,
                        isContinueReadingEnabled
                    )
                    return@launch
                }
                // The issue id is sent in its string form with a fixed second argument of 1; on
                // success the index, URL and optional continue-reading title are stored on the
                // shared IssueState.
                when (val result = paperBoy.fetchIssueUrl(pageIndex.toString(), 1, date)) {
                    is IssueUrlResult.Success -> {
                        downloadStates.value.setCurrentIndex(pageIndex)
                        downloadStates.value.setDownloadInfo(result.issueUrl)
                        if (isContinueReadingEnabled) {
                            downloadStates.value.setContinueReadingPage(getPageTitle(date, pub))
                        }
                    }

                    is IssueUrlResult.Error -> {
                        handleEPaperCoverError(result)
                    }
                }
            }
        }
    }

    /**
     * The publication is not consulted; the lookup is by date alone.
     */
    open fun getIssueIndex(date: Date, publication: Publication): Int? = issueIndexes[date]

    open fun markDownloaded(
        context: Context,
        publicationId: String,
        publication: Publication,
        isArchive: Boolean,
    ) {
        val pattern = FormatPattern.YearMonthDay
        // publicationId must be a YearMonthDay date string; one that fails to parse ends the call
        // with no change.
        val date = publicationId.parseToDate(pattern) ?: return
        // After the issue is marked Downloaded, an archive download opens at once, with the date
        // formatted again in the default time zone to match the string openDownloadedIssue
        // compares.
        issueIndexes[date]?.let { pageIndex ->
            downloadStates.value.issueDownloadStates[pageIndex] =
                PaperBoyDownloadState.Downloaded()
            if (isArchive)
                openDownloadedIssue(
                    context,
                    date.format(pattern, TimeZone.getDefault()),
                    publication
                )
        }
    }

    open fun handleEPaperCoverError(error: IssueUrlResult.Error) {
        val exception = error.exception
        // fetchErrorMsg changes only for a NetworkException and otherwise keeps its old value,
        // while the detail is always overwritten and the code becomes null for any other exception
        // type.
        _uiState.update { state ->
            state.copy(
                fetchErrorMsg = if (exception is NetworkException) exception.message else state.fetchErrorMsg,
                fetchErrorDetail = exception.message,
                fetchErrorCode = (exception as? NetworkException)?.errorCode,
            )
        }
    }

    /**
     * An empty result only clears archiveDates and the loading flag; tiles, selection and
     * issueIndexes keep their earlier values.
     */
    open fun applyArchives(result: CoverResult.Success, publication: Publication, isOnRefresh: Boolean) {
        if (result.items.isNotEmpty()) {
            val allDates = result.items.map { it.date }
            // The state check runs in its own coroutine, so this call returns before those states
            // are known; each date is resolved through issueIndexes as it stands when the states
            // come back.
            checkAllIssuesDownloadState(allDates, publication)
            // If two items share a date, associate keeps the later one, here and in issueIndexes
            // below.
            val tiles = result.items.associate { issue ->
                issue.date to CoverImageInfo(issue.page, issue.url)
            }.toImmutableMap()
            // A refresh always selects the first item's date; otherwise the previous selection
            // stays if it still has a tile, else the first item's date is used. With items dated A
            // then B, a previous selection of B stays B, while a previous selection of C becomes
            // A.
            _uiState.update { state ->
                val selectedDate = if (isOnRefresh) result.items.first().date else state.selectedDate
                    ?.takeIf { tiles.containsKey(it) } ?: result.items.first().date
                state.copy(selectedDate = selectedDate, tiles = tiles)
            }
            issueIndexes = result.items.associate { it.date to it.id }.toMap()
            _uiState.update { state ->
                state.copy(
                    archiveDates = result.items.map { it.date },
                    isLoadingArchives = if (isOnRefresh) false else state.isLoadingArchives,
                )
            }
            // The first item's id becomes the current index, matching the date selected above on a
            // refresh.
            downloadStates.value.setCurrentIndex(result.items.first().id)
        } else {
            _uiState.update { state ->
                state.copy(
                    archiveDates = emptyList(),
                    isLoadingArchives = if (isOnRefresh) false else state.isLoadingArchives,
                )
            }
        }
    }

    /**
     * Only the detail text is set; fetchErrorMsg and fetchErrorCode keep whatever an earlier error
     * left.
     */
    open fun handleFetchArchivesError(result: CoverResult.Error, isOnRefresh: Boolean) {
        _uiState.update { state ->
            state.copy(
                fetchErrorDetail = result.exception.message,
                isLoadingArchives = if (isOnRefresh) false else state.isLoadingArchives,
            )
        }
    }

    /**
     * Any state other than Failed leaves the UI state untouched.
     */
    open fun handlePaperBoyErrorStates(state: PaperBoyDownloadState) {
        if (state is PaperBoyDownloadState.Failed)
            _uiState.update { it ->
                it.copy(
                    fetchErrorMsg = state.error.exceptionMessage,
                    fetchErrorDetail = state.error.toString(),
                )
            }
    }

    /**
     * The date is stored as given, without checking it against the tiles or the publication.
     */
    open fun setSelectedDate(date: Date, publication: Publication) {
        _uiState.update { state ->
            state.copy(selectedDate = date)
        }
    }

    open fun setRefreshing(isRefreshing: Boolean) {
        _uiState.update { it.copy(isRefreshingArchives = isRefreshing) }
    }

    override fun trackTileViewClick(publication: Publication, pageIsTileView: Boolean) {
        super.trackTileViewClick(publication, pageIsTileView)
        _uiState.update { it.copy(isOnPublicationTileView = pageIsTileView) }
    }

    override fun trackCalendarClick(publication: Publication) {
        super.trackCalendarClick(publication)
        // Each call flips the calendar's visibility, so two calls in a row restore it.
        _uiState.update { it.copy(isCalendarVisible = !it.isCalendarVisible) }
    }

    override fun markCoverScreenOnboardingItemsAsSeen(items: List<OnboardingEvent>) {
        // The base class runs first, so the list read below is fetched after the items were passed
        // to it.
        super.markCoverScreenOnboardingItemsAsSeen(items)
        _uiState.update { state ->
            state.copy(
                onboardingItems = getOnboardingItems()
            )
        }
    }

    /**
     * A date without an index is dropped without any change.
     */
    open fun setIssueDownloadState(date: Date, state: PaperBoyDownloadState) {
        val index = issueIndexes[date]
        if (index != null) {
            downloadStates.value.issueDownloadStates[index] = state
        }
    }

    open fun trackPageLoaded(page: CoverEvent) {
        trackEvent(page)
        // A missing issue date skips the read-state update. A missing publication is passed as empty.
        page.data().date?.parseToDate(FormatPattern.YearMonthDay)
            ?.let { date -> updateReadState(date, page.data().publicationName.orEmpty()) }
    }

    override fun trackEvent(coverEvent: CoverEvent) {
        // With the empty default of emitEvent, tracked events go nowhere unless a subclass
        // overrides it.
        emitEvent(coverEvent.toEventMessage())
    }

    /** Hands a tracked event on; the host's view model forwards it. */
    open fun emitEvent(eventMessage: EventMessage) {}

    /** Opens the archive issue with [issueId] as a tap on its cover does. */
    open fun onIssueClicked(context: Context, issueId: String, publication: Publication, openFromWidget: Boolean) {
        // The search is linear and compares ids as strings, so issueId "42" matches the entry
        // whose id is 42; the cover opens as a non-tile-view click with continue reading off.
        issueIndexes.entries.firstOrNull { it.value.toString() == issueId }?.let { (date, _) ->
            onEPaperCoverClicked(context, date, publication, false, false)
        }
    }

    open fun checkAllIssuesDownloadState(
        dates: List<Date>,
        pub: Publication
    ) {
        viewModelScope.launch {
            // Each returned date and state goes through setIssueDownloadState, so dates missing
            // from issueIndexes are skipped.
            val states = paperBoy.refreshIssues(dates, pub)
            states.forEach { (date, state) ->
                setIssueDownloadState(date, state)
            }
        }
    }

    open fun removeDownload(date: Date, recipe: String, publication: Publication) {
        // An empty recipe skips paperBoy.removeIssue, but the bookkeeping below is still cleared.
        if (recipe.isNotEmpty())
            paperBoy.removeIssue(recipe)
        issueIndexes[date]?.let { pageIndex ->
            downloadStates.value.downloadIds.remove(pageIndex)
        }
        // The state is set to None by date; when the date has no index, setIssueDownloadState does
        // nothing.
        setIssueDownloadState(date, PaperBoyDownloadState.None)
    }

    /**
     * An issue counts as unread when isPageFlagged returns false; trackPageLoaded passes the
     * publication name as pageFlag.
     */
    open fun updateReadState(date: Date, pageFlag: String) {
        _uiState.update { state ->
            state.copy(isUnread = !isPageFlagged(date, pageFlag))
        }
    }

    /**
     * Only the detail is cleared; fetchErrorMsg and fetchErrorCode remain.
     */
    open fun resetState() {
        _uiState.update { it.copy(fetchErrorDetail = null) }
    }
}
