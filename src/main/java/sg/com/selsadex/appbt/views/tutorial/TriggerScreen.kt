package sg.com.selsadex.appbt.views.tutorial

/** The screen asking for a tutorial; a tutorial shows only on the screen its [ResourceIds] name. */
enum class TriggerScreen {
    NONE,
    BOOKMARKS,
    BOOKMARKS_DELETION,
    EPAPER,
    SETTINGS,
    AUTHOR;

    fun toInt(): Int = ordinal
}
