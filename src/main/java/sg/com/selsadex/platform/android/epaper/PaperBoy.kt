/*
 * Wraps a cover repository and an issue repository behind suspend calls, and ties download
 * progress to Compose state. The PaperBoy class builds its repositories on first use and shares
 * one ApiConfig with the cover repository. The PaperBoy composable watches PaperBoyState, which is
 * keyed by page index. A non-empty selectedName puts a DownloadRequested entry at currentPage, and
 * that entry is passed through DownloadRequestFilter to DownloadRequestCollector. The listener
 * from newDownloadCallback records each request's basePath in issueIds. applyEvent then uses that
 * map in reverse to route DownloadTracker events back to the page. The downloaded flag decides
 * whether a finished download ends as Downloaded or Completed.
 */
package sg.com.selsadex.platform.android.epaper

import android.app.Application
import android.content.Context
import android.content.Intent
import android.util.Log
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.platform.LocalContext
import coil.imageLoader
import com.tortalin.android.util.NetworkUtil
import com.valtalia.enews.reader.ReaderActivity
import java.io.FileNotFoundException
import java.util.Date
import org.koin.java.KoinJavaComponent
import sg.com.selsadex.platform.android.commonutil.datetime.FormatPattern
import sg.com.selsadex.platform.android.commonutil.datetime.parseToDate
import sg.com.selsadex.platform.android.epaper.customreader.CustomReaderActivity
import sg.com.selsadex.platform.android.epaper.customreader.registerReaderServices
import sg.com.selsadex.platform.android.epaper.data.Publication
import sg.com.selsadex.platform.android.epaper.error.ErrorSource
import sg.com.selsadex.platform.android.epaper.error.PaperBoyError
import sg.com.selsadex.platform.android.epaper.events.EventType
import sg.com.selsadex.platform.android.epaper.repo.MissingDataException
import sg.com.selsadex.platform.android.epaper.repo.retrofitimpl.PaperBoyCoverRepoRetrofitImpl
import unnamed.ApiConfig
import unnamed.CacheInterceptor
import unnamed.CoverDao
import unnamed.CoverRepo
import unnamed.CoverResult
import unnamed.DownloadError
import unnamed.DownloadListener
import unnamed.AppContext
import unnamed.EpaperUtils
import unnamed.EventDispatcher
import unnamed.EventMessage
import unnamed.Issue
import unnamed.IssueManager
import unnamed.IssueStore
import unnamed.IssueUrlResult
import unnamed.PaperBoyIssueRepository
import unnamed.toPaperBoyError

/**
 * Either repository can be injected. Otherwise the cover repository is built on the first
 * getCoverRepo call and cached, and the issue repository is built from context on first access.
 */
class PaperBoy(
    private val context: Context,
    private var coverRepo: CoverRepo? = null,
    private val issueRepo: PaperBoyIssueRepository? = null
) {
    /**
     * This single instance is mutated in place by configure and read by downloadIssue. It is also
     * handed to the Retrofit cover repository when that repository is created.
     */
    private val config = ApiConfig()
    /**
     * An injected issueRepo always wins, so PaperBoyIssueRepositoryImpl is only built when none
     * was given.
     */
    private val issueRepoLazy: PaperBoyIssueRepository by lazy {
        issueRepo ?: PaperBoyIssueRepositoryImpl(context)
    }

    /**
     * Applies [mapper] to the current [ApiConfig] and passes the updated config to the cover repository.
     */
    fun configure(mapper: ApiConfig.() -> Unit) = apply {
        mapper(config)
        // If no cover repository exists yet, this call creates one with the already-updated
        // config.
        getCoverRepo().updateConfig(config)
    }

    suspend fun deleteIssue(issueId: String) {
        issueRepoLazy.deleteIssue(issueId)
    }

    /**
     * The issues held for the given [publications].
     */
    suspend fun listIssues(
        publications: List<Publication>
    ) =
        issueRepoLazy.getDownloadedIssuesForPublications(publications)

    /**
     * Online, the remote lookup uses name and number, and date is ignored. Offline, the lookup
     * uses date and name, and number is ignored. Date equality is exact to the millisecond, so the
     * caller's date must equal what parseToDate yields for the stored date string. Names are
     * compared case-insensitively.
     */
    suspend fun fetchIssueUrl(name: String, number: Int, date: Date): IssueUrlResult {
        return if (NetworkUtil.isOnline(context)) {
            getCoverRepo().getIssueUrl(name, number)
        } else {
            // Offline: look the issue up among the locally known publications
            val issue = getIssueRepo().getDownloadedIssues().firstOrNull {
                it.date?.parseToDate(FormatPattern.YearMonthDay) == date &&
                    it.publicationName.equals(name, true)
            }
            // A missing match and a matched issue with a null url both end in the same offline
            // error.
            issue?.url?.let {
                IssueUrlResult.Success(it)
            } ?: IssueUrlResult.Error(
                MissingDataException("Unable to download the issue, please check internet connection")
            )
        }
    }

    /**
     * baseUrl is checked before apiKey, so when both are empty only the baseUrl error is returned.
     */
    suspend fun downloadIssue(issueId: String) = if (config.baseUrl.isEmpty()) {
        CoverResult.Error(MissingDataException("PaperBoyConfig.baseUrl cannot be empty"))
    } else if (config.apiKey.isEmpty()) {
        CoverResult.Error(MissingDataException("PaperBoyConfig.apiKey cannot be empty"))
    } else {
        getCoverRepo().getArchives(issueId, context)
    }

    suspend fun getPublications() = getIssueRepo().getDownloadedIssues()

    suspend fun refreshIssues(dates: List<Date>, publication: Publication) =
        getIssueRepo().checkAllIssuesDownloadStatus(dates, publication)

    /**
     * The Koin lookup for CoverDao requires Koin to be started before the first call. Once built,
     * the repository is stored in coverRepo and reused.
     */
    fun getCoverRepo(): CoverRepo = coverRepo ?: PaperBoyCoverRepoRetrofitImpl(
        config,
        CacheInterceptor(),
        coverDao = KoinJavaComponent.getKoin()
            .get<CoverDao>(),
        imageLoader = context.imageLoader
    ).also { coverRepo = it }

    fun getIssueRepo() = issueRepoLazy

    /**
     * Does the same setup as the composable's initialisation effect, for callers outside Compose.
     */
    fun init(application: Application) {
        AppContext.getInstance().init(application)
        registerReaderServices()
    }

    fun openIssueReader(context: Context, issueId: String, issueUrl: String) {
        // The tracker is marked complete before the reader opens, whatever state the download was
        // in.
        DownloadTracker.INSTANCE.markCompleted(issueId)
        getIssueRepo().openDownloadedIssue(context, issueId, issueUrl)
    }

    /**
     * Only suspends the download; deleteIssue is the call that removes stored data.
     */
    fun removeIssue(issueId: String) {
        getIssueRepo().suspendDownloading(issueId)
    }
}

/**
 * PaperBoy is a Compose content provider that observes download events and exposes
 * download and error states via a state map.
 */
@Composable
fun PaperBoy(
    authToken: () -> String,
    paperBoyState: PaperBoyState = rememberPaperBoyState(),
    issueManager: IssueStore? = null,
    eventBus: EventDispatcher = EventDispatcher,
    onPaperBoyEvent: (EventMessage) -> Unit = {},
    content: @Composable () -> Unit
) {
    val context = LocalContext.current
    // The list is rebuilt whenever any map entry changes. State objects other than None compare by
    // identity, so replacing an entry with a new object changes this key and restarts the download
    // effect below.
    val issues by remember {
        derivedStateOf { paperBoyState.downloadStates.values.toList() }
    }
    // Subscribe to download events and update state map
    LaunchedEffect(Unit) {
        // Runs for the whole time the composable is in composition, handing every DownloadTracker
        // event to IssueEventCollector.
        DownloadTracker.events.collect(IssueEventCollector(paperBoyState, issueManager))
    }
    // Initialize epaper manager
    LaunchedEffect(Unit) {
        AppContext.getInstance().init(context.applicationContext as Application)
        registerReaderServices()
    }
    // Forward reader events to the caller while in composition
    DisposableEffect(Unit) {
        val listener = ReaderEventListener(onPaperBoyEvent)
        eventBus.addListener(listener)
        // The listener and the bus are both passed to ListenerDisposable, whose disposal runs when
        // this effect leaves composition.
        ListenerDisposable(eventBus, listener)
    }
    // Request download
    LaunchedEffect(issues) {
        val manager = issueManager ?: IssueManager.getInstance()
        // Without a current page there is nothing to request, so the effect ends.
        val pageIndex = paperBoyState.currentPage ?: return@LaunchedEffect
        try {
            // The snapshotFlow block reads no snapshot state, so it emits this one captured state
            // and nothing more. DownloadRequestFilter decides whether that state reaches the
            // collector.
            paperBoyState.downloadStates[pageIndex]?.let { state ->
                DownloadRequestFilter(snapshotFlow { state }).collect(
                    DownloadRequestCollector(
                        authToken, manager, pageIndex, context, paperBoyState, onPaperBoyEvent
                    )
                )
            }
        } catch (e: NullPointerException) {
            // Only NullPointerException and FileNotFoundException become a Failed state with an
            // empty issue id and message. Any other exception propagates out of the effect.
            Log.e(TAG, "Composable PaperBoy startBackgroundDownload ${e.cause}", e)
            paperBoyState.downloadStates[pageIndex] =
                PaperBoyDownloadState.Failed(
                    PaperBoyError(
                        errorSource = ErrorSource.CCI,
                        issueId = "",
                        exceptionMessage = "",
                    )
                )
        } catch (e: FileNotFoundException) {
            Log.e(TAG, "Composable PaperBoy startBackgroundDownload ${e.cause}", e)
            paperBoyState.downloadStates[pageIndex] =
                PaperBoyDownloadState.Failed(
                    PaperBoyError(
                        errorSource = ErrorSource.CCI,
                        issueId = "",
                        exceptionMessage = "",
                    )
                )
        }
    }
    // Add new state
    LaunchedEffect(paperBoyState.selectedName) {
        // For example, selecting "ST" with currentPage 2 stores DownloadRequested(2, "ST").
        // Resetting selectedName to null afterwards, even when the name was empty or no page was
        // set, lets the same name fire again on a later selection.
        paperBoyState.selectedName?.let {
            if (it.isNotEmpty()) {
                paperBoyState.currentPage?.let { index ->
                    paperBoyState.downloadStates[index] =
                        PaperBoyDownloadState.DownloadRequested(index, it)
                }
            }
            paperBoyState.selectedName = null
        }
    }
    content()
}

/**
 * Finds the page index by searching issueIds for the entry whose value is the event's request id.
 * Events with no matching entry are dropped.
 */
internal fun applyEvent(
    event: DownloadTracker.DownloadEvent,
    paperBoyState: PaperBoyState,
    issueManager: IssueStore?
) {
    when (event) {
        is DownloadTracker.DownloadEvent.Progress -> {
            // update downloading state if we have a matching downloadRequestId
            val id = paperBoyState.issueIds.entries.find { it.value == event.id }?.key
            if (id != null) {
                // Tracker percentages are stored as fractions, so 45 becomes 0.45.
                paperBoyState.downloadStates[id] =
                    PaperBoyDownloadState.Downloading(event.id, event.percent / 100.0)
            }
        }
        is DownloadTracker.DownloadEvent.Completed -> {
            val id = paperBoyState.issueIds.entries.find { it.value == event.id }?.key
                ?: return
            // Only an exact false yields Downloaded. A null or true flag falls to the store
            // lookup, and if that lookup returns nothing the page state is left unchanged.
            if (paperBoyState.downloaded == false) {
                paperBoyState.downloadStates[id] =
                    PaperBoyDownloadState.Downloaded(event.id)
            } else {
                issueManager?.get(event.id)?.let { paperBoyState.downloadStates[id] = PaperBoyDownloadState.Completed(it) }
            }
        }
        else -> {}
    }
}

/**
 * Every callback writes to the entry for page index id. issueId is used only for elapsed-time
 * events and as the fallback error id.
 */
internal fun newDownloadCallback(
    id : Int,
    issueId: String,
    context: Context,
    paperBoyState: PaperBoyState,
    onEvent: (EventMessage) -> Unit
): DownloadListener {
    return object : DownloadListener {

        override fun onSizeChanged(downloadRequestId: String, size: Long, totalBytes: Long) {}

        override fun onProgressChanged(issueId: String, progressPercent: Double) {}

        override fun onProgress(msg: String) {}

        override fun onSuspended(msg: String) {}

        override fun onFinished(msg: String) {}

        override fun onIssueReady(issue: Issue) {
            // The issue's basePath serves as the request id. Mapping it into issueIds is what lets
            // applyEvent route tracker events back to this page.
            val downloadRequestId = issue.basePath
            paperBoyState.downloadStates[id] = PaperBoyDownloadState.Started(downloadRequestId)
            paperBoyState.downloadTimestamps[id] = System.currentTimeMillis()
            paperBoyState.issueIds[id] = downloadRequestId
        }

        override fun onIssueReadable(issue: Issue?) {
            Log.d(TAG, "PaperBoy openIssue")
            // A null downloaded flag skips opening the reader here, just as true does.
            if (paperBoyState.downloaded == false && issue != null) {
                // With an empty id no page is selected. With an id that matches no page, or when
                // page lookup throws, page 0 is selected.
                if (paperBoyState.issueIdOrEmpty().isNotEmpty()) {
                    try {
                        val index = issue.getPages().indexOfFirst {
                            it.getPageId() == paperBoyState.issueIdOrEmpty()
                        }
                        if (index != -1) {
                            issue.selectPage(index)
                        } else {
                            issue.selectPage(0)
                        }
                    } catch (e: Exception) {
                        Log.e(TAG, "Failed to get page by id, defaulting to page 0", e)
                        issue.selectPage(0)
                    }
                }
                // Compute and send duration event for progressive download
                paperBoyState.downloadTimestamps[id]?.let { startTime ->
                    EpaperUtils.postElapsedEvent(
                        startTime,
                        EventType.PROGRESSIVE_DOWNLOAD_DURATION,
                        issue,
                        issueId,
                        "progressive-download",
                        onEvent
                    )
                }
                // The reader is identified by basePath, the same value recorded as the request id
                // in onIssueReady.
                val intent = Intent(context, CustomReaderActivity::class.java).apply {
                    putExtra(ReaderActivity.ISSUE_ID_KEY, issue.basePath)
                    putExtra(ReaderActivity.PARENT_ACTIVITY_KEY, context::class.java.name)
                    putExtra("sg.com.selsadex.epaper.EXTRA_PUBLICATION", issue.publicationName)
                }
                context.startActivity(intent)
            }
        }
        override fun onIssueCompleted(issue: Issue) {
            paperBoyState.downloadStates[id] =
                if (paperBoyState.downloaded == false) {
                    PaperBoyDownloadState.Downloaded(issue.basePath.orEmpty())
                } else {
                    PaperBoyDownloadState.Completed(issue)
                }
            if (paperBoyState.downloaded == true) {
                // Compute and send duration event for manual download
                paperBoyState.downloadTimestamps[id]?.let { startTime ->
                    EpaperUtils.postElapsedEvent(
                        startTime,
                        EventType.MANUAL_DOWNLOAD_DURATION,
                        issue,
                        issueId,
                        "manual-download",
                        onEvent
                    )
                }
            }
            // Dropping the mapping means any later tracker events for this request no longer
            // resolve to a page.
            paperBoyState.issueIds.remove(id)
            Log.d(TAG, "PaperBoy state = ${paperBoyState.downloadStates[id]}")
        }

        override fun onIssueFailed(
            message: String?,
            error: DownloadError?
        ) {
            // A converted DownloadError is preferred; without one, a CCI error carrying the raw
            // message is built.
            paperBoyState.downloadStates[id] =
                PaperBoyDownloadState.Failed(
                    error?.toPaperBoyError(
                        issueId,
                        message
                    ) ?: PaperBoyError(
                        errorSource = ErrorSource.CCI,
                        issueId = issueId,
                        exceptionMessage = message,
                    )
                )
            paperBoyState.issueIds.remove(id)
            Log.d(TAG, "PaperBoy state = ${paperBoyState.downloadStates[id]}")
        }

        /**
         * Unlike onIssueFailed, this leaves the issueIds entry in place, so later tracker events
         * for that request still resolve to this page.
         */
        override fun onError(downloadRequestId: String, error: DownloadError?) {
            paperBoyState.downloadStates[id] =
                PaperBoyDownloadState.Failed(
                    error?.toPaperBoyError(
                        downloadRequestId
                    ) ?: PaperBoyError(
                        errorSource = ErrorSource.CCI,
                        issueId = downloadRequestId,
                    )
                )
            Log.d(TAG, "PaperBoy state = ${paperBoyState.downloadStates[id]}")
        }
    }
}

/**
 * Uses PaperBoyState.Saver so the state survives recreation, restored through the same saver.
 */
@Composable
fun rememberPaperBoyState(): PaperBoyState = rememberSaveable(
    saver = PaperBoyState.Saver
) {
    PaperBoyState()
}

private const val TAG = "PaperBoy"
