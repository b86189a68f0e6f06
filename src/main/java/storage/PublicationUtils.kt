package storage

import android.content.Context
import java.io.File

/** The files of a publication's downloaded issues: one entry per issue date (yyyy-MM-dd) under the publication's directory. */
object PublicationUtils {
    fun issueDirectory(context: Context, publication: String): File = File(File(context.filesDir, "epaper"), publication)

    /** Deletes the entries of [directory] whose name holds none of [keepDates]. */
    fun deleteIssues(directory: File, keepDates: List<String>) {
        directory.listFiles()?.filter { file -> keepDates.none { file.name.contains(it) } }?.forEach { it.deleteRecursively() }
    }
}
