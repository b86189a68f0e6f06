/*
 * Actions the product list asks its host to carry out: start a purchase, open Play's subscription
 * page, or show the terms or privacy pages.
 */
package sg.com.selsadex.appbt.inapppurchase.productslist.view

import sg.com.selsadex.appbt.model.ProductDetail

sealed class ProductListUIEvent {
    data class LaunchPurchaseBillingFlow(val productDetail: ProductDetail) : ProductListUIEvent()
    data class OpenGooglePlaySubscriptionPage(val productId: String) : ProductListUIEvent()
    object LaunchTNC : ProductListUIEvent()
    object LaunchPrivacyPolicy : ProductListUIEvent()
}
