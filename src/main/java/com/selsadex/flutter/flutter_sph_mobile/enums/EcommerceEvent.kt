/*
 * Purchase funnel analytics events with their wire names; getByValue maps a name back by exact
 * match and returns null when none matches.
 */
package com.selsadex.flutter.flutter_sph_mobile.enums

import sg.com.selsadex.platform.android.panoptes.core.Event

enum class EcommerceEvent(val value: String) : Event {
    ViewItemList(value = "view_item_list"),
    SelectItem(value = "select_item"),
    BeginCheckout(value = "begin_checkout"),
    PurchaseSuccess("purchase"),
    PurchaseFailed("purchase_failed");

    companion object {
        fun getByValue(value: String): EcommerceEvent? = entries.find { it.value == value }
    }
}
