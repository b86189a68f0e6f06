package sg.com.selsadex.main.work.usecase.impl

import java.io.File
import sg.com.selsadex.model.ConditionData

/**
 * Deletes the files a purge condition selected.
 */
class FilteredDataActionUseCaseImpl {
    /**
     * @return the files that were deleted; a file that could not be deleted is left out.
     */
    fun deleteFilteredFiles(conditionData: ConditionData): List<File> =
        conditionData.files.filter { it.exists() && it.delete() }
}
