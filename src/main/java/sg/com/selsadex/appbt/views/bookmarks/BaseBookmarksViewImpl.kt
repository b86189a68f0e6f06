/*
 * Abstract base for the bookmarks screen view, built on a RecyclerView backed by a FeedAdapter and
 * on a toolbar with a back arrow. inflate creates the layout and wires the list through the
 * overridable layout-manager and decoration providers. Afterwards, state changes from the
 * bookmarks flow switch between the empty layout and the list, and errors from either flow show a
 * toast. Every method that works through rootView, including changeState and
 * setAdapterClickListener, does nothing until inflate has run.
 */
package sg.com.selsadex.appbt.views.bookmarks

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import sg.com.selsadex.appbt.R
import sg.com.selsadex.appbt.domains.listeners.OnFeedAdapterClickListener
import sg.com.selsadex.appbt.utils.showToast
import sg.com.selsadex.appbt.views.bnavigation.home.BookmarkState
import sg.com.selsadex.appbt.views.bnavigation.home.BookmarkUpdateView
import sg.com.selsadex.appbt.views.bookmarks.model.BookmarkListData
import sg.com.selsadex.appbt.views.feed.adapters.FeedAdapter

abstract class BaseBookmarksViewImpl : BookmarksView, BookmarkUpdateView {
    var rootView: View? = null
        private set

    /**
     * The toolbar navigation click and setOnViewListener share this one instance, so a listener
     * set before or after inflate reaches the same callback.
     */
    private val backPressedCallback = BackPressedViewCallback()

    override fun inflate(
        inflate: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The container is not passed as parent, so the XML root's layout params are not resolved
        // against it, and attachToRoot false leaves attaching to the caller.
        rootView = inflate.inflate(R.layout.fragment_bookmarks, null, false)
        rootView?.let {
            getRecyclerView(it).apply {
                // The providers read rootView, so they are only called here, after rootView has
                // been assigned above; called earlier they would return null and an empty list.
                layoutManager = provideRecyclerViewLayoutManager()
                adapter = FeedAdapter()
                provideRecyclerViewItemDecorations().forEach {
                    addItemDecoration(it)
                }
            }
        }
        rootView?.let { getToolbar(rootView = it).setNavigationIcon(R.drawable.ic_arrow_left) }
        rootView?.let { getToolbar(rootView = it).setNavigationOnClickListener(backPressedCallback) }
        return rootView
    }

    open fun provideRecyclerViewLayoutManager(): RecyclerView.LayoutManager? {
        return rootView?.let { LinearLayoutManager(getRecyclerView(it).context) }
    }

    /**
     * Yields one vertical divider between rows, or an empty list while rootView or its context is
     * missing.
     */
    open fun provideRecyclerViewItemDecorations(): List<RecyclerView.ItemDecoration> {
        return rootView?.let {
            rootView?.context?.let { context ->
                listOf<RecyclerView.ItemDecoration>(
                    DividerItemDecoration(
                        context,
                        DividerItemDecoration.VERTICAL
                    )
                )
            }
        } ?: emptyList()
    }

    /**
     * EmptyBookMarks and RenderData each make one of the two views visible and hide the other;
     * Error leaves visibility unchanged and only shows a toast.
     */
    override fun changeState(state: BookmarksView.State) {
        when (state) {
            is BookmarksView.State.EmptyBookMarks -> {
                displayEmptyBookmarksLayout()
            }
            is BookmarksView.State.RenderData -> {
                displayBookMarkArticles(state.bookmarkListData)
            }
            is BookmarksView.State.Error -> {
                rootView?.context?.let {
                    // A throwable without a message falls back to the fixed text "unknown error".
                    it.showToast(state.error.message ?: "unknown error")
                }
            }
        }
    }

    /**
     * The adapter cast requires that a subclass keeps the FeedAdapter set in inflate, otherwise it
     * throws ClassCastException.
     */
    open fun displayBookMarkArticles(bookmarkListData: BookmarkListData) {
        rootView?.let {
            getEmptyBookmarksLayout(it).visibility = View.GONE
            getRecyclerView(it).visibility = View.VISIBLE
            (getRecyclerView(it).adapter as FeedAdapter).setAll(bookmarkListData.bookmarks)
        }
    }

    open fun displayEmptyBookmarksLayout() {
        rootView?.let {
            getEmptyBookmarksLayout(it).visibility = View.VISIBLE
            getRecyclerView(it).visibility = View.GONE
        }
    }

    /**
     * Only errors from the bookmark-update flow are shown here; every other BookmarkState is
     * ignored by this view.
     */
    override fun changeState(state: BookmarkState.State) {
        when (state) {
            is BookmarkState.State.Error -> {
                rootView?.context?.let {
                    it.showToast(state.ex.message ?: "unknown error")
                }
            }
            else -> {}
        }
    }

    override fun setOnViewListener(listener: OnViewListener) {
        backPressedCallback.setListener(listener)
    }

    override fun setAdapterClickListener(listener: OnFeedAdapterClickListener) {
        rootView?.let {
            (getRecyclerView(it).adapter as FeedAdapter).setOnAdapterClickListener(listener)
        }
    }

    fun getEmptyBookmarksLayout(rootView: View): LinearLayout {
        return rootView.findViewById(R.id.emptyBookmarksLayout)
    }

    fun getRecyclerView(rootView: View): RecyclerView {
        // The list and toolbar ids come from the com.tortalin.st R class rather than the app's own
        // R.
        return rootView.findViewById(com.tortalin.st.R.id.recyclerView)
    }

    fun getToolbar(rootView: View): Toolbar {
        return rootView.findViewById(com.tortalin.st.R.id.toolbar)
    }
}
