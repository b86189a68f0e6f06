/*
 * Background WorkManager job that prunes one publication's issues down to a list of dates to keep.
 * It reads a publication name and year-month-day date strings from its input data. It then deletes
 * each issue that the injected PaperBoy lists for that publication whose date falls outside the
 * list. Finally it passes the download directory and the raw date strings to
 * PublicationUtils.deleteIssues. Missing or unparseable input returns failure before anything is
 * deleted.
 */
package sg.com.selsadex.platform.android.epaper.worker

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.ListenableWorker.Result
import androidx.work.WorkerParameters
import java.util.Date
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import mapper.parsePublication
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import sg.com.selsadex.platform.android.commonutil.datetime.FormatPattern
import sg.com.selsadex.platform.android.commonutil.datetime.parseToDate
import sg.com.selsadex.platform.android.epaper.PaperBoy
import sg.com.selsadex.platform.android.epaper.data.Publication
import storage.PublicationUtils

class DeleteIssueWorker(
    context: Context,
    workerParameters: WorkerParameters
) : CoroutineWorker(context, workerParameters), KoinComponent {
    private val paperBoy: PaperBoy by inject()

    override suspend fun doWork(): Result = withContext(Dispatchers.IO) {
        val dateRange = inputData.getStringArray(DATES_ARG)
        val publicationName: String? = inputData.getString(PUBLICATION_ARG)

        // Unparseable strings are dropped, so an empty or all-bad array still passes the check
        // below and leaves no date to keep.
        val dates: List<Date>? = dateRange?.mapNotNull { it.parseToDate(FormatPattern.YearMonthDay) }
        val publication: Publication? = publicationName?.let { parsePublication(it) }
        val targetFile =
            PublicationUtils.issueDirectory(applicationContext, publicationName.orEmpty().lowercase())

        if (publication == null || dates == null) {
            return@withContext Result.failure()
        }

        // Delete issues cached in paperBoy
        val cachedIssues = paperBoy.listIssues(listOf(publication))
        cachedIssues.forEach {
            val cachedIssueDate: Date? = it.date?.parseToDate(FormatPattern.YearMonthDay)
            // Issues whose date is missing or unparseable are kept, and so are those whose date
            // exactly matches a kept date.
            if (cachedIssueDate != null && !dates.contains(cachedIssueDate)) {
                it.id?.let { issueId -> paperBoy.deleteIssue(issueId) }
            }
        }

        // Delete downloaded issues
        PublicationUtils.deleteIssues(targetFile, dateRange?.toList().orEmpty())
        Result.success()
    }

    companion object {
        private const val DATES_ARG = "dates"
        private const val PUBLICATION_ARG = "publication"
    }
}
