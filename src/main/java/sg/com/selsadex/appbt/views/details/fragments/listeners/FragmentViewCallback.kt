/*
 * Connects the article's scroll view and child views to an OnViewListener. It forwards author
 * clicks, feedback clicks and Outbrain loads, and detects when the reader reaches the end of the
 * article. The listener and a benchmark view are set from outside. No end-of-article check runs
 * until the benchmark is set, and after removeListener every forward is dropped.
 */
package sg.com.selsadex.appbt.views.details.fragments.listeners

import android.view.View
import androidx.core.view.isVisible
import androidx.core.widget.NestedScrollView
import sg.com.selsadex.network.model.Author
import sg.com.selsadex.appbt.views.details.listeners.AuthorClickListener

class FragmentViewCallback : NestedScrollView.OnScrollChangeListener, AuthorClickListener,
    FeedbackClickListener {
    private var listener: OnViewListener? = null
    private var scrollViewBenchmark: View? = null

    override fun onScrollChange(
        v: NestedScrollView,
        scrollX: Int,
        scrollY: Int,
        oldScrollX: Int,
        oldScrollY: Int
    ) {
        scrollViewBenchmark?.apply {
            val child = v.getChildAt(0)
            // diff is the largest scroll offset: content 3000px tall in a 1000px viewport gives
            // 2000.
            val diff = child.measuredHeight - v.measuredHeight
            val isAtBottom = scrollY == diff
            // && binds tighter than ||. The end is reported at exactly the maximum offset, or when
            // the visible benchmark has a positive y at or above scrollY (y 1500, scrollY 1500).
            // This can fire on every later scroll event.
            if ((scrollY >= this.y && this.y > 0) && this.isVisible || isAtBottom) {
                listener?.endOfArticle()
            }
        }
    }

    override fun authorClicked(author: Author) {
        listener?.authorClicked(author)
    }

    override fun feedbackClicked() {
        listener?.feedbackClicked()
    }

    fun outbrainLoad(articleUrl: String) {
        listener?.outbrainLoad(articleUrl)
    }

    fun removeListener() {
        listener = null
    }

    fun setListener(listener: OnViewListener) {
        this.listener = listener
    }

    fun setScrollViewBenchmark(view: View) {
        this.scrollViewBenchmark = view
    }
}
