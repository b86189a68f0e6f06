package sg.com.selsadex.platform.android.panoptes.payloadenhancer

/**
 * Defines a contract for enhancing a payload.
 *
 * Implementers must provide logic to transform or enrich the original payload
 * and return a new, enhanced payload map.
 */
internal interface PayloadEnhancementStrategy {
    /**
     * Enhances the given [payload] and returns a new [Map] containing
     * the enhanced data. The operation is suspendable to allow asynchronous work.
     *
     * @param payload The original [Map] containing the initial payload data.
     * @return A new [Map] with enhanced payload data.
     */
    suspend fun enhance(payload: Map<String, Any>): Map<String, Any>
}
