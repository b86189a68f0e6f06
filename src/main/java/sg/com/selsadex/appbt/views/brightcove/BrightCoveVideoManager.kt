package sg.com.selsadex.appbt.views.brightcove

import com.brightcove.player.edge.Catalog
import com.brightcove.player.edge.VideoListener

/**
 * Looks Brightcove videos up by id in the account's catalog.
 */
class BrightCoveVideoManager(private val catalog: Catalog) {
    fun getVideo(videoId: String, listener: VideoListener) {
        catalog.findVideoByID(videoId, listener)
    }
}
