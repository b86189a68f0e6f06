/*
 * The product list screen's states: loading, the products in display order, none, or failure text.
 */
package sg.com.selsadex.appbt.inapppurchase.productslist

import sg.com.selsadex.appbt.model.ProductDetail

sealed class ProductDetailState {
    object Loading : ProductDetailState()
    data class Success(val products: List<ProductDetail>) : ProductDetailState()
    object Empty : ProductDetailState()
    data class Failed(val error: String) : ProductDetailState()
}
