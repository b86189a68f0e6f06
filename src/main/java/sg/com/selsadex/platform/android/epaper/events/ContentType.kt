package sg.com.selsadex.platform.android.epaper.events

/** The content type of the e-paper's analytics events. */
enum class ContentType(val value: String) {
    PDF_PORTAL("pdf portal");

    fun h(): String = value
}
