/*
 * Writes the product's regular price, the "per" word and the subscription period into its text
 * view as one styled string. BillingUtils supplies the full text and the sku details supply the
 * parts.
 */
package sg.com.selsadex.appbt.inapppurchase.productslist.view.usecases

import android.content.Context
import sg.com.selsadex.android.card.views.components.GambitTextView
import sg.com.selsadex.appbt.R
import sg.com.selsadex.appbt.inapppurchase.billing.BillingUtils
import sg.com.selsadex.appbt.model.ProductDetail
import sg.com.selsadex.appbt.utils.LocaleManager

class ProductPriceUseCase(
    context: Context,
    private val productPriceTextView: GambitTextView,
    private val productDetail: ProductDetail
): BaseProductPriceUseCase(context) {
    override fun execute() {
        val skuDetails = productDetail.skuDetails
        // Without sku details the text view is left unchanged.
        if (skuDetails == null) return

        // The price and period strings must appear inside the full text from BillingUtils for
        // their spans to be placed.
        productPriceTextView.text = getProductPriceStyle(
            fullPriceString = BillingUtils.getProductPrice(productDetail.skuDetails),
            price = skuDetails.price,
            per = LocaleManager.getString(R.string.iap_product_price_per),
            period = BillingUtils.getPricePeriod(skuDetails.subscriptionPeriod)
        )
    }
}
