/*
 * Serializable pair of a domain and a vendor string; the empty defaults make both JSON fields
 * optional.
 */
package sg.com.selsadex.platform.android.retailconnect.linkconverter.api

import androidx.annotation.Keep
import kotlinx.serialization.Serializable

@Keep
@Serializable
internal data class MerchantDomainMapping(val domain: String = "", val vendor: String = "")
