/*
 * File-system steps of the purge worker: a filter per condition kind (IOFileFilter for age,
 * FilenameFilter for filename), listing a directory through file and directory filters, and path
 * lookup and checks.
 */
package sg.com.selsadex.main.work.usecase

import java.io.File
import java.io.FilenameFilter
import org.apache.commons.io.filefilter.IOFileFilter
import sg.com.selsadex.model.AgeCondition
import sg.com.selsadex.model.FilenameCondition

interface FileOperationsUseCase {
    fun getFilter(condition: AgeCondition): IOFileFilter
    fun getFilter(condition: FilenameCondition): FilenameFilter
    fun filesForFilter(directory: File, fileFilter: IOFileFilter, dirFilter: IOFileFilter): List<File>
    fun getFile(path: String): File
    fun isDirectory(file: File): Boolean
    fun isExists(file: File): Boolean
}
