package sg.com.selsadex.main.work.filefilters

import java.io.File
import java.io.FilenameFilter
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

/**
 * Accepts the files of a date folder (named yyyy-MM-dd, e.g. an e-paper edition) whose date is
 * more than numDaysToKeep days before today. Folders not named by a date are kept.
 */
class FilenameAsAgeFilter(private val numDaysToKeep: Int) : FilenameFilter {
    override fun accept(dir: File, name: String): Boolean {
        val format = SimpleDateFormat("yyyy-MM-dd", Locale.US).apply { isLenient = false }
        val date = try {
            format.parse(dir.name) ?: return false
        } catch (e: ParseException) {
            return false
        }
        val cutoff = Calendar.getInstance().apply {
            set(Calendar.HOUR_OF_DAY, 0)
            set(Calendar.MINUTE, 0)
            set(Calendar.SECOND, 0)
            set(Calendar.MILLISECOND, 0)
            add(Calendar.DAY_OF_MONTH, -numDaysToKeep)
        }
        return date.before(cutoff.time)
    }
}
