/*
 * Holds mutable download settings: the network implementation used for requests, how many
 * downloads may run at once, and a namespace string.
 */
package sg.com.selsadex.download.models

import sg.com.selsadex.download.data.networks.ApiClient
import sg.com.selsadex.download.domains.listeners.INetwork
import sg.com.selsadex.download.main.downloaders.ZeusNetwork

data class ZeusConfig(
    var network: INetwork = ZeusNetwork(downloadService = ApiClient().client),
    var concurrencyLimit: Int = 1,
    var namespace: String = ""
) {}
