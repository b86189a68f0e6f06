/*
 * Content type values for analytics; DEFAULT carries an empty value.
 */
package com.selsadex.flutter.flutter_sph_mobile.enums

enum class ContentType(val value: String) {
    DEFAULT(""),
    ARTICLE("article"),
    LISTING("listing")
}
