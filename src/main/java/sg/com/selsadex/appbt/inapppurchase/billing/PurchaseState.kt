/*
 * The result of a purchase query or update: the purchases with an update flag, none, or error
 * text.
 */
package sg.com.selsadex.appbt.inapppurchase.billing

import com.android.billingclient.api.Purchase

sealed class PurchaseState {
    data class Existing(val purchases: List<Purchase>, val isUpdatedPurchase: Boolean) : PurchaseState()
    object Empty : PurchaseState()
    data class Error(val error: String) : PurchaseState()
}
