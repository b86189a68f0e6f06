package unnamed

import java.text.SimpleDateFormat
import java.util.Locale
import kotlinx.serialization.json.Json
import okhttp3.ResponseBody
import sg.com.selsadex.platform.android.epaper.data.api.ArchiveResponseIssue
import sg.com.selsadex.platform.android.epaper.data.readerurl.ResponseErrorBody

/** Reading the e-paper API's replies. */
object EpaperResponseUtils {
    private val json = Json { ignoreUnknownKeys = true }

    /** The archive's issues as covers; an issue without id, image or a yyyy-MM-dd date is left out. */
    fun parseIssues(issues: List<ArchiveResponseIssue>): List<CoverItem> {
        val format = SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH)
        return issues.mapNotNull { issue ->
            val id = issue.id ?: return@mapNotNull null
            val image = issue.coverImageUri ?: return@mapNotNull null
            val date = issue.publishedDate?.let { runCatching { format.parse(it.take(10)) }.getOrNull() } ?: return@mapNotNull null
            CoverItem(id, image, image, date, issue.readerUrl)
        }
    }

    /** The message of an error reply, or a general one when the body holds none. */
    fun extractErrorMessage(errorBody: ResponseBody?): String =
        errorBody?.string()?.let { runCatching { json.decodeFromString(ResponseErrorBody.serializer(), it).message }.getOrNull() }
            ?: "Unauthorized"
}
