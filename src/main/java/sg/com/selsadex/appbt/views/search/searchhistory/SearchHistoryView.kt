/*
 * The history page's view: the fragment inflates it and hands it the clear, item and
 * more-categories listeners. After that it is driven through changeState with State values. Each
 * State carries what its rendering needs, such as the history list, the category list, or the
 * context and throwable of a failure.
 */
package sg.com.selsadex.appbt.views.search.searchhistory

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import sg.com.selsadex.appbt.model.SearchItem
import sg.com.selsadex.network.model.SearchCategory

interface SearchHistoryView {

    sealed class State {
        class EmptyView : State()
        class RenderHistory(val list: List<SearchItem>) : State()
        class RenderCategories(val list: List<SearchCategory>) : State()
        object ExpandCategories : State()
        object CollapseCategories : State()
        class Error(val context: Context, val ex: Throwable) : State()
    }

    val state: State

    fun changeState(state: State)

    fun setClickListener(
        listenerClear: View.OnClickListener,
        searchHistoryListener: SearchHistoryListener,
        moreCategoryClickListener: MoreCategoryClickListener
    )

    fun inflate(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View?
}
