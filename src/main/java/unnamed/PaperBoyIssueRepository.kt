/*
 * Declares issue operations only: download states per date for one publication, downloaded issues
 * overall or for given publications, opening one at a page, suspending a download and deleting.
 * Four are suspend functions and need a coroutine; suspendDownloading and openDownloadedIssue are
 * plain calls.
 */
package unnamed

import android.content.Context
import java.util.Date
import sg.com.selsadex.platform.android.epaper.PaperBoyDownloadState
import sg.com.selsadex.platform.android.epaper.data.Publication

/** The issues the reader library holds for the e-paper: their download states, opening, removal. */
interface PaperBoyIssueRepository {
    fun suspendDownloading(issueId: String)

    fun openDownloadedIssue(context: Context, issueId: String, pageId: String)

    suspend fun deleteIssue(issueId: String)

    suspend fun getDownloadedIssues(): List<DownloadedIssue>

    suspend fun checkAllIssuesDownloadStatus(dates: List<Date>, publication: Publication): Map<Date, PaperBoyDownloadState>

    suspend fun getDownloadedIssuesForPublications(publications: List<Publication>): List<DownloadedIssue>
}
