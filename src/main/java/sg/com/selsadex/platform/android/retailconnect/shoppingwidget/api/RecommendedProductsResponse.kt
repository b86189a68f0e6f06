/*
 * Holds a recommended-products response decoded with kotlinx.serialization, where missing JSON
 * keys fall back to null labels and an empty product list.
 */
package sg.com.selsadex.platform.android.retailconnect.shoppingwidget.api

import androidx.annotation.Keep
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Keep
@Serializable
internal data class RecommendedProductsResponse(
    @SerialName("header_label") val header: String? = null,
    @SerialName("disclaimer_label") val disclaimer: String? = null,
    val cta: String? = null,
    val products: List<Product> = emptyList()
)
