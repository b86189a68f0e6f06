/*
 * Publishes the outcome of a product details query to the shared LiveData as a SkuDetailState. A
 * non-empty list becomes Success, an empty one becomes Empty, and a failure message becomes Error.
 */
package sg.com.selsadex.appbt.inapppurchase.billing

import androidx.lifecycle.MutableLiveData

import com.android.billingclient.api.SkuDetails

class SkuDetailsHandler(
    private val skuDetails: MutableLiveData<SkuDetailState>
) {
    fun processSkuDetailsSuccess(skuDetailsList: List<SkuDetails>) {
        if (skuDetailsList.isNotEmpty()) {
            skuDetails.postValue(SkuDetailState.Success(skuDetailsList))
        } else {
            skuDetails.postValue(SkuDetailState.Empty)
        }
    }

    fun processSkuDetailsError(error: String) {
        skuDetails.postValue(SkuDetailState.Error(error))
    }
}
