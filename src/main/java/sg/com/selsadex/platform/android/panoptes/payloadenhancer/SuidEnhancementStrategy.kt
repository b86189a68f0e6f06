/*
 * Stamps each payload with the vendor-scoped unique id under the internal Suid key.
 */
package sg.com.selsadex.platform.android.panoptes.payloadenhancer

import sg.com.selsadex.platform.android.commonutil.uniqueidgen.UniqueIdGenerator
import sg.com.selsadex.platform.android.panoptes.core.payload.InternalPayloadKey

internal class SuidEnhancementStrategy(private val uniqueIdGenerator: UniqueIdGenerator) : PayloadEnhancementStrategy {

    /**
     * Map plus builds a new map, so any Suid entry already in the payload is overwritten.
     */
    override suspend fun enhance(payload: Map<String, Any>): Map<String, Any> = payload + mapOf(
        InternalPayloadKey.Suid.value to uniqueIdGenerator.vendorScoped().id,
    )

}
