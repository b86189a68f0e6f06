package sg.com.selsadex.platform.android.epaper.events

/** The click labels of the e-paper's analytics events. */
enum class ClickLabel(val value: String) {
    TILE_VIEW_BUTTON_CLICKED("tile view button clicked"), CALENDAR_BUTTON_CLICKED("calendar button clicked");

    fun h(): String = value
}
