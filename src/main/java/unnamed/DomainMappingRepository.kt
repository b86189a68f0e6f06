package unnamed

import sg.com.selsadex.platform.android.retailconnect.linkconverter.api.ApiService
import sg.com.selsadex.platform.android.retailconnect.linkconverter.api.Vendor

/** Merchant domains and the affiliate vendor of each, fetched from the mapping file and cached. */
internal interface DomainMappingRepository {
    fun setForcedMappingJson(forcedMappingJson: String)

    fun setService(service: ApiService?)

    suspend fun fetchMapping()

    fun getDomainMappings(): Map<String, Vendor>
}
