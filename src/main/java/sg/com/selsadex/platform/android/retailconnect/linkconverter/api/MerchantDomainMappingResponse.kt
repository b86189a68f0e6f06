/*
 * Serializable wrapper around the domain mappings; if the JSON has no list, it decodes as an empty
 * one.
 */
package sg.com.selsadex.platform.android.retailconnect.linkconverter.api

import androidx.annotation.Keep
import kotlinx.serialization.Serializable

@Keep
@Serializable
internal data class MerchantDomainMappingResponse(
    val mappings: List<MerchantDomainMapping> = emptyList()
)
