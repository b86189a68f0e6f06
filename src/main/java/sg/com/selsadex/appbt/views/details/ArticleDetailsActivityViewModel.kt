package sg.com.selsadex.appbt.views.details

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import sg.com.selsadex.appbt.domains.SingleLiveEvent
import sg.com.selsadex.appbt.views.bnavigation.home.BookmarkState

/**
 * The article screen's state shared by its pages: a login or logout made from the screen reloads
 * every page, so paid articles switch between preview and full text.
 */
class ArticleDetailsActivityViewModel : ViewModel() {

    val articleDetailActionLiveData = MutableLiveData<ArticleDetailAction>(ArticleDetailAction.Default)

    /** The bookmark state each page's lookup found for its article. */
    val bookmarkStateLiveData = MutableLiveData<BookmarkData>()

    /** A bookmark a page added or removed, which the screen confirms. */
    val bookmarkUpdateLiveData = SingleLiveEvent<BookmarkState.State>()

    fun onLoginStatusChanged() {
        articleDetailActionLiveData.value = ArticleDetailAction.ReloadArticles
    }

    /** The bookmark button state of one article. */
    data class BookmarkData(val articleId: String, val state: ButtonActionStates)
}
