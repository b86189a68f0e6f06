package sg.com.selsadex.appbt.views.bnavigation.play.podcast.listing.clicklisteners

import sg.com.selsadex.appbt.views.bnavigation.sectionfeed.listeners.PodcastUpdateCallback
import sg.com.selsadex.podcast.data.model.PodcastType

/**
 * Clicks on a podcast listing row (play, close of a downloaded/queued item, the row itself).
 */
interface PodcastItemClickListener {
    fun podcastPlayClicked(position: Int, podcastType: PodcastType)
    fun podcastDownloadedItemCloseClicked(position: Int, updateCallback: PodcastUpdateCallback?)
    fun podcastQueuedItemCloseClicked(position: Int, updateCallback: PodcastUpdateCallback?)
    fun rootClicked(position: Int, podcastType: PodcastType)
}
