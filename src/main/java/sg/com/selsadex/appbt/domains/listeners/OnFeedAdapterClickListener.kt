/*
 * Click callbacks for top-level feed items, each identified by its adapter position. The podcast
 * play, queue, download and see-all hooks default to no-ops, but podcastShareClicked has no
 * default and must be implemented.
 */
package sg.com.selsadex.appbt.domains.listeners

import sg.com.selsadex.appbt.views.bnavigation.sectionfeed.listeners.PodcastDownloadCallback
import sg.com.selsadex.appbt.views.bnavigation.sectionfeed.listeners.PodcastUpdateCallback
import sg.com.selsadex.podcast.data.model.PodcastType

interface OnFeedAdapterClickListener {

    fun rootClicked(position: Int)

    fun bookmarkClicked(position: Int)

    fun categoryClicked(position: Int)

    fun shareClicked(position: Int)

    fun videoPlayerClicked(position: Int)

    fun podcastPlayClicked(position: Int) {

    }

    fun podcastShareClicked(position: Int)

    fun podcastAddToQueueClicked(position: Int, listener: PodcastUpdateCallback) {

    }

    /**
     * The default ignores the listener, so it is never called unless this method is overridden.
     */
    fun podcastDownloadClicked(position: Int, listener: PodcastDownloadCallback) {

    }

    fun podcastSeeAllClicked(viewType: PodcastType) {

    }
}
