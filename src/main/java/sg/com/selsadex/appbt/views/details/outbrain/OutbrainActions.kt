package sg.com.selsadex.appbt.views.details.outbrain

/** The result of a recommendations load. */
sealed class OutbrainActions {
    class Success(val list: List<OutbrainRecommended>) : OutbrainActions()
    class Failure(val error: Throwable) : OutbrainActions()
}
