package sg.com.selsadex.enum_

/**
 * Kind of purge condition carried in the worker's input data. The Int form (its ordinal) is what the worker's input data carries.
 */
enum class ConditionType {
    AGE,
    SIZE,
    FILENAME;

    fun toInt(): Int = ordinal

    companion object {
        fun fromInt(value: Int): ConditionType = entries[value]
    }
}
