package sg.com.selsadex.enum_

/**
 * How a file's value compares with the condition's. The Int form (its ordinal) is what the worker's input data carries.
 */
enum class Operator {
    LESSER_THAN,
    GREATER_THAN;

    fun toInt(): Int = ordinal

    companion object {
        fun fromInt(value: Int): Operator = entries[value]
    }
}
