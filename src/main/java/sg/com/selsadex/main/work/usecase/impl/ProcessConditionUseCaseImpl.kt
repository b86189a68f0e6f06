package sg.com.selsadex.main.work.usecase.impl

import java.io.File
import org.apache.commons.io.filefilter.TrueFileFilter
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import sg.com.selsadex.main.work.usecase.ProcessConditionUseCase
import sg.com.selsadex.model.AgeCondition
import sg.com.selsadex.model.Condition
import sg.com.selsadex.model.ConditionData
import sg.com.selsadex.model.FilenameCondition
import sg.com.selsadex.model.SourceInfo

/**
 * This class is responsible for processing callback conditions and retrieving files
 * that match these conditions based on the source information provided.
 */
class ProcessConditionUseCaseImpl :
    ProcessConditionUseCase, KoinComponent {

    // Dependency on FileOperationsUseCaseImpl to handle file operations
    private val fileOperations: FileOperationsUseCaseImpl by inject()

    /**
       * Processes the condition to retrieve a list of files that match the specified criteria.
       *
       * If the condition is of type [AgeCondition] or [FilenameCondition], the list of files is retrieved
       * based on the directory and filter specified in the source information.
       *
       * @param sourceInfo The source information for the criteria.
       * @param condition The callback condition (e.g., [AgeCondition] or [FilenameCondition]) to process.
       * @return A [ConditionData] object containing the list of matching files.
       */
    override fun processCondition(
        sourceInfo: SourceInfo,
        condition: Condition,
    ): ConditionData =
        ConditionData().apply {
            // Only age and filename conditions collect files. Any other condition sets files to an
            // empty list.
            val listFiles = condition.let {
                when (it) {
                    // Handling AgeCondition by filtering files based on age
                    is AgeCondition -> {
                        val files: MutableList<File> = mutableListOf()
                        // Directory and filename are joined with no separator, so one of them must
                        // supply it. For example, "/data/" + "papers" gives "/data/papers".
                        val file = fileOperations.getFile(
                            "${sourceInfo.directory}${sourceInfo.filename}",
                        )
                        // Anything that is not a directory is added as it stands, including a path
                        // that does not exist. Callers cannot assume every returned file exists.
                        if (fileOperations.isDirectory(file)) {
                            // Retrieve the filter based on the age condition
                            val filter = fileOperations.getFilter(it)
                            // TrueFileFilter as the directory filter makes the search descend
                            // through every level of subdirectory.
                            files.addAll(
                                // Get files matching the filter from the directory
                                fileOperations.filesForFilter(
                                    file,
                                    filter,
                                    TrueFileFilter.TRUE,
                                ),
                            )
                        } else {
                            // If it's a single file, add it directly to the list
                            files.add(file)
                        }
                        files
                    }

                    // Handling FilenameCondition by filtering files based on filenames associated with date folders
                    is FilenameCondition -> {
                        val files: MutableList<File> = mutableListOf()
                        val file = fileOperations.getFile(
                            "${sourceInfo.directory}${sourceInfo.filename}",
                        )
                        // Unlike the age branch, this searches exactly one level down. Only files
                        // directly inside each immediate subdirectory are checked. Files in the
                        // top directory, and anything deeper, are never returned.
                        if (fileOperations.isDirectory(file)) {
                            // Retrieve the filename filter based on the filename condition
                            val filter = fileOperations.getFilter(it)
                            // Get all directories within the main directory
                            val dateDirectories = file.listFiles()
                            // listFiles gives null when the directory cannot be read, in which
                            // case nothing is added.
                            dateDirectories?.forEach { dateDirectory ->
                                if (dateDirectory.isDirectory) {
                                    // Filter files inside each date directory and add to the list
                                    files.addAll(
                                        dateDirectory.listFiles(filter)?.toMutableList() ?: mutableListOf(),
                                    )
                                }
                            }
                        } else {
                            // If it's a single file, add it directly to the list
                            files.add(file)
                        }
                        files
                    }

                    // Default case: return an empty list for other conditions
                    else -> emptyList()
                }
            }
            // Files are gathered before assignment, so files is set exactly once per call.
            this.files = listFiles
        }

}
