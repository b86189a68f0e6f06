/*
 * Shows the paged article list for one news section, with pull-to-refresh, load-more on scroll and
 * a back-to-top button. newInstance packs the section into arguments, and onCreate unpacks them
 * into mSection. When the fragment's menu becomes visible, a half-second timer either shows cached
 * articles (offline) or fetches the current page. Server pages are written to the cache and handed
 * to onArticleSuccess, where page 1 replaces the adapter's list and later pages are appended. The
 * scroll listener, the refresh listener and the server callbacks share mCurrentPage,
 * mIsFetchingArticles and mIsRefreshingArticles: a page is incremented before its request, and the
 * failure and offline paths step it back.
 */
package com.selsadex.straitstimes.views.fragments;

import android.content.Context;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Parcelable;
import android.provider.Settings;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.selsadex.cachingmodule.manager.CacheManager;
import com.selsadex.cachingmodule.model.Article;
import com.selsadex.cachingmodule.model.Section;
import com.selsadex.cachingmodule.model.SectionMetadata;
import com.selsadex.cachingmodule.session.STAppSession;
import com.selsadex.stcoresdk.STFoundationKitManager;
import com.selsadex.stcoresdk.listener.IArticleCallbackListener;
import com.selsadex.stcoresdk.listener.IRealmTransactionListener;
import com.selsadex.straitstimes.R;
import com.selsadex.straitstimes.common.StraitsTimesApp;
import com.selsadex.straitstimes.dmp.DMPSingleton;
import com.selsadex.straitstimes.util.AtiHandler;
import com.selsadex.straitstimes.views.activities.DetailArticleActivity;
import com.selsadex.straitstimes.views.activities.MainContainerActivity;
import com.selsadex.straitstimes.views.adapters.ArticleListRecyclerViewAdapter;
import com.selsadex.straitstimes.views.adapters.ArticlesAdapter;
import com.selsadex.straitstimes.views.custom.CustomSwipeRefreshLayout;
import com.selsadex.straitstimes.views.custom.SwipeRefreshHeaderView;
import com.selsadex.straitstimes.views.custom.recyclerview.LinearLayoutManagerWithScroller;
import com.selsadex.straitstimes.views.custom.util.Login;
import com.selsadex.straitstimes.views.custom.util.Util;

import java.util.List;

import org.json.JSONObject;

public class ArticleListFragment extends Fragment {

    private static final String TAG = ArticleListFragment.class.getSimpleName();
    /**
     * Argument keys, written by newInstance and read back in onCreate.
     */
    public static final String BUNDLE_KEY_SECTION_ID = "bundle_key_section_id";
    public static final String BUNDLE_KEY_SECTION_COLOR = "bundle_key_section_color";
    public static final String BUNDLE_KEY_SECTION_TITLE = "bundle_key_section_title";
    public static final String BUNDLE_KEY_SECTION_FEED = "bundle_key_section_feed";

    public RecyclerView mRecyclerView;
    private ArticleListRecyclerViewAdapter mAdapter;
    private Section mSection;
    private RelativeLayout mLayoutMore;
    private View mBubbleAddHome;
    private CustomSwipeRefreshLayout mCustomSwipeRefreshLayout;
    /**
     * True while a pull-to-refresh is in flight; the success, failure and offline paths clear it.
     */
    private boolean mIsRefreshingArticles = false;
    /**
     * One-based page number put into the request URL; 1 means the list is replaced rather than
     * extended.
     */
    private int mCurrentPage = 1;
    /**
     * Set by the scroll listener before a next-page request so that a second one cannot start;
     * also tells the failure paths to roll mCurrentPage back.
     */
    private boolean mIsFetchingArticles = false;
    /**
     * Starts true and is cleared at the end of onCreate, so setMenuVisibility calls that arrive
     * before onCreate skip the page-reset branch.
     */
    private boolean mIsFirstTimeLaunched = true;
    private boolean mIsTopVisible = false;
    /**
     * Derived from mCurrentPage in each server success, passed to insertOrUpdateArticles, and also
     * decides whether the scroll position is restored after a page loads.
     */
    private boolean mIsDeleteOldArticles = true;
    private View mImageTransitionView;
    ProgressBar mLoadingMoreProgress;
    Handler mHandler;
    ImageView mFabUpButton;
    /**
     * First visible position recorded by the scroll listener when the scroll state changes; after
     * a later page loads the list scrolls to one past it and the field is reset to -1.
     */
    private int firstVisibleItem;

    private static final String LIST_STATE = "listState";

    /**
     * On API 23 and above this resolves through ContextCompat, and below that through
     * Resources.getColor.
     */
    public static final int getColor (Context context, int id) {
        final int version = Build.VERSION.SDK_INT;

        if(version >= Build.VERSION_CODES.M) {
            return ContextCompat.getColor(context, id);
        } else {
            return context.getResources().getColor(id);
        }
    }
    /**
     * Opens DetailArticleActivity for the tapped row, passing the section id and title, the
     * position, and the document id of articles.get(position). It does nothing when the fragment
     * is detached or the list is null or empty.
     */
    private ArticlesAdapter.OnItemClickListener _itemClickListener = new ArticlesAdapter.OnItemClickListener() {
        @Override
        public void onClick(Article article, int position, List<Article> articles) {
            if (isAdded()&&null != articles && articles.size() > 0) {
                Intent detailIntent = new Intent(getActivity(), DetailArticleActivity.class);
                detailIntent.putExtra("section_id", mSection.getSectionId());
                detailIntent.putExtra("article_position", position);
                detailIntent.putExtra("article_id", articles.get(position).getDocumentId());
                detailIntent.putExtra("section_title", mSection.getTitle());
                getActivity().startActivity(detailIntent);
            }
        }
    };

    /**
     * A one-shot 500 ms delay, since the tick interval equals the total. It is started in
     * setMenuVisibility(true) and cancelled on false, so a tab shown and hidden again within half
     * a second loads nothing.
     */
    private CountDownTimer mCountDownTimer = new CountDownTimer(500, 500) {
        @Override
        public void onTick(long millisUntilFinished) {

        }

        @Override
        public void onFinish() {
            // A section id of 0 means the arguments carried none, because onCreate only sets a
            // non-zero id.
            if (mSection != null && mSection.getSectionId() != 0) {

                final List<Article> articles = CacheManager.getInstance(getActivity()).getArticlesBySectionId(mSection.getSectionId());
                // Cached articles are only shown directly when offline

                if(articles == null || articles.isEmpty() || Util.isNetworkAvailable(getActivity())){
                    loadArticlesFromServer();
                }else {
                    onArticleSuccess(articles);
                }
            }
        }
    };

    /**
     * True only when nothing is cached under the section title and a network is available. The
     * server success path caches true there for ten minutes, so a fetch within that window returns
     * false.
     */
    private boolean isNeedToFetchArticles(){

        Boolean isExpired = (Boolean) STAppSession.getInstance(getActivity()).getCachedValue(mSection.getTitle(), Boolean.class);

        if( isExpired == null && Util.isNetworkAvailable(getActivity())){
            return true;
        }else{
            return false;
        }

    }

    /**
     * Builds the page URL from the section feed, mCurrentPage and a token; for example, page 3
     * gives .../section/<feed>/page/3?token=... Without a network nothing is requested and the
     * in-progress state is undone.
     */
    private void loadArticlesFromServer() {
        if (Util.isNetworkAvailable(getActivity())) {
            String token = Util.getToken();
            String articleUrl = String.format("https://pdf.news.example/mobileapi/api/section/%s/page/%s?token=%s", mSection.getFeed(), mCurrentPage, token);
            STFoundationKitManager.getInstance(getActivity()).getArticleDataFromServer(articleUrl, new IArticleCallbackListener() {
                @Override
                public void onSuccess(@Nullable final List<Article> articles) {

                    // Page 1 is a full reload, while later pages extend what is already stored.
                    if (mCurrentPage == 1) {
                        mIsDeleteOldArticles = true;
                    }else{
                        mIsDeleteOldArticles = false;
                    }

                    // Lifetime 600000 ms, which is ten minutes; this is the entry
                    // isNeedToFetchArticles looks for.
                    STAppSession.getInstance(getActivity()).cacheValue(mSection.getTitle(), true, 600000L, true);

                    if (articles != null && !articles.isEmpty()) {
                        // The transaction listeners are empty, and onArticleSuccess runs with the
                        // server list straight away without waiting for the write to finish.
                        CacheManager.getInstance(getActivity()).insertOrUpdateArticles(articles, mSection.getSectionId(), false, mIsDeleteOldArticles, new IRealmTransactionListener() {
                            @Override
                            public void transactionFailed() {
                            }

                            @Override
                            public void transactionSuccessful() {
                            }
                        });
                        onArticleSuccess(articles);
                    } else {
                        // A null or empty page keeps mCurrentPage as it is and only hides the
                        // load-more footer and stops the refresh animation.
                        mLayoutMore.setVisibility(View.GONE);
                        mIsRefreshingArticles = false;
                        mCustomSwipeRefreshLayout.refreshComplete();
                    }

                    // After loading a further page, keep the list near where the user was
                    if(!mIsDeleteOldArticles){
                        if(firstVisibleItem != -1){
                            // For example, if the first visible row was 18 when the next page was
                            // requested, the list moves to 19.
                            mRecyclerView.scrollToPosition(firstVisibleItem + 1 );
                            firstVisibleItem = -1;
                        }
                    }

                }

                @Override
                public void onFail(String error) {
                    onArticleFail(error);
                }
            });
        } else {
            // Offline: the footer and refresh indicator are dismissed, and if this was a next-page
            // attempt the increment from the scroll listener is undone so the same page is retried
            // later.
            mLayoutMore.setVisibility(View.GONE);
            mCustomSwipeRefreshLayout.refreshComplete();
            if (mIsRefreshingArticles) {
                mIsRefreshingArticles = false;
            }
            if (mIsFetchingArticles) {
                mIsFetchingArticles = false;
                mCurrentPage--;
            }
        }
    }

    /**
     * The id and feed are always stored, while the color is stored only when metadata and color
     * are both non-null. The title key is filled from getSection(), and onCreate passes it to
     * setTitle.
     */
    public static ArticleListFragment newInstance(Section section) {
        ArticleListFragment fragment = new ArticleListFragment();
        Bundle args = new Bundle();
        args.putInt(BUNDLE_KEY_SECTION_ID, section.getSectionId());
        if(section.getMetaData() != null && section.getMetaData().getColor() != null) {
            args.putString(BUNDLE_KEY_SECTION_COLOR, section.getMetaData().getColor());
        }
        args.putString(BUNDLE_KEY_SECTION_FEED, section.getFeed());
        args.putString(BUNDLE_KEY_SECTION_TITLE, section.getSection());
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Sends the section page view to the tracker with level, chapter, page name, page number,
     * visitor type, content category, DMP id and the device's ANDROID_ID. Any exception while
     * building the JSON is printed and the tracking call is skipped.
     */
    private void trackTag() {
        if (MainContainerActivity.canTrackOnlinePages()) {
            try {
                JSONObject treeData = new JSONObject();
                treeData.put(AtiHandler.TreeDataKey.LEVEL2.toString(), AtiHandler.Level2.ONLINE_EDITION)
                        .put(AtiHandler.TreeDataKey.CHAPTER1.toString(), mSection.getTitle())
                        .put(AtiHandler.CustomVariables.PAGE_NAME.toString(), AtiHandler.formIndex(mSection.getTitle()));
                JSONObject customVariables = new JSONObject();
                customVariables.put(AtiHandler.CustomVariables.PAGE_NAME.toString(), AtiHandler.formIndex(mSection.getTitle()))
                        .put(AtiHandler.CustomVariables.PAGINATION.toString(), mCurrentPage)
                        .put(AtiHandler.CustomVariables.VISITOR_CATEGORY.toString(), Login.getVisitorType(getActivity()))
                        .put(AtiHandler.CustomVariables.CONTENT_CATEGORY.toString(), AtiHandler.ContentCategory.FREE)
                        .put(AtiHandler.CustomVariables.LOTAME_ID.toString(), DMPSingleton.getInstance().getLotamePID())
                        .put(AtiHandler.CustomVariables.DEVICE_ID.toString(),
                                Settings.Secure.getString(getActivity().getContentResolver(),
                                        Settings.Secure.ANDROID_ID));

                StraitsTimesApp.getTracker().setData(customVariables).configure(treeData);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Rolls mCurrentPage back only for a load-more request, since a refresh already sits on page
     * 1. The refresh indicator is dismissed two seconds later on a new Handler.
     */
    public void onArticleFail(String error) {
        Log.e(TAG, "onArticleFail error : " + error);
        mLayoutMore.setVisibility(View.GONE);
        if (mIsFetchingArticles) {
            mIsFetchingArticles = false;
            mCurrentPage--;
        }
        if (mIsRefreshingArticles) {
            mIsRefreshingArticles = false;
        }
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                mCustomSwipeRefreshLayout.refreshComplete();
            }
        }, 2000);
    }

    /**
     * The first result creates and attaches the adapter with the list as given. After that, page 1
     * replaces the list through setList and higher pages append through updateList.
     * mIsFetchingArticles is cleared last, which allows the next load-more.
     */
    public void onArticleSuccess(List<Article> articles) {
        mLayoutMore.setVisibility(View.GONE);
        mImageTransitionView.setVisibility(View.GONE);
        if (mAdapter == null) {
            mAdapter = new ArticleListRecyclerViewAdapter(getActivity(), articles, mSection.getSectionId(),  mSection.getTitle());
            mRecyclerView.setAdapter(mAdapter);
        } else {
            if (mIsRefreshingArticles) {
                mIsRefreshingArticles = false;
            }
            if (mCurrentPage == 1) {
                mAdapter.setList(articles);
            } else {
                mAdapter.updateList(articles);
            }
        }
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                mCustomSwipeRefreshLayout.refreshComplete();
            }
        }, 2000);
        mIsFetchingArticles = false;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Rebuilds a fresh Section from the arguments, setting only the values that are non-zero
        // or non-null, so a missing id leaves the section id unset.
        Bundle bundle = getArguments();
        if (bundle != null) {
            mSection = new Section();
            if (bundle.getInt(BUNDLE_KEY_SECTION_ID) != 0) {
                mSection.setSectionId(bundle.getInt(BUNDLE_KEY_SECTION_ID));
            }
            if (bundle.getString(BUNDLE_KEY_SECTION_TITLE) != null) {
                mSection.setTitle(bundle.getString(BUNDLE_KEY_SECTION_TITLE));
            }
            if (bundle.getString(BUNDLE_KEY_SECTION_FEED) != null) {
                mSection.setFeed(bundle.getString(BUNDLE_KEY_SECTION_FEED));
            }
            if (bundle.getString(BUNDLE_KEY_SECTION_COLOR) != null) {
                SectionMetadata metadata = new SectionMetadata();
                metadata.setColor(bundle.getString(BUNDLE_KEY_SECTION_COLOR));
                mSection.setMetaData(metadata);
            }
        }
        mIsFirstTimeLaunched = false;
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Views are looked up again on each view creation, while mAdapter lives in the fragment
        // and is reattached if it already exists.
        View pagerFragmentView = inflater.inflate(R.layout.article_list_fragment, container, false);
        mRecyclerView = (RecyclerView) pagerFragmentView.findViewById(R.id.recycler_view);
        mLayoutMore = (RelativeLayout) pagerFragmentView.findViewById(R.id.loadingMoreLayout);
        mLoadingMoreProgress = (ProgressBar) pagerFragmentView.findViewById(R.id.pb_loadingMore);
        mBubbleAddHome = pagerFragmentView.findViewById(R.id.iv_bubble_add_home);
        mFabUpButton = (ImageView) pagerFragmentView.findViewById(R.id.fab_up);
        mImageTransitionView = pagerFragmentView.findViewById(R.id.iv_transition);
        mRecyclerView.setHasFixedSize(true);
        mBubbleAddHome.setVisibility(View.GONE);
        final LinearLayoutManagerWithScroller layoutManager = new LinearLayoutManagerWithScroller(getActivity());
        mRecyclerView.setLayoutManager(layoutManager);
        if (mAdapter != null) {
            mRecyclerView.setAdapter(mAdapter);
        }
        mHandler = new Handler();
        // Jumps straight to the first row with no offset and hides the button until the scroll
        // listener shows it again.
        mFabUpButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                LinearLayoutManagerWithScroller layoutManager = (LinearLayoutManagerWithScroller)mRecyclerView.getLayoutManager();
                layoutManager.scrollToPositionWithOffset(0,0);
                mFabUpButton.setVisibility(View.GONE);
            }
        });

        // Tints the load-more spinner white through the version-aware getColor helper.
        if (mLoadingMoreProgress.getIndeterminateDrawable() != null) {
            mLoadingMoreProgress.getIndeterminateDrawable().setColorFilter(getColor(getActivity(), R.color.white), PorterDuff.Mode.SRC_IN);
        }
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // With a threshold of 1 the next page loads when the last item is visible; for
                // example, with 20 items a last visible position of 19 satisfies 19 >= 20 - 1.
                int visibleThreshold = 1;

                int totalItemCount = layoutManager.getItemCount();
                int lastVisibleItem = -1;
                if (layoutManager instanceof LinearLayoutManagerWithScroller) {
                    firstVisibleItem = layoutManager.findFirstVisibleItemPosition();
                    lastVisibleItem = layoutManager.findLastVisibleItemPosition();
                }
                if(lastVisibleItem != -1){
                    // The up button appears once position 10 or beyond is the last visible row.
                    if(lastVisibleItem >= 10){
                        mFabUpButton.setVisibility(View.VISIBLE);
                    }else{
                        mFabUpButton.setVisibility(View.GONE);
                    }

                    // Load the next page once scrolling stops at the end of the list
                    if (totalItemCount > 1 && newState == 0 && lastVisibleItem >= totalItemCount - visibleThreshold && !mIsFetchingArticles) {
                        // Flag and page are bumped before the request; onArticleFail and the
                        // offline branch decrement the page if the request does not succeed.
                        mIsFetchingArticles = true;
                        mCurrentPage++;
                        mLayoutMore.setVisibility(View.VISIBLE);
                        loadArticlesFromServer();
                    }
                }

            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

            }
        });
        layoutManager.scrollToPosition(0);
        mCustomSwipeRefreshLayout = (CustomSwipeRefreshLayout) pagerFragmentView.findViewById(R.id.swipeRefresh);
        mCustomSwipeRefreshLayout.setCustomHeadview(new SwipeRefreshHeaderView(getActivity()));
        // If there is no network when the view is created, the refresh check returns false for
        // this view, so pull-to-refresh is refused.
        if (!Util.isNetworkAvailable(getActivity())) {
            mCustomSwipeRefreshLayout.setRefreshCheckHandler(new CustomSwipeRefreshLayout.RefreshCheckHandler() {
                @Override
                public boolean canRefresh() {
                    return false;
                }
            });
        }
        mCustomSwipeRefreshLayout.setOnRefreshListener(new CustomSwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Resetting to page 1 makes the success path replace the list and pass the page-1
                // value to the cache insert.
                mIsRefreshingArticles = true;
                mCurrentPage = 1;
                loadArticlesFromServer();
            }
        });
        return pagerFragmentView;
    }



    @Override
    public void onResume() {
        super.onResume();
        if (mIsTopVisible && mSection != null) {
        }
    }

    /**
     * Persists the layout manager's scroll state under LIST_STATE so onViewStateRestored can
     * reapply it.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saving recyclerView scroll position
        if (mRecyclerView != null && mRecyclerView.getLayoutManager() != null) {
            Parcelable listState = mRecyclerView.getLayoutManager().onSaveInstanceState();
            outState.putParcelable(LIST_STATE, listState);
        }
    }

    @Override
    public void onViewStateRestored(@Nullable Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);
        if (savedInstanceState != null) {
            Parcelable listState = savedInstanceState.getParcelable(LIST_STATE);
            // This relies on onCreateView having already set mRecyclerView and its layout manager,
            // which the fragment lifecycle does before view state is restored.
            mRecyclerView.getLayoutManager().onRestoreInstanceState(listState);
        }
    }

    /**
     * Used here as the tab-visibility signal: becoming visible starts the load timer and becoming
     * hidden cancels it.
     */
    @Override
    public void setMenuVisibility(boolean visible) {
        super.setMenuVisibility(visible);
        if (visible) {
            mCountDownTimer.start();
            if(!mIsFirstTimeLaunched) {
                // Coming back to a tab that had paged further, with no page still loading, scrolls
                // it to the top, shows the cached list and restarts paging from page 1.
                if(mCurrentPage > 1 && !mIsFetchingArticles) {
                    mRecyclerView.scrollToPosition(0);
                    // The list is refilled from the cache only, and no request is made here; the
                    // timer started above decides whether the server is asked.
                    final List<Article> articles = CacheManager.getInstance(getActivity()).getArticlesBySectionId(mSection.getSectionId());
                    mAdapter.setList(articles);
                    mCurrentPage = 1;
                }
            }
        } else {
            mCountDownTimer.cancel();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Records the visibility hint for onResume.
        mIsTopVisible = isVisibleToUser;
        if (isVisibleToUser && mSection != null) {
        }
    }
}
