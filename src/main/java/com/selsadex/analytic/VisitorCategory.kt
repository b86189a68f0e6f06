package com.selsadex.analytic

/**
 * The visitor's standing sent with an analytics event.
 */
enum class VisitorCategory(val type: String) {
    SUBSCRIBER("subscriber"),
    ANONYMOUS("anonymous"),
    LOGIN("login"),
    NON_LOGIN("non-login")
}
