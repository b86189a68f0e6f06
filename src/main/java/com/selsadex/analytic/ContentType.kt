package com.selsadex.analytic

/**
 * Content type sent with an analytics event.
 */
enum class ContentType(val type: String) {
    ARTICLE("article"),
    PDF("pdf"),
    LISTING("listing"),
    PODCAST("podcast"),
    VIDEOS("video")
}
