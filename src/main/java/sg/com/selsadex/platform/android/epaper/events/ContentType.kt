package sg.com.selsadex.platform.android.epaper.events

/** The content type of the e-paper's analytics events. */
enum class ContentType(val value: String) {
    PDF_PORTAL("pdf portal"),
    PDF_LISTING("pdf listing"),
    PDF_ARTICLE("pdf article");
}
