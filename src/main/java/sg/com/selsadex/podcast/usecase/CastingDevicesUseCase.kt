/*
 * Wraps the media router for remote-playback routes. Every query and command uses one selector for
 * that category, and each does nothing or returns empty until setup has fetched the router. The
 * callback may be set before or after setup, since either call registers it once the router
 * exists, and registration requests active discovery.
 */
package sg.com.selsadex.podcast.usecase

import android.content.Context
import androidx.mediarouter.media.MediaControlIntent
import androidx.mediarouter.media.MediaRouteSelector
import androidx.mediarouter.media.MediaRouter

/**
 * Cast routes (remote playback) found by the media router, and the one in use.
 */
open class CastingDevicesUseCase {
    private val selector: MediaRouteSelector = MediaRouteSelector.Builder()
        .addControlCategory(MediaControlIntent.CATEGORY_REMOTE_PLAYBACK)
        .build()
    private var router: MediaRouter? = null
    private var callback: MediaRouter.Callback? = null

    /** The connected cast route; null while playing on this phone. */
    open val selectedDevice: MediaRouter.RouteInfo?
        get() = router?.selectedRoute?.takeIf { !it.isDefault && it.matchesSelector(selector) }

    open fun setup(context: Context) {
        router = MediaRouter.getInstance(context.applicationContext)
        // Registers a callback that was set before setup, while the router was still null.
        callback?.let { addCallback(it) }
    }

    open fun setCallbacks(callback: MediaRouter.Callback) {
        this.callback = callback
        // Before setup the router is null and this call does nothing; setup adds the callback
        // later.
        addCallback(callback)
    }

    open fun removeCallback() {
        callback?.let { router?.removeCallback(it) }
        callback = null
    }

    open fun loadCastingDevices(): List<MediaRouter.RouteInfo> =
        router?.routes?.filter { !it.isDefault && it.isEnabled && it.matchesSelector(selector) } ?: emptyList()

    open fun connectRoute(route: MediaRouter.RouteInfo) {
        router?.selectRoute(route)
    }

    open fun disconnectRoute() {
        // Unselecting returns playback to the default route, so selectedDevice then reads null.
        router?.unselect(MediaRouter.UNSELECT_REASON_DISCONNECTED)
    }

    private fun addCallback(callback: MediaRouter.Callback) {
        router?.addCallback(selector, callback, MediaRouter.CALLBACK_FLAG_REQUEST_DISCOVERY)
    }
}
