/*
 * Holds the single click category, used by the quota-exceeded flow.
 */
package com.selsadex.flutter.flutter_sph_mobile.enums

enum class ClickCategory(val value: String) {
    QUOTA_EXCEEDED("concurrency self service")
}
