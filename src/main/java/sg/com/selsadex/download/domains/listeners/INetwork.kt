package sg.com.selsadex.download.domains.listeners

import sg.com.selsadex.download.models.Request
import sg.com.selsadex.download.models.Response

/**
 * Fetches a download request's URL; blocking, called off the main thread.
 */
interface INetwork {
    fun execute(request: Request): Response
}
