/*
 * Callers observe purchase and product-detail states as LiveData tied to a lifecycle, then trigger
 * queries or the purchase flow; every method returns Unit, so results come only through those
 * observers.
 */
package sg.com.selsadex.appbt.inapppurchase.billing

import android.app.Activity
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import com.android.billingclient.api.Purchase
import sg.com.selsadex.appbt.model.ProductDetail

/**
 * The app's side of Google Play billing: products, purchases and the purchase flow.
 */
interface IBillingClientManager {
    fun observePurchases(lifecycleOwner: LifecycleOwner, observer: Observer<PurchaseState>)
    fun observeSkuDetails(lifecycleOwner: LifecycleOwner, observer: Observer<SkuDetailState>)
    fun queryPurchases()
    fun querySkuDetails(productIds: List<String>)
    fun launchPurchaseBillingFlow(activity: Activity, productDetail: ProductDetail)
    fun acknowledgePurchase(purchase: Purchase)
}
