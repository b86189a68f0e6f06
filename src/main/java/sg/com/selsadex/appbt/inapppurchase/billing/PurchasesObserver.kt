/*
 * Routes each PurchaseState emitted by the purchase LiveData to the matching InAppPurchaseManager
 * call, passing along the context captured at construction.
 */
package sg.com.selsadex.appbt.inapppurchase.billing

import android.content.Context

import androidx.lifecycle.Observer

import sg.com.selsadex.appbt.inapppurchase.InAppPurchaseManager

/**
 * Forwards purchase state changes to the [InAppPurchaseManager].
 * Errors are ignored here.
 */
class PurchasesObserver(
    private val context: Context,
    private val purchaseManager: InAppPurchaseManager
) : Observer<PurchaseState> {

    override fun onChanged(state: PurchaseState) {
        when (state) {
            is PurchaseState.Existing -> {
                // The flag passes through unchanged. IAPUpdatedListener sets it to true for pushed
                // purchase updates, and IAPResponseListener sets it to false for queried
                // purchases.
                purchaseManager.processIAPUserEntitlement(
                    context,
                    state.purchases,
                    state.isUpdatedPurchase
                )
            }
            is PurchaseState.Empty -> {
                purchaseManager.processEmptyPurchase(context)
            }
            is PurchaseState.Error -> {}
        }
    }
}
