/*
 * Applies a condition to a purge source, giving the selected files as ConditionData.
 */
package sg.com.selsadex.main.work.usecase

import sg.com.selsadex.model.Condition
import sg.com.selsadex.model.ConditionData
import sg.com.selsadex.model.SourceInfo

interface ProcessConditionUseCase {
    fun processCondition(sourceInfo: SourceInfo, condition: Condition): ConditionData
}
