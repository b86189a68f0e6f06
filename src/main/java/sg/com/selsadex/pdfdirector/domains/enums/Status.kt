package sg.com.selsadex.pdfdirector.domains.enums

/**
 * State of a zip or page download; [value] is what the database stores.
 */
enum class Status(private val code: Int) {
    IDLE(0),
    QUEUE(1),
    DOWNLOADING(2),
    COMPLETED(3),
    FAIL(4),
    UNZIP(5),
    DELETE(6);

    fun value(): Int = code

    companion object {
        /**
         * An unknown stored value reads back as IDLE.
         */
        fun valueOf(value: Int): Status = entries.firstOrNull { it.code == value } ?: IDLE
    }
}
