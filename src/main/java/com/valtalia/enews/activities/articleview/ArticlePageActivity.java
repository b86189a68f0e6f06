package com.valtalia.enews.activities.articleview;

import com.valtalia.enews.activities.narticleview.ArticleBaseActivity;

/**
 * The older phone article screen: the article pages of the issue named by the "issueId" extra (an
 * issue already in IssueManager) in the article page fragment of its layout; an unknown issue is
 * logged, told and the screen closes.
 */
public class ArticlePageActivity extends ArticleBaseActivity {

    public ArticlePageFragment articlePageFragment;

    /** Runs once the layout's fragments are bound. */
    public void setupPager() {
        onExtrasInjected();
        onViewsInjected();
        if (issue != null && articlePageFragment != null) {
            articlePageFragment.showIssue(issue);
        }
    }

    /** Up: back to the page view that opened the article. */
    public void navigateUp() {
        finish();
    }
}
