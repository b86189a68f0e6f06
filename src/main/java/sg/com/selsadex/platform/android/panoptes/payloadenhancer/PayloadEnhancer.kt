package sg.com.selsadex.platform.android.panoptes.payloadenhancer

import sg.com.selsadex.platform.android.commonutil.uniqueidgen.UniqueIdGenerator
import sg.com.selsadex.platform.android.panoptes.Panoptes

/**
 * Enhances a payload by applying a list of [PayloadEnhancementStrategy] implementations sequentially.
 *
 * Each strategy receives the result of the previous strategy, starting with the original payload,
 * and returns a progressively enriched version.
 *
 * @property panoptes The main analytics instance used to access app-specific services.
 * @property uniqueIdGenerator Utility for generating unique UUIDs.
 * @property payloadEnhancementStrategies A list of strategies to apply to the payload, in order.
 */
internal class PayloadEnhancer(
    private val panoptes: Panoptes,
    private val uniqueIdGenerator: UniqueIdGenerator,
    private val payloadEnhancementStrategies: List<PayloadEnhancementStrategy> = listOf(
        PseudoUserIdEnhancementStrategy(panoptes),
        SuidEnhancementStrategy(uniqueIdGenerator),
        ContentGroupsEnhancementStrategy(panoptes.logger)
    )
) {
    /**
     * Enhances the given payload by applying each enhancement strategy in sequence.
     *
     * @param payload The original payload data as a [Map].
     * @return A fully enhanced payload, also as a [Map].
     */
    suspend fun enhance(payload: Map<String, Any>): Map<String, Any> {
        // Order matters: each strategy sees the previous output, and later keys overwrite earlier
        // ones with the same name. By default this is pseudo user ID, then SUID, then content
        // groups. An exception from any strategy aborts the chain.
        return payloadEnhancementStrategies.fold(payload) { enhancedPayload, enhancer ->
            enhancer.enhance(enhancedPayload)
        }
    }
}
