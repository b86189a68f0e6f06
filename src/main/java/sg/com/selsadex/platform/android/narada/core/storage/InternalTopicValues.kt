package sg.com.selsadex.platform.android.narada.core.storage

/**
 * Represents the boolean state for internal topic values.
 *
 * Internal topics use [ENABLED] ("1") and [DISABLED] ("0") as their value to indicate
 * the on/off state. This enum provides a type-safe alternative to raw string comparisons.
 *
 * Use the companion helpers [toBoolean] / [toValue] to convert between this enum and
 * plain booleans.
 */
internal enum class InternalTopicValues(val value: String) {
    /**
     * The value strings, not the constant names, carry the state: "1" means on and "0" means off.
     */
    ENABLED("1"),
    DISABLED("0");

    companion object {
        /** Returns `true` if the given [value] is [ENABLED]. */
        fun toBoolean(value: InternalTopicValues): Boolean = when (value) {
            ENABLED -> true
            DISABLED -> false
        }

        /** Returns the matching [InternalTopicValues] for a boolean state. */
        fun toValue(enabled: Boolean): InternalTopicValues = if (enabled) ENABLED else DISABLED
    }
}
