/*
 * Lists e-commerce events as Panoptes Event values, each found again from its string by
 * getByValue.
 */
package com.selsadex.flutter_sph_analytics.enums

import sg.com.selsadex.platform.android.panoptes.core.Event

enum class EcommerceEvent(
    val value: String
): Event {
    ViewItemList("view_item_list"),
    SelectItem("select_item"),
    BeginCheckout("begin_checkout"),
    /**
     * The name differs from its string here: looking up "purchase" returns PurchaseSuccess.
     */
    PurchaseSuccess("purchase"),
    PurchaseFailed("purchase_failed");

    companion object {
        fun getByValue(value: String): EcommerceEvent? {
            return entries.find { it.value == value }
        }
    }
}
