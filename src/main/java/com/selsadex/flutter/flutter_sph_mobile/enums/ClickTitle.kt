/*
 * Click title strings, the same as ClickLabel's apart from QUOTA_EXCEEDED.
 */
package com.selsadex.flutter.flutter_sph_mobile.enums

enum class ClickTitle(val value: String) {
    CANCEL("cancel"),
    CONTINUE("continue"),
    CUSTOMER_SERVICE("customer service"),
    TOAST_MESSAGE("toast message")
}
