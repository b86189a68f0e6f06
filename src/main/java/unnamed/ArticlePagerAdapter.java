/*
 * Supplies one ArticlePageView per entry of the articles list to a pager. Each page is built on
 * demand in instantiateItem and tracked in a position-keyed holder map until destroyItem removes
 * it. Every page gets a PageEdges snapshot saying whether it has neighbours on either side, and is
 * given accessibility focus as it is created. The activity is reached through a weak reference in
 * instantiateItem and focusPage, so that reference must still resolve whenever a page is built.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.lang.ref.WeakReference;
import java.util.List;

public class ArticlePagerAdapter extends PagerAdapter {
    public String articleId;
    public WeakReference activityRef;
    public PageConfig config;
    public List articles;
    public int style;
    public ArticleViewComponentContainer listener;

    /**
     * Maps page position to its PageHolder; an entry exists only between instantiateItem and
     * destroyItem for that position, and destroyItem relies on it to decide whether to remove the
     * view.
     */
    public SparseArray holders = new SparseArray<>();

    public class PageHolder {
        public ArticlePageView view;

        public void setView(ArticlePageView view) {
            this.view = view;
        }
    }

    public class PageEdges {
        public boolean notFirst;
        public boolean notLast;
        public boolean multiplePages;

        /**
         * Example: with 3 articles, position 0 gives notFirst false, notLast true and
         * multiplePages true; with 1 article, position 0 gives all three false.
         */
        public PageEdges(List articles, int position) {
            setMultiplePages(articles.size() > 1);
            setNotFirst(position != 0);
            setNotLast(position != (articles.size() - 1));
        }


        public boolean getNotFirst() {
            return notFirst;
        }

        public boolean getNotLast() {
            return notLast;
        }

        public boolean getMultiplePages() {
            return multiplePages;
        }

        public void setNotFirst(boolean notFirst) {
            this.notFirst = notFirst;
        }

        public void setNotLast(boolean notLast) {
            this.notLast = notLast;
        }

        public void setMultiplePages(boolean multiplePages) {
            this.multiplePages = multiplePages;
        }

    }

    public ArticlePagerAdapter(WeakReference activityRef, String articleId,
                        ArticleViewComponentContainer listener, List articles, int style, PageConfig config) {
        this.activityRef = activityRef;
        this.articleId = articleId;
        this.listener = listener;
        this.articles = articles;
        this.style = style;
        this.config = config;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object view) {
        // removed content view from pager
        PageHolder ph = (PageHolder) holders.get(position);
        // Only positions that have a holder are removed from the container; a position this
        // adapter never instantiated is left untouched.
        if (ph != null) {
            container.removeView((ArticlePageView) view);

            holders.remove(position);

        }
    }

    @Override
    public int getCount() {
        // The count is the current size of articles, and instantiateItem indexes the same list by
        // position.
        return articles.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        PageEdges pageEdges = new PageEdges(articles, position);

        // The pager container is stretched to fill its parent again on every page creation.
        container.setLayoutParams(new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));

        // Each page shares the same id, style, listener and config; only the media item and the
        // edge flags differ.
        ArticlePageView view = new ArticlePageView((Context) activityRef.get(), articleId, style,
                (MediaContent) articles.get(position), listener, config, pageEdges);

        // Focus is requested before the view is attached to the container.
        focusPage(view);

        container.addView(view);

        // make holder
        PageHolder ph = new PageHolder();
        ph.setView(view);

        // save holder
        holders.put(position, ph);

        // The view itself is returned as the page key, which is why isViewFromObject compares by
        // identity.
        return view;
    }

    @Override
    public boolean isViewFromObject(View view, Object o) {
        return view == o;
    }

    /**
     * Hides the whole article layout subtree from accessibility services, then makes the page
     * focusable and requests focus, so accessibility moves onto this page; nothing happens if the
     * layout is not found.
     */
    public final void focusPage(final ArticlePageView view) {

        if (activityRef != null && ((Activity) activityRef.get()).findViewById(Ids.article_linear_layout) != null) {

            // set main parent layout to not important for accessibility, so ensure accessibility shutoff
            ((Activity) activityRef.get()).findViewById(Ids.article_linear_layout).setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_NO_HIDE_DESCENDANTS);

            view.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_YES);
            view.setFocusable(true);
            view.setFocusableInTouchMode(true);
            view.requestFocus();

        }
    }
}
