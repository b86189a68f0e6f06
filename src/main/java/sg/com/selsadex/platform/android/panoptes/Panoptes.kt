package sg.com.selsadex.platform.android.panoptes

import android.app.Application
import androidx.lifecycle.Lifecycle
import sg.com.selsadex.platform.android.commonutil.androidlogger.AndroidLogger
import sg.com.selsadex.platform.android.panoptes.config.PanoptesConfig
import sg.com.selsadex.platform.android.panoptes.core.AnalyticsServiceType
import sg.com.selsadex.platform.android.panoptes.core.Event
import sg.com.selsadex.platform.android.panoptes.core.PanoptesAction

/**
 * The analytics router: events go through the config's rule set to one dispatcher per
 * analytics service.
 */
interface Panoptes {
    val config: PanoptesConfig

    val logger: AndroidLogger

    fun setConfig(config: PanoptesConfig): Panoptes

    /** Runs [block] on the current config and hands the result to the dispatchers. */
    fun updateConfig(block: PanoptesConfig.() -> Unit): Panoptes

    fun sendEvent(event: Event, payload: Map<String, Any>)

    /** Runs [action] on the dispatcher of [analyticsServiceType]; [onError] gets its failure. */
    fun handleAction(
        action: PanoptesAction,
        analyticsServiceType: AnalyticsServiceType,
        actionHandler: (Unit) -> Unit,
        onError: (Throwable) -> Unit,
    )

    /** Runs [action] on the dispatcher of [analyticsServiceType] and returns its result. */
    suspend fun handleAction(action: PanoptesAction, analyticsServiceType: AnalyticsServiceType): Any?

    fun installInLifecycle(lifecycle: Lifecycle)

    fun registerUserInteractions(application: Application)
}
