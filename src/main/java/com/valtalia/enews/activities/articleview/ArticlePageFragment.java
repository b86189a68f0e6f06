package com.valtalia.enews.activities.articleview;

import android.app.Fragment;
import android.text.TextUtils;
import android.webkit.WebView;

import androidx.viewpager.widget.ViewPager;

import com.valtalia.enews.activities.narticleview.NewArticleFontSizeHandler;
import com.valtalia.enews.activities.narticleview.NewArticlePageFragment;

import unnamed.ArticleItem;
import unnamed.Issue;

/**
 * The article pages of one issue: a pager with one page per article (its HTML file from the
 * issue's store, in the issue's font size), opening at the issue's current article, with the article's section and page
 * in the header above and buttons to the previous and next article below.
 */
public class ArticlePageFragment extends Fragment {

    public WebView articleHeader;
    public ViewPager pager;
    public Issue issue;

    public void showIssue(final Issue issue) {
        this.issue = issue;
        if (pager == null) {
            return;
        }
        NewArticleFontSizeHandler.INSTANCE.initForIssue(issue.getBasePath());
        pager.setAdapter(new NewArticlePageFragment.ArticleWebPagerAdapter(issue.getArticles()));
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                issue.selectArticle(issue.getArticles().get(position));
                showHeader();
            }
        });
        ArticleItem current = issue.getCurrentArticle();
        if (current != null) {
            showArticle(current);
        } else if (!issue.getArticles().isEmpty()) {
            issue.selectArticle(issue.getArticles().get(0));
        }
        showHeader();
    }

    public void showArticle(ArticleItem article) {
        int index = issue.getArticles().indexOf(article);
        if (pager != null && index >= 0) {
            pager.setCurrentItem(index, false);
        }
    }

    /** The pager keeps the item within its pages. */
    public void previousPage() {
        pager.setCurrentItem(pager.getCurrentItem() - 1);
    }

    public void nextPage() {
        pager.setCurrentItem(pager.getCurrentItem() + 1);
    }

    private void showHeader() {
        ArticleItem article = issue.getArticles().isEmpty() ? null : issue.getArticles().get(pager.getCurrentItem());
        if (articleHeader == null || article == null) {
            return;
        }
        String section = article.section != null ? article.section.getName() : "";
        String page = article.getPage() != null ? article.getPage().getName() : "";
        articleHeader.loadData("<p>" + TextUtils.htmlEncode(section) + " " + TextUtils.htmlEncode(page) + "</p>", "text/html", "utf-8");
    }
}
