package sg.com.selsadex.platform.android.panoptes.extensions.ads

import kotlinx.coroutines.runBlocking
import sg.com.selsadex.platform.android.panoptes.Panoptes
import sg.com.selsadex.platform.android.panoptes.core.AnalyticsServiceType
import sg.com.selsadex.platform.android.panoptes.core.PanoptesAction

/**
 * The user's audience segments from Neuron (Segmento); empty when they can't be had. Blocks
 * until the fetch ends.
 */
fun Panoptes.getUserSegments(): List<String> = runBlocking {
    try {
        (handleAction(PanoptesAction.GetUserSegments, AnalyticsServiceType.Neuron) as? List<*>)
            ?.filterIsInstance<String>()
            .orEmpty()
    } catch (e: IllegalArgumentException) {
        logger.withTag("Panoptes").error(e, "User segments are not available.")
        emptyList()
    }
}
