/*
 * Provides the concrete article detail view on top of BaseArticleDetailsActivityViewImpl. It adds
 * a short toast when a bookmark is added or removed, and makes both toolbar buttons finish the
 * hosting activity. It stops swiping between articles while the web view is scrolling, and shows
 * the section name as the toolbar title.
 */
package sg.com.selsadex.appbt.views.details

import android.app.Activity
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.compose.runtime.internal.StabilityInferred
import sg.com.selsadex.appbt.R
import sg.com.selsadex.appbt.views.bnavigation.home.BookmarkState
import sg.com.selsadex.appbt.views.feed.models.ArticleInfo

@StabilityInferred(parameters = 0)
class ArticleDetailsActivityViewImpl : BaseArticleDetailsActivityViewImpl() {

    override fun changeState(state: BookmarkState.State) {
        // The base handling runs first. The toast then reports the outcome, and every other state
        // shows nothing extra.
        super.changeState(state)
        when (state) {
            is BookmarkState.State.UpdateBookmark -> {
                if (state.bookmarkStatus)
                    Toast.makeText(
                        binding.root.context,
                        R.string.detail_bookmark_added,
                        Toast.LENGTH_SHORT
                    ).show()
                else Toast.makeText(
                    binding.root.context,
                    R.string.detail_bookmark_removed,
                    Toast.LENGTH_SHORT
                ).show()

            }
            else -> {}
        }
    }

    override fun inflate(
        inflater: LayoutInflater,
        parent: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // binding is only read after the superclass inflate returns, so the toolbar listeners are
        // wired to an inflated layout.
        val view = super.inflate(inflater, parent, savedInstanceState)

        binding.toolbarDetails.apply {
            // The cast assumes the root view's context is an Activity; both back and close simply
            // finish it.
            btnBack.setOnClickListener {
                (root.context as Activity).finish()
            }

            btnClose.setOnClickListener {
                (root.context as Activity).finish()
            }
        }

        return view
    }

    override fun onWebViewScroll(scrolling: Boolean) {
        // The value is inverted: while the web view scrolls, article paging is off, and it turns
        // back on when scrolling stops.
        binding.articleViewPager.pagingEnabled = !scrolling
    }

    /**
     * Only the article's section name is applied, and it goes to the toolbar title.
     */
    override fun updateToolbar(articleInfo: ArticleInfo, activity: Activity?) {
        with(binding) {
            toolbarDetails.apply {
                tvToolbarTitle.text = articleInfo.sectionName
            }
        }
    }
}
