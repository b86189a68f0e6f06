/*
 * Pager adapter with one page per article section, where each page is a list view of that
 * section's articles. Pages are built in instantiateItem and kept in listViews until destroyItem
 * removes them. The page count and titles come from the section titles copied at construction. A
 * row click marks the article current in CCIArticleManager, redraws that list, sends a tracking
 * event and notifies the listener. refreshListViews and refreshForArticle later redraw the
 * matching lists, and selectPosition picks the article the Issue should select for a page.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;

import com.valtalia.enews.events.CCIEventActionEnum;
import com.valtalia.enews.events.CCIEventContextEnum;
import com.valtalia.enews.manager.CCIArticleManager;
import com.newrelic.agent.android.instrumentation.LogInstrumentation;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class ArticleListPagerAdapter extends BasePagerAdapter {
    public static final String TAG = "l2a";

    /**
     * Section titles, one per page; its size is the page count, and each element is that page's
     * title.
     */
    public List articles;
    public final ChangeListener listener;
    /**
     * List views currently attached to the pager, in creation order; the refresh methods walk only
     * these.
     */
    public List<ArticleListView> listViews;
    public Issue dataSource;

    public WeakReference<Activity> activityRef;

    public ArticleListPagerAdapter(WeakReference<Activity> activityRef, ChangeListener listener, Issue dataSource) {
            this.articles = new ArrayList();
            this.listViews = new ArrayList();
            this.listener = listener;
            this.dataSource = dataSource;
            // Copying the titles into a new list means later changes to the model's titles do not
            // change the page count of this adapter.
            this.articles = new ArrayList(dataSource.getArticleModel().getSectionTitles());
            this.activityRef = activityRef;

        }

        public void clearListViews() {
            this.listViews.clear();
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View)object);
            // The object is the list view returned by instantiateItem, so it leaves the refresh
            // set as well as the container.
            this.listViews.remove(object);
        }

        @Override
        public int getCount() {
            return this.articles.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return (CharSequence)this.articles.get(position);
        }

        @Override
        public Object instantiateItem(ViewGroup container, final int position) {
            final ArticleListAdapter adapter = new ArticleListAdapter(activityRef.get(), this.dataSource.getArticleModel().getSectionArticles(position), position);
            final ArticleListView listView = new ArticleListView(activityRef.get());
            // 1 is ListView's single-choice mode, so at most one row is shown as checked.
            listView.setChoiceMode(1);
            listView.setAdapter(adapter);
            listView.setBackgroundColor(Color.parseColor("#ffffff"));
            listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                public void onItemClick(AdapterView<?> parent, View view, int postition, long id) {
                    // position is the page (section) index captured when the page was built, and
                    // postition is the tapped row; together they look the article up in the model.
                    final ArticleItem article = (ArticleItem)ArticleListPagerAdapter.this.dataSource.getArticleModel().getSectionArticles(position).get(postition);
                    // The article is made current before the adapter is notified, so the redraw
                    // shows the new current article.
                    CCIArticleManager.INSTANCE.setCurrentArticle(article.getId());
                    ((ArticleListAdapter)listView.getAdapter()).notifyDataSetChanged();

                    ArticleListPagerAdapter.this.sendTrackingEvent(article, CCIEventActionEnum.CCIEventActionEmbedKitArticleListCellClick, article.getTrackingValue());
                    if (ArticleListPagerAdapter.this.listener != null) {
                        ArticleListPagerAdapter.this.listener.notifyChange(article, false);
                    }

                }
            });

            listView.setOnScrollListener(new AbsListView.OnScrollListener() {

                @Override
                public void onScroll(AbsListView view, int firstVisibleItem,
                                     int visibleItemCount, int totalItemCount) {
                }

                @Override
                public void onScrollStateChanged(AbsListView v, int scrollState) {
                    LogInstrumentation.d(TAG, "Article ListView onScrollStateChanged");
                    // Reports only once scrolling has stopped, so a drag is tracked once when it
                    // settles.
                    if(scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
                        float pos = ArticleListPagerAdapter.this.computeVisibleFraction(listView);
                        ArticleListPagerAdapter.this.trackListEvent(ArticleListPagerAdapter.this.dataSource, CCIEventContextEnum.CCIEventContextEmbedKitArticleListView, CCIEventActionEnum.CCIEventActionEmbedKitArticleListDragView, pos);
                    }

                }
            });
            container.addView(listView);
            this.listViews.add(listView);
            return listView;
        }

        /**
         * Ratio of the last visible row index to the row count; for example, last visible row 9 in
         * a 20-row list gives 9 / 20 = 0.45.
         */
        public final float computeVisibleFraction(ArticleListView listView) {
            float fractionVisible;
            fractionVisible = (float) listView.getLastVisiblePosition() / (float) listView.getCount();

            return fractionVisible;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        /**
         * When force is true, every attached list scrolls to the manager's current position and
         * redraws. Otherwise only the list whose adapter section is the manager's current section
         * is handled, and only if that section differs from the previous one. The selection for
         * position is applied after all lists.
         */
        public void refreshListViews(boolean force, int position) {
            Iterator iterator = this.listViews.iterator();

            while(true) {
                ListView listView;
                ArticleListAdapter adapter;
                do {
                    if(!iterator.hasNext()) {
                        this.selectPosition(position);
                        return;
                    }

                    listView = (ListView)iterator.next();
                    adapter = (ArticleListAdapter)listView.getAdapter();
                    // Unless forced, only the list of the newly selected section is refreshed
                } while(!force && (CCIArticleManager.INSTANCE.getCurrentSection() == CCIArticleManager.INSTANCE.getPreviousSection() || adapter.getSection() != CCIArticleManager.INSTANCE.getCurrentSection()));

                listView.smoothScrollToPosition(CCIArticleManager.INSTANCE.getCurrentPosition());
                adapter.notifyDataSetChanged();
            }
        }

        /**
         * A position of -1 or an empty section selects nothing. Otherwise the Issue's current
         * article is kept when it lies in this section, and the section's first article is chosen
         * when it does not. For example, with the current article in section 2, selectPosition(2)
         * reselects it, while selectPosition(3) selects section 3's first article.
         */
        public final void selectPosition(int position) {
            if(position != -1 && this.dataSource.getArticleModel().getSectionArticles(position).size() > 0) {
                ArticleItem articleToSelect;
                if(this.dataSource.getArticleModel().getSectionIndex(this.dataSource.getCurrentArticle().getId()) != -1 && this.dataSource.getArticleModel().getSectionIndex(this.dataSource.getCurrentArticle().getId()) == position) {
                    articleToSelect = this.dataSource.getArticleModel().getArticle(this.dataSource.getCurrentArticle().getId());
                } else {
                    articleToSelect = (ArticleItem)this.dataSource.getArticleModel().getSectionArticles(position).get(0);
                }

                this.dataSource.selectArticle(articleToSelect);
            }

        }

        public List getArticles() {
            return this.articles;
        }

        /**
         * Redraws only the lists whose adapter section equals the section holding the article,
         * leaving other pages untouched.
         */
        public void refreshForArticle(ArticleItem article) {
            int requiredSection = this.dataSource.getArticleModel().getSectionIndex(article.getId());
            Iterator iterator = this.listViews.iterator();

            while(true) {
                ArticleListAdapter adapter;
                do {
                    if(!iterator.hasNext()) {
                        return;
                    }

                    ListView listView = (ListView)iterator.next();
                    adapter = (ArticleListAdapter)listView.getAdapter();
                } while(adapter.getSection() != requiredSection);

                adapter.notifyDataSetChanged();
            }
        }

        public void trackListEvent(Issue dataSource, CCIEventContextEnum context, CCIEventActionEnum action, float param) {
            EventTracker.trackNavigation(dataSource, context, action, (Context) this.activityRef.get(), dataSource.getIssueName(), (int) param);
        }

        /**
         * Sends an article-view event carrying the article's title, using the activity's base
         * context.
         */
        private void sendTrackingEvent(ArticleItem article, CCIEventActionEnum action, float param) {
            EventTracker.track(CCIEventContextEnum.CCIEventContextEmbedKitArticleView, action, article, dataSource, param, Collections.emptyMap(), ((Activity) activityRef.get()).getBaseContext(), article.title());
        }


}
