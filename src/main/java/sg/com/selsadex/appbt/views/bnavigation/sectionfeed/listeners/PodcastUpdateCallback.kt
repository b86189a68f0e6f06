/*
 * Contract for reporting a podcast update result, either the error or the new data, each tagged
 * with its PodcastType.
 */
package sg.com.selsadex.appbt.views.bnavigation.sectionfeed.listeners

import sg.com.selsadex.android.card.models.PodcastData
import sg.com.selsadex.podcast.data.model.PodcastType

interface PodcastUpdateCallback {

    fun onUpdateFailure(error: Throwable, podcastType: PodcastType)

    fun onUpdateSuccess(podcastData: PodcastData, podcastType: PodcastType)
}
