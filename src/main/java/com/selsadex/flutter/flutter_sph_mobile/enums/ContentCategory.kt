/*
 * Content access tiers sent to analytics; DEFAULT carries an empty value.
 */
package com.selsadex.flutter.flutter_sph_mobile.enums

enum class ContentCategory(val value: String) {
    DEFAULT(""),
    FREE("free"),
    PREMIUM("premium"),
    REGISTERED_PREMIUM("registered-premium")
}
