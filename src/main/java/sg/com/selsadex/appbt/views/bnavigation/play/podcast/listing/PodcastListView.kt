package sg.com.selsadex.appbt.views.bnavigation.play.podcast.listing

import sg.com.selsadex.android.card.models.PodcastData

/** A list of podcast episodes (recently played, queued, downloaded) as the playlist screen shows it. */
interface PodcastListView {
    sealed class PodcastListState {
        object Loading : PodcastListState()
        class Success(val podcasts: List<PodcastData>) : PodcastListState()
        class Error(val error: Throwable) : PodcastListState()
    }
}
