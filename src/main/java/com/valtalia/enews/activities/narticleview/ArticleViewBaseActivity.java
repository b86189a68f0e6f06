package com.valtalia.enews.activities.narticleview;

import androidx.fragment.app.FragmentTransaction;

import unnamed.ArticleListFragment;

/**
 * The tablet article screen: the article list beside its article pages (both fragments of
 * the layout); the drawer item shows or hides the list.
 */
public class ArticleViewBaseActivity extends ArticleBaseActivity {

    public ArticleListFragment articleListFragment;
    public NewArticlePageFragment articlePageFragment;

    public void onDrawerMenuClicked() {
        if (articleListFragment == null) {
            return;
        }
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        if (articleListFragment.isHidden()) {
            transaction.show(articleListFragment);
        } else {
            transaction.hide(articleListFragment);
        }
        transaction.commit();
    }
}
