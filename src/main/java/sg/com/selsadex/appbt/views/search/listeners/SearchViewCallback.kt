/*
 * One instance serves as both the click listener and the editor-action listener. Set viewListener
 * before events arrive: while it is null, every tap and search action is dropped silently.
 */
package sg.com.selsadex.appbt.views.search.listeners

import android.view.KeyEvent
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.TextView
import sg.com.selsadex.appbt.R

/**
 * Hands the search bar's button taps and the keyboard's search action to the view listener.
 */
class SearchViewCallback : View.OnClickListener, TextView.OnEditorActionListener {
    var viewListener: OnViewListener? = null

    override fun onClick(view: View) {
        when (view.id) {
            R.id.btnSearch -> viewListener?.searchClicked()
            R.id.btnCancel -> viewListener?.cancelClicked()
            R.id.btnBack -> viewListener?.backClicked()
        }
    }

    /**
     * Returning false for any other action, such as Done or Next, leaves it unhandled so the
     * platform's default behaviour applies; true marks the search action as consumed.
     */
    override fun onEditorAction(view: TextView?, actionId: Int, event: KeyEvent?): Boolean {
        if (actionId != EditorInfo.IME_ACTION_SEARCH) return false
        viewListener?.searchClicked()
        return true
    }
}
