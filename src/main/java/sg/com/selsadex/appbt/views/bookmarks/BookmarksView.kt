/*
 * Contract for the bookmarks screen's view layer: it inflates its layout, takes click and view
 * listeners, and renders whichever State it is given.
 */
package sg.com.selsadex.appbt.views.bookmarks

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import sg.com.selsadex.appbt.domains.listeners.OnFeedAdapterClickListener
import sg.com.selsadex.appbt.views.bookmarks.model.BookmarkListData

interface BookmarksView {
    fun inflate(inflate: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View?
    fun changeState(state: State)
    fun setAdapterClickListener(listener: OnFeedAdapterClickListener)
    fun setOnViewListener(listener: OnViewListener)

    /**
     * Closed set of screen states: a list to render, a failure with its cause, or no bookmarks at
     * all.
     */
    sealed class State {
        class RenderData(val bookmarkListData: BookmarkListData) : State()
        class Error(val error: Throwable) : State()
        object EmptyBookMarks : State()
    }
}
