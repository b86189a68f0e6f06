package sg.com.selsadex.platform.android.iaplinker.core

/** The kind of a link in a prompt's text, told by its scheme prefix. */
enum class AnnotatedLinkType(val prefix: String) {
    PHONE("tel:"),
    EMAIL("mailto:"),
    WEB("");

    companion object {
        fun fromString(link: String): AnnotatedLinkType =
            entries.firstOrNull { it.prefix.isNotEmpty() && link.startsWith(it.prefix) } ?: WEB
    }
}
