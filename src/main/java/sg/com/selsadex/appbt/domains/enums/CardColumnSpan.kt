/*
 * Maps card column spans to integer codes 0–4 and back.
 */
package sg.com.selsadex.appbt.domains.enums

enum class CardColumnSpan(private val value: Int) {
    DEFAULT(0), SMALL(1), MEDIUM(2), WIDE(3), FULL_WIDTH(4);

    fun toInt(): Int {
        return value
    }

    companion object {
        fun toColumn(value: Int): CardColumnSpan {
            for (column in values()) {
                if (column.toInt() == value) {
                    return column
                }
            }
            // An unknown code, such as 7, falls back to DEFAULT instead of throwing.
            return DEFAULT
        }
    }
}
