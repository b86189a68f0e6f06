package sg.com.selsadex.main.work.usecase.impl

import androidx.work.Data
import sg.com.selsadex.enum_.ConditionType
import sg.com.selsadex.main.work.usecase.BuildInputDataUseCase
import sg.com.selsadex.model.AgeCondition
import sg.com.selsadex.model.FilenameCondition
import sg.com.selsadex.model.PurgeConfig
import sg.com.selsadex.model.SizeCondition

/**
 * This class is responsible for building the input data required for the purge worker.
 */
class BuildInputDataUseCaseImpl : BuildInputDataUseCase {

    /**
     * Constructs a [Data] object from a [PurgeConfig].
     *
     * It maps the configuration details into a [Data] object, which can be used as input for the worker.
     * This includes the worker's tag, source information, and condition details.
     *
     * @param purgeConfig The purge configuration for the worker.
     * @return A [Data] object containing the input data for the purge operation.
     */
    override fun buildInputData(
        purgeConfig: PurgeConfig,
    ): Data {
        // The keys written here are what the worker reads back. Data lookups for a missing key
        // fall back to the caller's default, so renaming a key on one side only goes unnoticed.
        val workerData = Data.Builder()
        workerData.apply {
            purgeConfig.apply {
                putString("WORKER_TAG", tag)
                putString("SOURCE_INFO_DIRECTORY", sourceInfo.directory)
                putString("SOURCE_INFO_FILE", sourceInfo.filename)
                // The operator is stored for every condition, while CONDITION_TYPE and the value
                // keys below depend on the condition's subtype.
                putInt("CONDITION_OPERATOR", this.condition.operator.toInt())
            }
        }
        // Only these three subtypes write CONDITION_TYPE. Any other Condition leaves the type key
        // and value keys out of the built Data.
        purgeConfig.condition.also { condition ->
            when (condition) {
                is AgeCondition ->
                    workerData.apply {
                        putInt("CONDITION_TYPE", ConditionType.AGE.toInt())
                        putInt(
                            "CONDITION_AGE_TIME_UNIT",
                            condition.ageUnitValue.unit.toInt(),
                        )
                        putInt(
                            "CONDITION_AGE_TIME_VALUE",
                            condition.ageUnitValue.value,
                        )
                    }

                is SizeCondition ->
                    workerData.apply {
                        putInt(
                            "CONDITION_TYPE",
                            ConditionType.SIZE.toInt(),
                        )
                        // The size branch uses "TIME" in its key names as well, and the reader
                        // must use these exact strings.
                        putInt(
                            "CONDITION_SIZE_TIME_UNIT",
                            condition.sizeUnitValue.unit.toInt(),
                        )
                        putInt(
                            "CONDITION_SIZE_TIME_VALUE",
                            condition.sizeUnitValue.value,
                        )
                    }

                is FilenameCondition ->
                    workerData.apply {
                        putInt(
                            "CONDITION_TYPE",
                            ConditionType.FILENAME.toInt(),
                        )
                        // For filename conditions the stored integer is the number of days to
                        // keep, not an amount in some unit.
                        putInt(
                            "CONDITION_FILENAME_VALUE",
                            condition.numDaysToKeep,
                        )
                    }
            }
        }
        return workerData.build()
    }
}
