/*
 * Serializable product record; every field is nullable with a null default, so JSON missing any
 * key still decodes.
 */
package sg.com.selsadex.platform.android.retailconnect.shoppingwidget.api

import androidx.annotation.Keep
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@Keep
internal data class Product(
    val name: String? = null,
    val badge: String? = null,
    val description: String? = null,
    val brand: String? = null,
    @SerialName("image_url")
    val imageUrl: String? = null,
    @SerialName("deals")
    val deal: Deal? = null
)
