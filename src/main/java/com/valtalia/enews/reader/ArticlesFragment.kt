package com.valtalia.enews.reader

import androidx.fragment.app.Fragment
import com.valtalia.enews.activities.narticleview.NewArticleListFragment_
import unnamed.ArticleItem
import unnamed.ChangeListener
import unnamed.Ids
import unnamed.IssueManager

/**
 * The reader's article tab (destination navigation_articles, built as ArticlesFragment_): the
 * issue's article list (the article view's NewArticleListFragment_) goes into its
 * articleListFragment container once the views are bound ([initViews]); its arguments carry
 * ReaderActivity.ISSUE_ID_KEY and PARENT_ACTIVITY_KEY. An article chosen in the list becomes the
 * issue's current article and opens in the reader's article view.
 */
open class ArticlesFragment : Fragment(), ChangeListener {

    open fun initViews() {
        if (childFragmentManager.findFragmentById(Ids.articleListFragment) == null) {
            childFragmentManager.beginTransaction()
                .replace(Ids.articleListFragment, NewArticleListFragment_.builder().setInit(arguments?.getString("issueId")).build())
                .commit()
        }
    }

    override fun notifyChange(articleItem: ArticleItem, value: Boolean) {
        arguments?.getString("issueId")?.let { IssueManager.getInstance().get(it) }?.selectArticle(articleItem)
        (activity as? IReaderView)?.openArticleView(false, true)
    }
}
