package com.valtalia.enews.reader

import androidx.fragment.app.Fragment

/**
 * The reader's article tab (destination navigation_articles, built as ArticlesFragment_): the
 * issue's article list (the article view's NewArticleListFragment_) goes into its
 * articleListFragment container once the views are bound ([initViews]); its arguments carry
 * ReaderActivity.ISSUE_ID_KEY and PARENT_ACTIVITY_KEY.
 */
open class ArticlesFragment : Fragment() {

    open fun initViews() {
    }
}
