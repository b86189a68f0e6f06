/*
 * Turns each SearchHistoryAction it observes into the matching SearchHistoryView state, passing on
 * the list or the exception. A finished clear shows the empty view.
 */
package sg.com.selsadex.appbt.views.search.searchhistory

import android.content.Context
import androidx.lifecycle.Observer

class SearchHistoryActionObserver(
    private val context: Context,
    private val rootView: SearchHistoryView
) : Observer<SearchHistoryAction> {
    /**
     * Any action type not checked below is ignored and leaves the view's state as it was.
     */
    override fun onChanged(action: SearchHistoryAction) {
        if (action is SearchHistoryAction.LoadHistory) {
            rootView.changeState(SearchHistoryView.State.RenderHistory(action.list))
        } else if (action is SearchHistoryAction.LoadSearchCategories) {
            rootView.changeState(SearchHistoryView.State.RenderCategories(action.list))
        } else if (action is SearchHistoryAction.ClearHistoryDone) {
            rootView.changeState(SearchHistoryView.State.EmptyView())
        } else if (action is SearchHistoryAction.Error) {
            rootView.changeState(SearchHistoryView.State.Error(context, action.ex))
        }
    }
}
