/*
 * Price strings for a deal; every field defaults to null when absent from the JSON.
 */
package sg.com.selsadex.platform.android.retailconnect.shoppingwidget.api

import androidx.annotation.Keep
import kotlinx.serialization.Serializable

@Serializable
@Keep
internal data class DealPrice(
    val original: String? = null,
    val discounted: String? = null,
    val discountPercentage: String? = null
)
