package com.valtalia.enews.activities.articleview;

import unnamed.BaseMenuFragment;

/**
 * The older tablet article screen: the issue's article list beside its article pages; a tapped
 * article shows in the pages. Its menu fragments show or hide the list and go back to the page view.
 */
public class ArticleViewActivity extends ArticlePageActivity {

    public BaseMenuFragment showPageViewMenuFragment;
    public ArticleListFragment articleListFragment;

    /** Runs once the layout's fragments are bound. */
    public void setupPages() {
        setupPager();
        if (issue != null && articleListFragment != null) {
            articleListFragment.showIssue(issue, articlePageFragment);
        }
    }
}
