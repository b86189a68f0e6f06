/*
 * Decodes WorkManager Data in one pass. The condition type picks which condition class is built
 * from its own keys, the operator read first is set on whatever was built, and the source info and
 * tag complete the config.
 */
package sg.com.selsadex.main.work.usecase.impl

import androidx.work.Data
import sg.com.selsadex.enum_.AgeUnit
import sg.com.selsadex.enum_.ConditionType
import sg.com.selsadex.enum_.Operator
import sg.com.selsadex.enum_.SizeUnit
import sg.com.selsadex.model.AgeCondition
import sg.com.selsadex.model.AgeUnitValue
import sg.com.selsadex.model.Condition
import sg.com.selsadex.model.FilenameCondition
import sg.com.selsadex.model.PurgeConfig
import sg.com.selsadex.model.SizeCondition
import sg.com.selsadex.model.SizeUnitValue
import sg.com.selsadex.model.SourceInfo

/**
 * Reads back in the worker the PurgeConfig that BuildInputDataUseCaseImpl wrote into the input
 * data (same keys). Data without a condition type gives a plain Condition, which selects nothing.
 */
class BuildPurgeConfigUseCaseImpl {
    fun buildPurgeConfig(inputData: Data): PurgeConfig {
        // Without CONDITION_OPERATOR, every condition gets LESSER_THAN.
        val operator = Operator.fromInt(inputData.getInt("CONDITION_OPERATOR", Operator.LESSER_THAN.toInt()))
        val condition: Condition = when (inputData.getInt("CONDITION_TYPE", -1)) {
            // Age defaults are unit DAYS and value 1.
            ConditionType.AGE.toInt() -> AgeCondition(
                AgeUnitValue(
                    AgeUnit.fromInt(inputData.getInt("CONDITION_AGE_TIME_UNIT", AgeUnit.DAYS.toInt())),
                    inputData.getInt("CONDITION_AGE_TIME_VALUE", 1)
                )
            )
            // Size defaults are unit BYTE and value 24.
            ConditionType.SIZE.toInt() -> SizeCondition(
                SizeUnitValue(
                    SizeUnit.fromInt(inputData.getInt("CONDITION_SIZE_TIME_UNIT", SizeUnit.BYTE.toInt())),
                    inputData.getInt("CONDITION_SIZE_TIME_VALUE", 24)
                )
            )
            // For example, CONDITION_TYPE FILENAME with CONDITION_FILENAME_VALUE 14 and no
            // operator key gives FilenameCondition(14) with operator LESSER_THAN; without the
            // value key the count is 0.
            ConditionType.FILENAME.toInt() -> FilenameCondition(inputData.getInt("CONDITION_FILENAME_VALUE", 0))
            else -> Condition()
        }.apply { this.operator = operator }
        // Missing keys do not fail here: the tag falls back to "Default", and the directory and
        // filename fall back to empty strings.
        return PurgeConfig(
            tag = inputData.getString("WORKER_TAG") ?: "Default",
            sourceInfo = SourceInfo(
                directory = inputData.getString("SOURCE_INFO_DIRECTORY").orEmpty(),
                filename = inputData.getString("SOURCE_INFO_FILE").orEmpty()
            ),
            condition = condition
        )
    }
}
