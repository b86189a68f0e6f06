/*
 * Connects the app's e-paper screens to a downloaded-issue library. The injected item store lists
 * and deletes downloaded items. The issue manager, whether injected or fetched from IssueManager
 * on each use, looks up each issue for its pages, publication name and download state. The listing
 * methods run on the IO dispatcher, skip items with empty titles and map each remaining item to a
 * DownloadedIssue with a normalized publication name. checkAllIssuesDownloadStatus builds on
 * getDownloadedIssuesForPublications, and failures are logged to CrashReporter and become no-ops,
 * empty lists or None.
 */
package sg.com.selsadex.platform.android.epaper

import android.content.Context
import android.content.Intent
import com.valtalia.enews.model.IssueDownloadState
import com.valtalia.enews.reader.ReaderActivity
import java.util.Date
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import sg.com.selsadex.platform.android.commonutil.datetime.FormatPattern
import sg.com.selsadex.platform.android.commonutil.datetime.parseToDate
import sg.com.selsadex.platform.android.epaper.customreader.CustomReaderActivity
import sg.com.selsadex.platform.android.epaper.data.Publication
import sg.com.selsadex.platform.android.epaper.error.PaperBoyError
import unnamed.CrashReporter
import unnamed.DownloadedIssue
import unnamed.InputHandler
import unnamed.IssueStore
import unnamed.IssueManager
import unnamed.PaperBoyIssueRepository
import unnamed.PublicationRepository
import unnamed.EpaperUtils

/**
 * Both collaborators can be injected; by default the item store is a PublicationRepository built
 * from the context, and a null issueManager defers to the library singleton.
 */
class PaperBoyIssueRepositoryImpl(
    private val context: Context,
    private val issueStore: InputHandler = PublicationRepository(context),
    private val issueManager: IssueStore? = null
) : PaperBoyIssueRepository {

    /**
     * With no injected store, this getter asks IssueManager again on every access, so each
     * lookup below may resolve the store anew.
     */
    private val issueManagerFromLibrary: IssueStore
        get() = issueManager ?: IssueManager.getInstance()

    override fun suspendDownloading(issueId: String) {
        try {
            // Only a NullPointerException is caught here; any other exception from the library
            // reaches the caller.
            issueManagerFromLibrary.suspendIssue(issueId)
        } catch (e: NullPointerException) {
            CrashReporter.logError("PaperBoyIssueRepositoryImpl suspendDownloading", e)
        }
    }

    override fun openDownloadedIssue(context: Context, issueId: String, pageId: String) {
        try {
            val issue = issueManagerFromLibrary[issueId]
            // An empty pageId skips page selection, so no selectPage call is made before launching
            // the reader.
            if (pageId.isNotEmpty()) {
                try {
                    // indexOfFirst returns -1 when no page matches, e.g. pageId "p9" on an issue
                    // whose pages lack it, which falls back to page 0.
                    val index = issue.pages.indexOfFirst { it.pageId == pageId }
                    if (index != -1) {
                        issue.selectPage(index)
                    } else {
                        // fallback to first page
                        issue.selectPage(0)
                    }
                } catch (e: Exception) {
                    CrashReporter.logError(
                        "PaperBoyIssueRepositoryImpl openDownloadedIssue cannot getpage with pageId - $pageId issueId - $issueId",
                        e
                    )
                    // This retry on page 0 sits outside the inner try, so if it throws, only a
                    // NullPointerException is caught by the outer handler.
                    issue.selectPage(0)
                }
            }

            // The reader receives the issue id, the launching context's class name as its parent,
            // and the issue's publication name as extras.
            val intent = Intent(context, CustomReaderActivity::class.java)
            intent.putExtra(ReaderActivity.ISSUE_ID_KEY, issueId)
            intent.putExtra(ReaderActivity.PARENT_ACTIVITY_KEY, context.javaClass.name)
            intent.putExtra("sg.com.selsadex.epaper.EXTRA_PUBLICATION", issue.publicationName)
            context.startActivity(intent)
        } catch (e: NullPointerException) {
            CrashReporter.logError("PaperBoyIssueRepositoryImpl openDownloadedIssuepageId - $pageId issueId - $issueId", e)
        }
    }

    override suspend fun deleteIssue(issueId: String) {
        withContext(Dispatchers.IO) {
            try {
                // Deletion is handed to handleInput with the issue id; only a NullPointerException
                // is logged, and other failures propagate out of withContext.
                issueStore.handleInput(issueId)
            } catch (e: NullPointerException) {
                CrashReporter.logError("PaperBoyIssueRepositoryImpl deleteIssue issueId - $issueId", e)
            }
        }
    }

    override suspend fun getDownloadedIssues(): List<DownloadedIssue> = withContext(Dispatchers.IO) {
        try {
            // Each non-empty title is used as the key into the issue manager, and the publication
            // name is lowercased before normalizing. An exception from any single item discards
            // the whole list and returns empty.
            issueStore.items
                .filter { !it.title.isNullOrEmpty() }
                .map { item ->
                    val publicationName = issueManagerFromLibrary[item.title].publicationName.lowercase()
                    DownloadedIssue(
                        EpaperUtils.normalizePublicationName(publicationName),
                        item.title, item.id, item.date, item.description
                    )
                }
        } catch (e: Exception) {
            CrashReporter.logError("PaperBoyIssueRepositoryImpl getDownloadedIssues", e)
            emptyList()
        }
    }

    override suspend fun checkAllIssuesDownloadStatus(
        dates: List<Date>,
        publication: Publication
    ): Map<Date, PaperBoyDownloadState> {
        // The downloaded issues are fetched once and then scanned for every date, so the work
        // grows with dates times issues.
        val downloadedIssues = getDownloadedIssuesForPublications(listOf(publication))
        return dates.associateWith { date ->
            var issueState: PaperBoyDownloadState
            try {
                // A match needs the issue's date string, parsed with the year-month-day pattern,
                // to equal the Date instant exactly, plus a case-insensitive name match against
                // publication.i(); a null date never matches.
                val downloadedIssue = downloadedIssues.firstOrNull { issue ->
                    issue.date?.parseToDate(FormatPattern.YearMonthDay) == date &&
                            issue.publicationName.equals(publication.i(), true)
                }
                issueState = if (downloadedIssue != null && downloadedIssue.issueId != null) {
                    val downloadState = issueManagerFromLibrary[downloadedIssue.issueId].issueModel.state
                    // SUSPENDED maps to None, so a paused download reads the same as no download,
                    // while DOWNLOADING and DOWNLOADED carry the issue id.
                    when (downloadState) {
                        IssueDownloadState.DOWNLOADING -> PaperBoyDownloadState.Started(downloadedIssue.issueId)
                        IssueDownloadState.SUSPENDED -> PaperBoyDownloadState.None
                        IssueDownloadState.DOWNLOADED -> PaperBoyDownloadState.Downloaded(downloadedIssue.issueId)
                        IssueDownloadState.FAILED -> PaperBoyDownloadState.Failed(
                            error = PaperBoyError(issueId = downloadedIssue.issueId)
                        )
                    }
                } else {
                    PaperBoyDownloadState.None
                }
            } catch (e: NullPointerException) {
                CrashReporter.logError("PaperBoyIssueRepositoryImpl checkAllIssuesDownloadStatus publication - ${publication.name} date - $date", e)
                // A NullPointerException only sets this one date to None; the remaining dates are
                // still evaluated.
                issueState = PaperBoyDownloadState.None
            }
            issueState
        }
    }

    override suspend fun getDownloadedIssuesForPublications(publications: List<Publication>): List<DownloadedIssue> = withContext(Dispatchers.IO) {
        try {
            // Publications are reduced to a set of slugs, which are compared with each item's
            // lowercased publication name from the issue manager.
            val publicationNames = publications.map { publication ->
                EpaperUtils.toSlug(publication)
            }.toSet()
            issueStore.items.asSequence()
                .filter { !it.title.isNullOrEmpty() }
                .filter { item ->
                    val publicationName = issueManagerFromLibrary[item.title].publicationName.lowercase()
                    publicationNames.contains(publicationName)
                }
                .map { item ->
                    val publicationName = issueManagerFromLibrary[item.title].publicationName
                    // The manager is queried a second time for the same title, and here the name
                    // is normalized without lowercasing, unlike in getDownloadedIssues.
                    DownloadedIssue(
                        EpaperUtils.normalizePublicationName(publicationName),
                        item.title, item.id, item.date, item.description
                    )
                }.toList()
        } catch (e: OutOfMemoryError) {
            CrashReporter.logError("PaperBoyIssueRepositoryImpl OOM while getting downloaded issues", e)
            // OutOfMemoryError is an Error rather than an Exception, so it needs its own catch;
            // after logging, a garbage collection is requested and an empty list is returned.
            System.gc()
            emptyList()
        } catch (e: Exception) {
            CrashReporter.logError("PaperBoyIssueRepositoryImpl getDownloadedIssues", e)
            emptyList()
        }
    }
}
