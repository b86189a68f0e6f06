package com.selsadex.analytic

/**
 * Kind of analytics event a FirebaseBuilder is filling; it shapes some of the values.
 */
enum class AnalyticType {
    CLICK_EVENT,
    LOGIN_EVENT,
    LISTING,
    PDF_DETAIL
}
