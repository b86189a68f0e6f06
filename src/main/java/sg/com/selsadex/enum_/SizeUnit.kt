package sg.com.selsadex.enum_

/**
 * Unit of a file-size condition. The Int form (its ordinal) is what the worker's input data carries.
 */
enum class SizeUnit {
    BYTE,
    KILOBYTE,
    MEGABYTE,
    GIGABYTE;

    fun toInt(): Int = ordinal

    companion object {
        fun fromInt(value: Int): SizeUnit = entries[value]
    }
}
