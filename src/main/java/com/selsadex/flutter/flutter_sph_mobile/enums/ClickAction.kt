/*
 * Values for the click action field; DEFAULT carries an empty value.
 */
package com.selsadex.flutter.flutter_sph_mobile.enums

enum class ClickAction(val value: String) {
    DEFAULT(""),
    CLICK("click"),
    CANCEL("cancel"),
    SHOW("show")
}
