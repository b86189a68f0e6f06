package sg.com.selsadex.platform.android.epaper.events

/** The content category of the e-paper's analytics events. */
enum class ContentCategory(val value: String) {
    FREE("free"),
    PREMIUM("premium");
}
