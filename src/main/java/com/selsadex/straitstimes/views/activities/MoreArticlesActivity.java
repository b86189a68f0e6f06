/*
 * Shows the articles of one feed as a paged list. The feed name and title come from the launching
 * intent's extras, each page is requested from the server by page number and token, and the
 * results are shown through ArticleListRecyclerViewAdapter. loadArticlesFromServer serves both the
 * first load in onCreate and pull-to-refresh, which first resets the page to 1; its callback leads
 * to onArticleSuccess or onArticleFail. The shared fields mCurrentPage, mIsRefreshingArticles and
 * mIsFetchingArticles decide whether the list is replaced or extended and whether the page number
 * is rolled back after a failure.
 */
package com.selsadex.straitstimes.views.activities;

import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.comscore.analytics.comScore;
import com.google.firebase.perf.metrics.AppStartTrace;
import com.selsadex.cachingmodule.model.Article;
import com.selsadex.stcoresdk.STFoundationKitManager;
import com.selsadex.stcoresdk.listener.IArticleCallbackListener;
import com.selsadex.stcoresdk.singleton.STArticlesManager;
import com.selsadex.straitstimes.R;
import com.selsadex.straitstimes.common.StraitsTimesApp;
import com.selsadex.straitstimes.dmp.DMPSingleton;
import com.selsadex.straitstimes.util.AtiHandler;
import com.selsadex.straitstimes.views.adapters.ArticleListRecyclerViewAdapter;
import com.selsadex.straitstimes.views.custom.CustomSwipeRefreshLayout;
import com.selsadex.straitstimes.views.custom.STTextView;
import com.selsadex.straitstimes.views.custom.SwipeRefreshHeaderView;
import com.selsadex.straitstimes.views.custom.recyclerview.LinearLayoutManagerWithScroller;
import com.selsadex.straitstimes.views.custom.util.Login;
import com.selsadex.straitstimes.views.custom.util.TypefaceHelper;
import com.selsadex.straitstimes.views.custom.util.Util;

import java.util.List;

import org.json.JSONObject;

/**
 * This class is for the list of articles of a feed
 */
public class MoreArticlesActivity extends AppCompatActivity implements View.OnClickListener
{
    /**
     * Log tag for the request and failure lines written by this activity.
     */
    private final static String TAG = MoreArticlesActivity.class.getSimpleName();
    // constants
    public final static String FEED_TITLE = "WEB_TITLE";
    public final static String FEED_NAME = "FEED_NAME";
    View _toolbarTitleLayout;
    STTextView _titleText;
    ImageView _btnBack;
    View _toolbar;
    /**
     * Section id handed to the adapter when it is created in onArticleSuccess.
     */
    int MORE_ARTICLES_SECTION_ID = 888;
    /* For the list */
    public RecyclerView mRecyclerView;
    private ArticleListRecyclerViewAdapter mAdapter;
    /* For Loading More */
    private RelativeLayout mLayoutMore;
    ProgressBar mLoadingMoreProgress;
    ImageView mFabUpButton;
    private String mFeed;
    private String mTitle;
    /**
     * Set by the refresh listener and cleared when a load succeeds, fails or cannot start for lack
     * of network.
     */
    private boolean mIsRefreshingArticles = false;
    // Swipe Refresh
    private CustomSwipeRefreshLayout mCustomSwipeRefreshLayout;
    private ProgressBar progressBar;
    /**
     * One-based page number; page 1 replaces the shown list, and any higher page goes to the
     * adapter's updateList.
     */
    private int mCurrentPage = 1;
    private boolean mIsFetchingArticles = false;
    /**
     * True when the latest successful response was for page 1, so nothing needs to be scrolled
     * back into view.
     */
    private boolean mIsDeleteOldArticles = true;
    /**
     * Position to bring back into view after a later page loads; -1 marks that nothing is pending.
     */
    private int firstVisibleItem;
    private View mImageTransitionView;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        // The start time is recorded before super.onCreate so the performance trace covers the
        // whole creation.
        AppStartTrace.setLauncherActivityOnCreateTime(this.getClass().getCanonicalName());
        super.onCreate(savedInstanceState);
        setContentView(R.layout.more_listing_activity);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }

        // With no extras, mTitle and mFeed stay null: the title keeps the layout's text and
        // String.format puts the word "null" in the request path.
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            mTitle = extras.getString(FEED_TITLE);
            mFeed = extras.getString(FEED_NAME);
        }

        _toolbar = findViewById(R.id.toolbar_layout);
        _btnBack = (ImageView) findViewById(R.id.btn_back);

        _toolbarTitleLayout = findViewById(R.id.title_layout);
        _titleText = (STTextView) findViewById(R.id.tv_title);
        TypefaceHelper.applyFont(this, "CuratorHeadSTRegular.otf", new TextView[]{_titleText});
        // The title is shown in upper case, for example "world" becomes "WORLD"; an empty or
        // missing title is skipped.
        if(!TextUtils.isEmpty(mTitle)) {
            _titleText.setText(mTitle.toUpperCase());
        }

        // Tapping the title area closes the screen through onClick.
        _toolbarTitleLayout.setOnClickListener(this);
        //init the view
        mRecyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        mLayoutMore = (RelativeLayout) findViewById(R.id.loadingMoreLayout);
        mLoadingMoreProgress = (ProgressBar)findViewById(R.id.pb_loadingMore);
        mFabUpButton = (ImageView)findViewById(R.id.fab_up);
        mImageTransitionView = findViewById(R.id.iv_transition);
        //init the recycle view
        mRecyclerView.setHasFixedSize(true);
        LinearLayoutManagerWithScroller scroller = new LinearLayoutManagerWithScroller(this);
        mRecyclerView.setLayoutManager(scroller);
        // The list always opens at its first item.
        scroller.scrollToPosition(0);
        mCustomSwipeRefreshLayout = (CustomSwipeRefreshLayout) findViewById(R.id.swipeRefresh);
        /**
         *  Swipe Refresh
         */
        mCustomSwipeRefreshLayout.setCustomHeadview(new SwipeRefreshHeaderView(this));
        // Connectivity is checked only once, here: if the device is offline when the screen is
        // created, the refresh gesture stays disabled for the life of the activity, even after the
        // network returns.
        if (!Util.isNetworkAvailable(this)) {
            mCustomSwipeRefreshLayout
                    .setRefreshCheckHandler(new CustomSwipeRefreshLayout.RefreshCheckHandler() {
                        @Override
                        public boolean canRefresh() {
                            return false;
                        }
                    });
        }
        mCustomSwipeRefreshLayout.setOnRefreshListener(
                new CustomSwipeRefreshLayout.OnRefreshListener() {
                    @Override
                    public void onRefresh() {
                        // A refresh goes back to page 1 so that the response replaces the list
                        // instead of being added to it.
                        mIsRefreshingArticles = true;
                        mCurrentPage = 1;
                        loadArticlesFromServer();
                    }
                });

        //load the data
        loadArticlesFromServer();
        comScore.setAppContext(this.getApplicationContext());
    }

    /**
     * Requests page mCurrentPage of the feed and hands the response to the callback below. When
     * offline, no request is made; it ends any running refresh at once and rolls back a page that
     * was being fetched.
     */
    private void loadArticlesFromServer() {
        if (Util.isNetworkAvailable(MoreArticlesActivity.this)) {
            String token = Util.getToken();
            // The feed name and page number fill the path and the token fills the query.
            String url = String.format("https://pdf.news.example/mobileapi/api/section/%s/page/%s?token=%s",
                    mFeed, mCurrentPage, token);
            Log.d(TAG, "section=" + mFeed + ", page=" + mCurrentPage);
            STFoundationKitManager.getInstance(MoreArticlesActivity.this)
                    .getArticleDataFromServer(url, new IArticleCallbackListener() {
                        @Override
                        public void onSuccess(@Nullable final List<Article> articles) {
                            // Records whether this response was for the first page; the scroll
                            // restore below depends on it.
                            if (mCurrentPage == 1) {
                                mIsDeleteOldArticles = true;
                            } else {
                                mIsDeleteOldArticles = false;
                            }
                            // A null or empty page hides the loading-more footer and ends a refresh;
                            // the adapter and the cached articles are left as they were.
                            if (articles != null && !articles.isEmpty()) {

                                // The page is stored in the shared article manager before the
                                // adapter is updated.
                                STArticlesManager.getInstance(MoreArticlesActivity.this)
                                        .setArticles(articles);

                                onArticleSuccess(articles);
                            } else {
                                mLayoutMore.setVisibility(View.GONE);
                                mIsRefreshingArticles = false;
                                mCustomSwipeRefreshLayout.refreshComplete();
                            }
                            // After a later page, the saved position plus one is scrolled into
                            // view, for example 9 scrolls to 10; it is then reset to -1 so this
                            // happens only once.
                            if (!mIsDeleteOldArticles && firstVisibleItem != -1) {
                                mRecyclerView.scrollToPosition(firstVisibleItem + 1);
                                firstVisibleItem = -1;
                            }
                        }

                        @Override
                        public void onFail(String message) {
                            onArticleFail(message);
                        }
                    });
        } else {
            // Offline: the refresh spinner is closed immediately, with no delay as on a failure.
            if (mIsRefreshingArticles) {
                mIsRefreshingArticles = false;
                mCustomSwipeRefreshLayout.refreshComplete();
            }
            if (mIsFetchingArticles) {
                mIsFetchingArticles = false;
                // Rolling back means the next attempt asks for the same page again, for example 3
                // goes back to 2.
                mCurrentPage--;
            }
        }
    }

    /**
     * Sends page-view data to the app's tracker only when MainContainerActivity allows online page
     * tracking. The tree data holds the section title, and the custom variables hold the current
     * page, visitor type, content category, an id from DMPSingleton and the device's ANDROID_ID.
     * Any exception while building the JSON is printed and otherwise ignored.
     */
    private void trackTag() {
        if (MainContainerActivity.canTrackOnlinePages()) {
            try {
                JSONObject treeData = new JSONObject();
                treeData
                        .put(AtiHandler.TreeDataKey.LEVEL2.toString(), AtiHandler.Level2.HOME)
                        .put(AtiHandler.TreeDataKey.CHAPTER1.toString(), mTitle)
                        .put(AtiHandler.CustomVariables.PAGE_NAME.toString(),
                                AtiHandler.formIndex("Home"));

                JSONObject customVars = new JSONObject();
                customVars
                        .put(AtiHandler.CustomVariables.PAGE_NAME.toString(),
                                AtiHandler.formIndex("Home"))
                        .put(AtiHandler.CustomVariables.PAGINATION.toString(),
                                mCurrentPage)
                        .put(AtiHandler.CustomVariables.VISITOR_CATEGORY.toString(),
                                Login.getVisitorType(this))
                        .put(AtiHandler.CustomVariables.CONTENT_CATEGORY.toString(),
                                AtiHandler.ContentCategory.FREE)
                        .put(AtiHandler.CustomVariables.LOTAME_ID.toString(),
                                DMPSingleton.getInstance().getLotamePID())
                        .put(AtiHandler.CustomVariables.DEVICE_ID.toString(),
                                Settings.Secure.getString(this.getContentResolver(),
                                        Settings.Secure.ANDROID_ID));
                // The custom variables are set before the tree data configures the tracker.
                StraitsTimesApp.getTracker()
                        .setData(customVars)
                        .configure(treeData);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }



    /**
     * Hides the loading-more footer, rolls back a page that was being fetched and clears the
     * refresh flag; the spinner closes two seconds later.
     */
    public void onArticleFail(String errorMessage) {
        Log.e(TAG, "onArticleFail error : " + errorMessage);
        mLayoutMore.setVisibility(View.GONE);

        if (mIsFetchingArticles) {
            mIsFetchingArticles = false;
            mCurrentPage--;
        }
        if (mIsRefreshingArticles) {
            mIsRefreshingArticles = false;
        }
        // The Handler is created on the calling thread's looper, and the spinner closes after 2000
        // ms.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                mCustomSwipeRefreshLayout.refreshComplete();
            }
        }, 2000);
    }

    /**
     * On the first success, creates the adapter with this page and attaches it. Later, page 1
     * replaces the adapter's list through setList and other pages go through updateList. Both
     * paths close the spinner after two seconds and clear the fetching flag.
     */
    public void onArticleSuccess(List<Article> articles) {
        mLayoutMore.setVisibility(View.GONE);
        // The transition placeholder image is hidden once real content is available.
        mImageTransitionView.setVisibility(View.GONE);

        if (mAdapter == null) {
            mAdapter = new ArticleListRecyclerViewAdapter(this, articles
                    , MORE_ARTICLES_SECTION_ID, mTitle,true);
            mRecyclerView.setAdapter(mAdapter);
        } else {
            // Clears the refresh flag on this path; the first-load path leaves it as it is.
            if (mIsRefreshingArticles) {
                mIsRefreshingArticles = false;

            }
            if (mCurrentPage == 1) {
                mAdapter.setList(articles);
            } else {
                mAdapter.updateList(articles);
            }
        }
        // The spinner stays visible for 2000 ms after the data arrives.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                mCustomSwipeRefreshLayout.refreshComplete();
            }
        }, 2000);

        mIsFetchingArticles = false;
    }

    @Override
    public void onClick(View v) {
        // The title layout is the only view that registers this listener.
        if(v == _toolbarTitleLayout) {
            finish();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        // The home (up) item closes the screen; the call still falls through to the superclass.
        if (id == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pause is reported to the app and to comScore.
        StraitsTimesApp.activityPaused();
        comScore.onExitForeground();
    }

    @Override
    protected void onResume() {
        // The resume time is recorded before super.onResume, and the activity name is given to
        // comScore before it enters the foreground.
        AppStartTrace.setLauncherActivityOnResumeTime(this.getClass().getCanonicalName());
        super.onResume();
        StraitsTimesApp.activityResumed();
        comScore.getCore().setCurrentActivityName(this.getClass().getSimpleName());
        comScore.onEnterForeground();
    }

    @Override
    protected void onStart() {
        // The start time is recorded before super.onStart.
        AppStartTrace.setLauncherActivityOnStartTime(this.getClass().getCanonicalName());
        super.onStart();
    }
}
