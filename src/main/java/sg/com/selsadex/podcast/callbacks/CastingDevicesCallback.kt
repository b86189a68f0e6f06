/*
 * Every MediaRouter provider and route event, selection changes included, calls
 * viewModel.fetchDevices with no arguments. The router, provider and route passed in are ignored,
 * so the view model rebuilds its device list itself after any change, and a burst of events means
 * several fetches in a row.
 */
package sg.com.selsadex.podcast.callbacks

import androidx.mediarouter.media.MediaRouter
import sg.com.selsadex.podcast.viewmodel.ListenOnVM

class CastingDevicesCallback(val viewModel: ListenOnVM): MediaRouter.Callback() {
    override fun onProviderAdded(router: MediaRouter, provider: MediaRouter.ProviderInfo) {
        viewModel.fetchDevices()
    }
    override fun onProviderChanged(router: MediaRouter, provider: MediaRouter.ProviderInfo) {
        viewModel.fetchDevices()
    }
    override fun onProviderRemoved(router: MediaRouter, provider: MediaRouter.ProviderInfo) {
        viewModel.fetchDevices()
    }
    override fun onRouteAdded(router: MediaRouter, route: MediaRouter.RouteInfo) {
        viewModel.fetchDevices()
    }
    override fun onRouteChanged(router: MediaRouter, route: MediaRouter.RouteInfo) {
        viewModel.fetchDevices()
    }
    override fun onRouteRemoved(router: MediaRouter, route: MediaRouter.RouteInfo) {
        viewModel.fetchDevices()
    }
    override fun onRouteSelected(router: MediaRouter, route: MediaRouter.RouteInfo) {
        viewModel.fetchDevices()
    }
    /**
     * The unselect reason is ignored, so unselection is treated like any other route change.
     */
    override fun onRouteUnselected(router: MediaRouter, route: MediaRouter.RouteInfo, reason: Int) {
        viewModel.fetchDevices()
    }

}
