/*
 * Routes product-list UI events to their handlers. Purchase requests go to the billing client
 * manager, and subscription-page requests go to BillingUtils. Terms and privacy requests go to the
 * activity launcher. As an Observer it does nothing until it is registered on a source of
 * ProductListUIEvent values, and each emitted event produces one onChanged call.
 */
package sg.com.selsadex.appbt.inapppurchase.productslist.view.observers

import android.content.Context
import androidx.lifecycle.Observer
import sg.com.selsadex.appbt.inapppurchase.billing.BillingUtils
import sg.com.selsadex.appbt.inapppurchase.billing.IBillingClientManager
import sg.com.selsadex.appbt.inapppurchase.productslist.view.ProductListActivity
import sg.com.selsadex.appbt.inapppurchase.productslist.view.ProductListUIEvent
import sg.com.selsadex.appbt.views.bnavigation.ActivityLauncher

class ProductListUIEventObserver(
    val context: Context,
    val activityLauncher: ActivityLauncher,
    val billingClientManager: IBillingClientManager
) : Observer<ProductListUIEvent> {

    override fun onChanged(productListUIEvent: ProductListUIEvent) {
        when (productListUIEvent) {
            is ProductListUIEvent.LaunchPurchaseBillingFlow -> {
                // The billing flow starts only when the held context is a ProductListActivity,
                // which the smart cast lets it pass as; with any other context the event is
                // dropped without notice.
                if (context is ProductListActivity)
                    billingClientManager.launchPurchaseBillingFlow(context, productListUIEvent.productDetail)
            }
            is ProductListUIEvent.OpenGooglePlaySubscriptionPage ->
                BillingUtils.openGooglePlaySubscriptionPage(context, productListUIEvent.productId, 210)
            is ProductListUIEvent.LaunchTNC -> activityLauncher.launchTnc(context)
            is ProductListUIEvent.LaunchPrivacyPolicy -> activityLauncher.launchPrivacyPolicy(context)
        }
    }
}
