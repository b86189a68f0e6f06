package sg.com.selsadex.main.work.usecase.impl

import java.io.File
import java.io.FilenameFilter
import java.util.Date
import org.apache.commons.io.FileUtils
import org.apache.commons.io.filefilter.AgeFileFilter
import org.apache.commons.io.filefilter.IOFileFilter
import org.apache.commons.lang3.time.DateUtils
import sg.com.selsadex.enum_.AgeUnit
import sg.com.selsadex.enum_.Operator
import sg.com.selsadex.main.work.filefilters.FilenameAsAgeFilter
import sg.com.selsadex.main.work.usecase.FileOperationsUseCase
import sg.com.selsadex.model.AgeCondition
import sg.com.selsadex.model.FilenameCondition

/**
 * This class implements the [FileOperationsUseCase] and provides concrete implementations for file system operations.
 * It uses Apache Commons IO for simplifying file filtering and manipulation.
 */
class FileOperationsUseCaseImpl : FileOperationsUseCase {

    /**
     * Creates an [IOFileFilter] based on the age of the files.
     * It calculates the cutoff date based on the provided [AgeCondition] and creates an [AgeFileFilter].
     * @param condition The condition specifying the age threshold for files.
     * @return An [IOFileFilter] that accepts files older or younger than the specified age.
     */
    override fun getFilter(condition: AgeCondition): IOFileFilter {
        // The cutoff is the current time minus the configured amount. For example, DAYS with value
        // 14 gives the moment 14 days before this call. MONTHS and WEEK are calendar steps, not
        // fixed lengths. A negative value puts the cutoff in the future.
        val date = when (condition.ageUnitValue.unit) {
            AgeUnit.MONTHS -> DateUtils.addMonths(Date(), -condition.ageUnitValue.value)
            AgeUnit.WEEK -> DateUtils.addWeeks(Date(), -condition.ageUnitValue.value)
            AgeUnit.DAYS -> DateUtils.addDays(Date(), -condition.ageUnitValue.value)
            AgeUnit.HOURS -> DateUtils.addHours(Date(), -condition.ageUnitValue.value)
            AgeUnit.MINUTES -> DateUtils.addMinutes(Date(), -condition.ageUnitValue.value)
            AgeUnit.SECONDS -> DateUtils.addSeconds(Date(), -condition.ageUnitValue.value)
        }
        // Only GREATER_THAN selects files last modified at or before the cutoff. Every other
        // operator selects files modified after it.
        return AgeFileFilter(date, condition.operator == Operator.GREATER_THAN)
    }

    /**
     * Creates a [FilenameFilter] to filter files based on their name and the number of days to keep.
     * @param condition The condition specifying the number of days to keep files.
     * @return A [FilenameFilter] that accepts files based on their name and age.
     */
    override fun getFilter(condition: FilenameCondition): FilenameFilter {
        return FilenameAsAgeFilter(condition.numDaysToKeep)
    }

    /**
     * Retrieves a list of files from a given directory that match the specified filters.
     * It uses [FileUtils.listFiles] from Apache Commons IO.
     * @param directory The directory to search for files.
     * @param fileFilter The filter to apply to files.
     * @param dirFilter The filter to apply to directories.
     * @return A list of files that match the criteria.
     */
    override fun filesForFilter(directory: File, fileFilter: IOFileFilter, dirFilter: IOFileFilter): List<File> {
        // Only files the fileFilter accepts are returned, never the directories themselves.
        // dirFilter decides which subdirectories are searched. The returned Collection is copied
        // into a list to match the interface.
        return FileUtils.listFiles(directory, fileFilter, dirFilter).toMutableList()
    }

    /**
     * Creates a [File] object from a path string.
     * @param path The path string.
     * @return A [File] object.
     */
    override fun getFile(path: String): File {
        // Building a File does not touch the disk, so the path may not exist. Existence is checked
        // separately.
        return File(path)
    }

    /**
     * Checks if a file object represents a directory.
     * @param file The file object to check.
     * @return `true` if the file is a directory, `false` otherwise.
     */
    override fun isDirectory(file: File): Boolean {
        // Returns false for a path that does not exist, as well as for a plain file.
        return file.isDirectory
    }

    /**
     * Checks if a file object exists.
     * @param file The file object to check.
     * @return `true` if the file exists, `false` otherwise.
     */
    override fun isExists(file: File): Boolean {
        // A path that cannot be checked for existence also yields false.
        return file.exists()
    }
}
