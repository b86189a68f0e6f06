package sg.com.selsadex.enum_

/**
 * Unit of a file-age condition. The Int form (its ordinal) is what the worker's input data carries.
 */
enum class AgeUnit {
    MONTHS,
    WEEK,
    DAYS,
    HOURS,
    MINUTES,
    SECONDS;

    fun toInt(): Int = ordinal

    companion object {
        fun fromInt(value: Int): AgeUnit = entries[value]
    }
}
