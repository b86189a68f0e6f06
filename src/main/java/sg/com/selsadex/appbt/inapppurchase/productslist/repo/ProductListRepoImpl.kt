/*
 * getProductList sends the configured product ids to the billing manager. The answer arrives later
 * and reaches productState only through the observer that observeSkuDetails registers. A success
 * is also kept in products, and getProductItem reads it by position, so a list index maps back to
 * the same sorted product.
 */
package sg.com.selsadex.appbt.inapppurchase.productslist.repo

import android.content.Context
import androidx.lifecycle.LifecycleOwner
import kotlinx.coroutines.flow.MutableStateFlow
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import sg.com.selsadex.appbt.inapppurchase.InAppPurchaseManager
import sg.com.selsadex.appbt.inapppurchase.billing.IBillingClientManager
import sg.com.selsadex.appbt.inapppurchase.billing.SkuDetailState
import sg.com.selsadex.appbt.inapppurchase.productslist.ProductDetailState
import sg.com.selsadex.appbt.model.ProductDetail

/**
 * The products of the remote config list with Play's details, in config order, written to
 * [productState].
 */
class ProductListRepoImpl(
    private val context: Context,
    private val productState: MutableStateFlow<ProductDetailState>
) : KoinComponent {

    private val billingClientManager: IBillingClientManager by inject()
    private val inAppPurchaseManager: InAppPurchaseManager by inject()
    private var products: List<ProductDetail> = emptyList()

    fun getProductList() {
        billingClientManager.querySkuDetails(inAppPurchaseManager.getInAppProductIdsList())
    }

    fun observeSkuDetails(lifecycleOwner: LifecycleOwner) {
        billingClientManager.observeSkuDetails(lifecycleOwner) { state ->
            productState.value = when (state) {
                is SkuDetailState.Success -> {
                    val order = inAppPurchaseManager.getInAppProductIdsList()
                    // Only a success replaces products; Empty and Error leave the previous list,
                    // so getProductItem can still return it.
                    products = state.skuDetails.map { ProductDetail(it) }
                        .sortedBy { order.indexOf(it.productId).let { i -> if (i < 0) Int.MAX_VALUE else i } }
                    ProductDetailState.Success(products)
                }
                is SkuDetailState.Empty -> ProductDetailState.Empty
                is SkuDetailState.Error -> ProductDetailState.Failed(state.error)
            }
        }
    }

    /**
     * Null for an out-of-range position, or before any success has arrived.
     */
    fun getProductItem(position: Int): ProductDetail? = products.getOrNull(position)
}
