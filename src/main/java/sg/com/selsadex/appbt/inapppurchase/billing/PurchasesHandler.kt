/*
 * Turns billing query results into PurchaseState values posted to the shared LiveData. Observers
 * see a non-empty list as Existing, an empty list as Empty and a failure message as Error.
 */
package sg.com.selsadex.appbt.inapppurchase.billing

import androidx.lifecycle.MutableLiveData

import com.android.billingclient.api.Purchase

class PurchasesHandler(
    private val purchases: MutableLiveData<PurchaseState>
) {

    fun processPurchasesSuccess(purchasesList: List<Purchase>, isUpdatedPurchase: Boolean) {
        if (purchasesList.isNotEmpty()) {
            purchases.postValue(PurchaseState.Existing(purchasesList, isUpdatedPurchase))
        } else {
            purchases.postValue(PurchaseState.Empty)
        }
    }

    fun processPurchaseError(error: String) {
        purchases.postValue(PurchaseState.Error(error))
    }
}
