package sg.com.selsadex.platform.android.panoptes.payloadenhancer

import sg.com.selsadex.platform.android.panoptes.Panoptes
import sg.com.selsadex.platform.android.panoptes.core.AnalyticsServiceType
import sg.com.selsadex.platform.android.panoptes.core.PanoptesAction
import sg.com.selsadex.platform.android.panoptes.core.payload.InternalPayloadKey

/**
 * A [PayloadEnhancementStrategy] that adds a pseudo user ID to the payload.
 *
 * This strategy retrieves the pseudo user ID from [Panoptes] via the [PanoptesAction.GetPseudoUserId] action.
 * If the pseudo user ID is not available, an empty string is used instead.
 */
internal class PseudoUserIdEnhancementStrategy(private val panoptes: Panoptes) : PayloadEnhancementStrategy {

    /**
     * Fetched until it is available, then reused for every payload this instance enhances.
     */
    private var pseudoUserID: String? = null

    /**
     * Enhances the given [payload] by adding a pseudo user ID.
     * Retrieves the pseudo user ID from [Panoptes] and updates the enhanced payload.
     *
     * @param payload The original [Map] containing the initial payload data.
     * @return A new [Map] containing the enhanced payload data.
     */
    override suspend fun enhance(payload: Map<String, Any>): Map<String, Any> {
        // An unavailable ID is cached as "" and requested again on the next call.
        if (pseudoUserID.isNullOrEmpty()) {
            pseudoUserID =
                (panoptes.handleAction(PanoptesAction.GetPseudoUserId, AnalyticsServiceType.GoogleAnalytics) as? String)
                    .orEmpty()
        }

        // Overwrites any PseudoUserId value already in the payload.
        return payload.plus(
            mapOf(InternalPayloadKey.PseudoUserId.value to (pseudoUserID ?: ""))
        )
    }
}
