/*
 * Serializable deal with a link and optional price; absent JSON fields decode as null.
 */
package sg.com.selsadex.platform.android.retailconnect.shoppingwidget.api

import androidx.annotation.Keep
import kotlinx.serialization.Serializable

@Serializable
@Keep
internal data class Deal(
    val url: String? = null,
    val price: DealPrice? = null
)
