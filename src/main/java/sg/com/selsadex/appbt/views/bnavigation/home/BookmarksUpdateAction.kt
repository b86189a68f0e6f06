package sg.com.selsadex.appbt.views.bnavigation.home

/** The result of adding or removing a bookmark. */
sealed class BookmarksUpdateAction {
    object Default : BookmarksUpdateAction()
    data class AddBookmark(val articleId: String) : BookmarksUpdateAction()
    data class RemoveBookmark(val articleId: String) : BookmarksUpdateAction()
    data class BookmarksError(val error: Throwable) : BookmarksUpdateAction()
}
