package sg.com.selsadex.appbt.views.bnavigation.home

/** A view that shows the articles' bookmark flags. */
interface BookmarkState {
    fun changeState(state: State)

    sealed class State {
        /** [articleId] was bookmarked ([bookmarkStatus] true) or un-bookmarked. */
        data class UpdateBookmark(val articleId: String, val bookmarkStatus: Boolean) : State()
        /** The bookmark flag of each article id. */
        data class LoadedBookmarkData(val bookmarkedList: Map<String, Boolean>) : State()
        object EmptyBookmarkData : State()
        data class Error(val ex: Throwable) : State()
    }
}
