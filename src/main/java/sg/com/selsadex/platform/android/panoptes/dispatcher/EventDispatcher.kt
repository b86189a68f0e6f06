/*
 * Defines the contract each analytics backend implements. updateConfig supplies settings,
 * dispatchEvent sends named events, handleAction runs backend-specific actions, and lifecycle
 * hooks follow the app. Hooks default to doing nothing.
 */
package sg.com.selsadex.platform.android.panoptes.dispatcher

import sg.com.selsadex.platform.android.panoptes.config.PanoptesConfig
import sg.com.selsadex.platform.android.panoptes.core.PanoptesAction

public interface EventDispatcher {

    @Throws(IllegalArgumentException::class)
    public suspend fun dispatchEvent(eventName: String, payload: Map<String, Any>)

    public fun updateConfig(config: PanoptesConfig)

    @Throws(IllegalArgumentException::class)
    public suspend fun handleAction(action: PanoptesAction): Any {
        // Implementations fall back to this for any action they do not handle, so unknown actions
        // raise an error.
        throw IllegalArgumentException("$action is not supported by $this.")
    }

    public fun onCreate() {}

    public fun onStop() {}

    public fun onDestroy() {}

    public fun onResume() {}

    public fun onPause() {}

    public fun onUserInteracted() {}
}

/** The payload an [EventDispatcher] receives: the event's keys as the service names them. */
public typealias EventPayload = Map<String, Any>
