package com.selsadex.analytic

/**
 * Whether the content of an analytics event is free or premium.
 */
enum class ContentCategory(val type: String) {
    FREE("free"),
    PREMIUM("premium")
}
