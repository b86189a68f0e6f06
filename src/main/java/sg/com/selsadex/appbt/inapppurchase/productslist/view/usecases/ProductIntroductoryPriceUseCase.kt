/*
 * Shows the product's introductory price in its text view when one exists, styled by the shared
 * price formatter, and hides the view otherwise.
 */
package sg.com.selsadex.appbt.inapppurchase.productslist.view.usecases

import android.content.Context
import android.view.View
import sg.com.selsadex.android.card.views.components.GambitTextView
import sg.com.selsadex.appbt.R
import sg.com.selsadex.appbt.inapppurchase.billing.BillingUtils
import sg.com.selsadex.appbt.model.ProductDetail
import sg.com.selsadex.appbt.utils.LocaleManager

class ProductIntroductoryPriceUseCase(
    context: Context,
    private val productIntroPriceTextView: GambitTextView,
    private val productDetail: ProductDetail
): BaseProductPriceUseCase(context) {
    override fun execute() {
        val skuDetails = productDetail.skuDetails
        // Without sku details the view keeps its current text and visibility.
        if (skuDetails == null) return

        // Both a non-empty introductory price and at least one cycle are required. Otherwise GONE
        // hides the view and also removes its space from the layout.
        if (skuDetails.introductoryPrice.isNotEmpty() && skuDetails.introductoryPriceCycles > 0) {
            productIntroPriceTextView.text = getProductPriceStyle(
                fullPriceString = BillingUtils.getProductIntroductoryPrice(productDetail.skuDetails),
                price = skuDetails.introductoryPrice,
                per = LocaleManager.getString(R.string.iap_product_price_per),
                period = BillingUtils.getProductPriceIntroductoryCycle(skuDetails)
            )
            productIntroPriceTextView.visibility = View.VISIBLE
        } else {
            productIntroPriceTextView.visibility = View.GONE
        }
    }
}
