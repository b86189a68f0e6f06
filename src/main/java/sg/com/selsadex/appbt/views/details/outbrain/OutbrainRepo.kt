package sg.com.selsadex.appbt.views.details.outbrain

/** Loads the recommendations for an article URL and hands them to the observer. */
interface OutbrainRepo {
    fun loadRecommendations(articleUrl: String, observer: OutbrainResponseObserver)
}
