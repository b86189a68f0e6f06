/*
 * Toggles the category list: a click collapses it when the view's state is ExpandCategories and
 * expands it from any other state.
 */
package sg.com.selsadex.appbt.views.search.searchhistory

import android.view.View

class MoreCategoryClickListener(val rootView: SearchHistoryView) : View.OnClickListener {
    override fun onClick(v: View?) {
        if (rootView.state == SearchHistoryView.State.ExpandCategories) {
            rootView.changeState(SearchHistoryView.State.CollapseCategories)
        } else {
            rootView.changeState(SearchHistoryView.State.ExpandCategories)
        }
    }

}
