/*
 * Shows a paged home feed in a four-column grid, with an optional breaking news banner at the top.
 * Articles come from the server or from a per-section cache. A short timer, started when the
 * fragment becomes visible on page 1, chooses between cache and network; pull-to-refresh resets to
 * page 1, and scrolling to the end increments the page and requests the next one. onArticleSuccess
 * groups each successful load into headers, hands them to the shared articles manager and posts
 * the change to the adapter. The timer, refresh, scroll and failure paths share the page counter
 * and the refreshing and fetching flags, and failure paths roll the page back so a retry asks for
 * the same page.
 */
package com.selsadex.straitstimes.views.fragments;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Parcelable;
import android.provider.Settings;
import androidx.annotation.Nullable;
import com.google.android.material.snackbar.Snackbar;
import androidx.fragment.app.Fragment;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.google.android.gms.ads.Correlator;
import com.selsadex.cachingmodule.manager.CacheManager;
import com.selsadex.cachingmodule.model.Article;
import com.selsadex.cachingmodule.model.Author;
import com.selsadex.cachingmodule.model.RealmArticleHeader;
import com.selsadex.cachingmodule.model.RealmArticleView;
import com.selsadex.cachingmodule.model.Section;
import com.selsadex.cachingmodule.model.SectionMetadata;
import com.selsadex.cachingmodule.session.STAppSession;
import com.selsadex.cachingmodule.util.STUtil;
import com.selsadex.stcoresdk.STFoundationKitManager;
import com.selsadex.stcoresdk.listener.IArticleCallbackListener;
import com.selsadex.stcoresdk.listener.IRealmTransactionListener;
import com.selsadex.stcoresdk.singleton.STArticlesManager;
import com.selsadex.straitstimes.R;
import com.selsadex.straitstimes.common.AppConfigHelper;
import com.selsadex.straitstimes.common.StraitsTimesApp;
import com.selsadex.straitstimes.dmp.DMPSingleton;
import com.selsadex.straitstimes.model.BreakingNews;
import com.selsadex.straitstimes.util.AtiHandler;
import com.selsadex.straitstimes.util.SessionManager;
import com.selsadex.straitstimes.views.activities.DetailArticleActivity;
import com.selsadex.straitstimes.views.activities.MainContainerActivity;
import com.selsadex.straitstimes.views.activities.WebViewActivity;
import com.selsadex.straitstimes.views.adapters.HomeAdapter;
import com.selsadex.straitstimes.views.custom.CustomSwipeRefreshLayout;
import com.selsadex.straitstimes.views.custom.STTextView;
import com.selsadex.straitstimes.views.custom.SwipeRefreshHeaderView;
import com.selsadex.straitstimes.views.custom.util.Login;
import com.selsadex.straitstimes.views.custom.util.Util;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * Home Screen
 */
public class HomeFragment extends Fragment {

    /**
     * Argument keys written by newInstance and read back in onCreate to rebuild the Section.
     */
    public static final String BUNDLE_KEY_SECTION = "bundle_key_section";
    public static final String BUNDLE_KEY_SECTION_ID = "bundle_key_section_id";
    public static final String BUNDLE_KEY_SECTION_FEED = "bundle_key_section_feed";
    public static final String BUNDLE_KEY_SECTION_COLOR = "bundle_key_section_color";
    public static final String BUNDLE_KEY_SECTION_TITLE = "bundle_key_section_title";
    /**
     * Key under which the layout manager's scroll state is saved in onSaveInstanceState and
     * restored in onViewStateRestored.
     */
    private static final String LIST_STATE = "listState";

    private static final String TAG = HomeFragment.class.getSimpleName();

    private RecyclerView mRecyclerView;
    /**
     * True while a page-1 reload is in progress; set by the timer and pull-to-refresh, cleared on
     * success, on failure or when offline.
     */
    private boolean mIsRefreshingArticles = false;
    /**
     * True while a next-page request started by the scroll listener is in flight; it blocks a
     * second request, and if it is still set on failure or offline the page counter is decremented
     * to undo the listener's increment.
     */
    private boolean mIsFetchingArticles = false;
    /**
     * Set when a load yields no articles; the scroll listener then stops requesting pages until a
     * reload clears it.
     */
    private boolean isLastPage = false;
    /**
     * One-based page counter. Besides choosing the URL, it decides whether results replace (page
     * 1) or extend (later pages) the manager's headers and cache, and whether headers on page 2
     * are customizable.
     */
    private int mCurrentPage = 1;

    private Section mSection;
    private HomeAdapter _adapter;

    private CustomSwipeRefreshLayout mCustomSwipeRefreshLayout;
    private RelativeLayout mLayoutMore;
    ProgressBar mLoadingMoreProgress;
    ImageView mFabUpButton;
    GridLayoutManager manager;
    private RelativeLayout _layout;
    View mImageTransitionView;

    /**
     * Position saved by the scroll listener; when a later page arrives the list scrolls to the
     * item after it, and -1 marks it as used.
     */
    private int firstVisibleItem;
    /**
     * Counts in-headline ad slots handed out. It is a field and this class never resets it, so
     * across all loads of one instance at most AD_COUNT views receive an ad unit index (0, 1, 2);
     * the rest get -1.
     */
    private int mInheadLineAdCount = 0;
    private int AD_COUNT = 3;
    Handler mHandler;
    Correlator correlator;

    private boolean mIsTopVisible = false;
    /**
     * Chosen in the load callback: true for page 1, where the manager's articles are replaced and
     * cached rows deleted, false for later pages, which are appended.
     */
    private boolean mIsDeleteOldArticles = true;

    /**
     * Adapter positions that take half the grid width. It is static, so every instance shares it,
     * and onArticleSuccess clears and rebuilds it.
     */
    public static List<Integer> mPositionList = new ArrayList<>();
    /**
     * Customised section query string, read from the session in onCreateView; when non-empty it
     * turns page 2 into a custom sections request.
     */
    public static String mCustomisedSections;

    public static boolean isRefreshHomePage = false;
    /**
     * One-shot 500 ms delay, started from setMenuVisibility while the fragment is shown on page 1
     * and cancelled when it is hidden, so a fragment hidden before 500 ms pass triggers no load.
     */
    private CountDownTimer mCountDownTimer = new CountDownTimer(500, 500) {
        public void onTick(long millisUntilFinished) {
            // not in use
        }

        public void onFinish() {
            // A section id of 0 means onCreate received none, so nothing is loaded.
            if (mSection != null && mSection.getSectionId() != 0) {
                mIsRefreshingArticles = true;
                mCurrentPage = 1;
                isLastPage = false;

                // The server is used only when online and the session holds no
                // "cache_home_section" marker; otherwise the section's cached articles are shown,
                // with a server load as fallback when the cache is empty and the device is online.
                if (isNeedToFetchArticles() && Util.isNetworkAvailable(getActivity())) {
                    loadArticlesFromServer();
                    STAppSession.getInstance(getActivity()).cacheValue("cache_home_section_id",
                            String.valueOf(mSection.getSectionId()), true);
                } else {
                    // Marks the home as offline, so the next online load restarts at page 1 and
                    // clears this section's cache.
                    if (!Util.isNetworkAvailable(getActivity()))
                        SessionManager.getInstance(getActivity()).updateOfflineHome(true);

                    List<Article> articles = CacheManager.getInstance(getActivity())
                            .getArticlesBySectionId(mSection.getSectionId());

                    if (articles != null && !articles.isEmpty()) {
                        onArticleSuccess(articles);
                    } else {
                        if (Util.isNetworkAvailable(getActivity())) {
                            loadArticlesFromServer();
                            STAppSession.getInstance(getActivity()).cacheValue("cache_home_section_id",
                                    String.valueOf(mSection.getSectionId()), true);
                        }
                    }
                }

                // The static refresh flag is cleared after every timer-driven load that had a
                // section.
                isRefreshHomePage = false;
            }
        }
    };
    STTextView mBreakingNewsLabel;
    ImageView mBreakingNewsClose;
    private View mBreakingNewsLayout;
    STTextView mBreakingNewsTitle;

    /**
     * Fills the banner from the BreakingNews config, or hides it when there is none. The color
     * string is matched against the blue resource string to pick a blue or white close icon and
     * text, and it is also parsed as the background. An empty label hides the label view, and an
     * empty title keeps the view's current text. Any exception, such as an unparsable color, is
     * caught and printed, which can leave the banner partly set.
     */
    private void displayBreakingNews(final BreakingNews breakingNews) {
        try {
            if (breakingNews != null) {
                mBreakingNewsLayout.setVisibility(View.VISIBLE);
                if (!TextUtils.isEmpty(breakingNews.get_color())) {
                    if (breakingNews.get_color().equalsIgnoreCase(getResources().getString(
                            R.string.breaking_news_blue))) {
                        mBreakingNewsClose.setImageResource(R.drawable.close_blue);
                        mBreakingNewsTitle.setTextColor(ContextCompat
                                .getColor(getActivity(), R.color.st_blue));
                        mBreakingNewsLabel.setTextColor(ContextCompat
                                .getColor(getActivity(), R.color.st_blue));
                    } else {
                        mBreakingNewsClose.setImageResource(R.drawable.button_close);
                        mBreakingNewsTitle.setTextColor(ContextCompat
                                .getColor(getActivity(), R.color.white));
                        mBreakingNewsLabel.setTextColor(ContextCompat
                                .getColor(getActivity(), R.color.white));
                    }
                    mBreakingNewsLayout
                            .setBackgroundColor(Color.parseColor(breakingNews.get_color().trim()));
                }

                if (!TextUtils.isEmpty(breakingNews.get_title())) {
                    mBreakingNewsTitle.setText(breakingNews.get_title());
                }

                if (!TextUtils.isEmpty(breakingNews.get_label())) {
                    mBreakingNewsLabel.setText(breakingNews.get_label().toUpperCase());
                } else {
                    mBreakingNewsLabel.setVisibility(View.GONE);
                }

                // Only banners with a URL are clickable; a click first asks STFoundationKitManager
                // to resolve the URL to articles, and the callbacks decide which screen opens.
                if (!TextUtils.isEmpty(breakingNews.get_url())) {
                    mBreakingNewsLayout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            STFoundationKitManager.getInstance(getActivity())
                                    .getArticleByUrl(breakingNews.get_url(), new IArticleCallbackListener() {
                                @Override
                                public void onSuccess(@Nullable List<Article> articles) {
                                    // The web view opens when the lookup finds no article. Found
                                    // articles open in the detail screen, as a breaking news push does.
                                    if (articles == null || articles.isEmpty()) {
                                        Intent intent = new Intent(getActivity(), WebViewActivity.class);
                                        intent.putExtra("WEB_TITLE", !TextUtils.isEmpty(breakingNews.get_label())
                                                ? breakingNews.get_label().toUpperCase() : "");
                                        intent.putExtra("WEB_URL", breakingNews.get_url());
                                        getActivity().startActivity(intent);
                                    } else if (getActivity() != null) {
                                        STArticlesManager.getInstance(getActivity());
                                        STArticlesManager.setPushArticleList(articles);
                                        getActivity().startActivity(new Intent(getActivity(), DetailArticleActivity.class)
                                                .putExtra(DetailArticleActivity.INTENT_IS_PUSH_ARTICLE, true));
                                    }
                                }

                                @Override
                                public void onFail(String error) {
                                    // The fragment may be detached by the time the lookup fails,
                                    // so the activity is checked before the intent is built.
                                    if (getActivity() != null) {
                                        Intent intent = new Intent(getActivity(), WebViewActivity.class);
                                        intent.putExtra("WEB_TITLE", !TextUtils.isEmpty(breakingNews.get_label())
                                                ? breakingNews.get_label().toUpperCase() : "");
                                        intent.putExtra("WEB_URL", breakingNews.get_url());
                                        getActivity().startActivity(intent);
                                    }
                                }
                            });
                        }
                    });
                }

            } else {
                mBreakingNewsLayout.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Resolves a color resource through ContextCompat on API 23 and above, and through the
     * Resources getter below that.
     */
    public static final int getColor(Context context, int id) {
        final int version = Build.VERSION.SDK_INT;
        if (version >= Build.VERSION_CODES.M) {
            return ContextCompat.getColor(context, id);
        } else {
            return context.getResources().getColor(id);
        }
    }

    /**
     * Returns true when any view in the home headers currently held by the articles manager has
     * the same document id. On page 1 those headers are cleared before grouping, so this filters
     * articles repeated from earlier pages, not repeats within one response.
     */
    private boolean isArticleAlreadyPresent(Article article) {
        for (RealmArticleHeader header : STArticlesManager.getInstance(getActivity()).getHomeHeaders()) {
            for (RealmArticleView view : header.getArticleViewList()) {
                if (view.getArticle().getDocumentId().equals(article.getDocumentId()))
                    return true;
            }
        }
        return false;
    }

    /**
     * True when the session holds no "cache_home_section" value; the load callback stores that
     * value after each successful response.
     */
    private boolean isNeedToFetchArticles() {
        String value = STAppSession.getInstance(getActivity())
                .getCachedValue("cache_home_section", String.class);
        return value == null;
    }

    /**
     * Builds the feed URL for mCurrentPage and requests it. With a customised query, counter 1
     * asks for home page 1, counter 2 for the custom request, counter 3 for home page 2 and
     * counter 4 for home page 3; without one, counter n asks for home page n.
     */
    private void loadArticlesFromServer() {
        if (Util.isNetworkAvailable(getActivity())) {
            // A page-1 load, or any load after an offline spell, deletes this section's cached
            // articles and resets the counter, so even a next-page request then restarts from page
            // 1.
            if (SessionManager.getInstance(getActivity()).wasHomeOffline() || mCurrentPage == 1) {
                SessionManager.getInstance(getActivity()).updateOfflineHome(false);
                CacheManager.getInstance(getActivity()).deleteArticlesBySection(mSection.getSectionId());
                mCurrentPage = 1;
            }

            // Util.getToken supplies the token placed in each request URL.
            String dmToken = Util.getToken();
            String tokenSection = "";

            // Page 2 is the custom slot only when customised sections exist; otherwise it is plain
            // home page 2.
            if (mCurrentPage == 2) {
                if (!TextUtils.isEmpty(mCustomisedSections)) {
                    tokenSection = String.format("https://api.news.example/mobileapi/api/section/custom?token=%s&q=%s",
                            dmToken, mCustomisedSections);
                } else {
                    tokenSection = String.format("https://api.news.example/mobileapi/api/section/%s/page/%s?token=%s",
                            "home", mCurrentPage, dmToken);
                }
            } else if (mCurrentPage > 2 && !TextUtils.isEmpty(mCustomisedSections)) {
                // The custom request took slot 2, so the server page lags the counter by one:
                // counter 3 asks for home page 2.
                tokenSection = String.format("https://api.news.example/mobileapi/api/section/%s/page/%s?token=%s",
                        "home", mCurrentPage - 1, dmToken);
            } else {
                tokenSection = String.format("https://api.news.example/mobileapi/api/section/%s/page/%s?token=%s",
                        "home", mCurrentPage, dmToken);
            }

            STFoundationKitManager.getInstance(getActivity()).getArticleDataFromServer(tokenSection,
                    new IArticleCallbackListener() {
                        @Override
                        public void onSuccess(@Nullable List<Article> articles) {
                            if (mCurrentPage == 1)
                                mIsDeleteOldArticles = true;
                            else
                                mIsDeleteOldArticles = false;

                            // Marks the home feed as fetched, so the timer's isNeedToFetchArticles
                            // check reads from the cache while the marker is present.
                            STAppSession.getInstance(getActivity())
                                    .cacheValue("cache_home_section", "1",
                                            300000L, true);
                            // For a later page, jumps to the item after the one that was first
                            // visible when the load was triggered, then clears the saved position.
                            if (!mIsDeleteOldArticles && firstVisibleItem != -1) {
                                mRecyclerView.scrollToPosition(firstVisibleItem + 1);
                                firstVisibleItem = -1;
                            }
                            if (articles != null && !articles.isEmpty()) {
                                if (mIsDeleteOldArticles) {
                                    STArticlesManager.getInstance(getActivity()).setArticles(articles);
                                } else {
                                    STArticlesManager.getInstance(getActivity()).updateArticles(articles);
                                }

                                onArticleSuccess(articles);
                                // Persists the response under the section id and deletes older
                                // rows only on page 1; the transaction outcome is not acted on.
                                CacheManager.getInstance(getActivity()).insertOrUpdateArticles(articles,
                                        mSection.getSectionId(), true, mIsDeleteOldArticles, new IRealmTransactionListener() {
                                            @Override
                                            public void transactionSuccessful() {
                                            }

                                            @Override
                                            public void transactionFailed() {
                                            }
                                        });
                            } else {
                                // An empty response only hides the loading-more row and does not
                                // pass through onArticleSuccess.
                                mLayoutMore.setVisibility(View.GONE);
                            }
                        }

                        @Override
                        public void onFail(String error) {
                            onArticleFail(error);
                        }
                    });
        } else {
            // Offline: clears the flags and undoes the scroll listener's page increment, so the
            // next scroll retries the same page, then shows the no-connection message.
            if (mIsRefreshingArticles) {
                mIsRefreshingArticles = false;
            }
            if (mIsFetchingArticles) {
                mIsFetchingArticles = false;
                mCurrentPage--;
            }
            SessionManager.getInstance(getActivity()).updateOfflineHome(true);
            showNoInternetMessage();
        }
    }

    /**
     * Packs the section's id, feed, title and, when present, its metadata color into the arguments
     * that onCreate reads back.
     */
    public static HomeFragment newInstance(Section section) {
        HomeFragment fragment = new HomeFragment();
        Bundle args = new Bundle();
        args.putInt(BUNDLE_KEY_SECTION_ID, section.getSectionId());
        if (section.getMetaData() != null && section.getMetaData().getColor() != null) {
            args.putString(BUNDLE_KEY_SECTION_COLOR, section.getMetaData().getColor());
        }
        args.putString(BUNDLE_KEY_SECTION_FEED, section.getFeed());
        args.putString(BUNDLE_KEY_SECTION_TITLE, section.getSection());
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * The snackbar is attached to the root layout; a failure to show it is caught and printed.
     */
    private void showNoInternetMessage() {
        try {
            String errMsg = "Please connect to internet and try again.";
            Snackbar.make(_layout, errMsg, Snackbar.LENGTH_LONG).show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends a home page view to the tracker only when MainContainerActivity allows online page
     * tracking. The state object carries the level-2 home value and the page name. The variables
     * object adds the current page as pagination, the visitor type, the free content category, the
     * id from DMPSingleton and the device's ANDROID_ID.
     */
    private void trackTag() {
        if (MainContainerActivity.canTrackOnlinePages()) {

            try {
                JSONObject dataState = new JSONObject();

                dataState.put(AtiHandler.TreeDataKey.LEVEL2.toString(), AtiHandler.Level2.HOME)
                        .put(AtiHandler.CustomVariables.PAGE_NAME.toString(),
                                AtiHandler.formIndex("Home"));

                JSONObject dataVars = new JSONObject();

                dataVars.put(AtiHandler.CustomVariables.PAGE_NAME.toString(),
                        AtiHandler.formIndex("Home"))
                        .put(AtiHandler.CustomVariables.PAGINATION.toString(), mCurrentPage)
                        .put(AtiHandler.CustomVariables.VISITOR_CATEGORY.toString(),
                                Login.getVisitorType(getActivity()))
                        .put(AtiHandler.CustomVariables.CONTENT_CATEGORY.toString(),
                                AtiHandler.ContentCategory.FREE)
                        .put(AtiHandler.CustomVariables.LOTAME_ID.toString(),
                                DMPSingleton.getInstance().getLotamePID())
                        .put(AtiHandler.CustomVariables.DEVICE_ID.toString(),
                                Settings.Secure.getString(getActivity().getContentResolver(),
                                        Settings.Secure.ANDROID_ID));

                StraitsTimesApp.getTracker().setData(dataVars).configure(dataState);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    // Handles success from server or local caching
    public void onArticleSuccess(List<Article> articles) {
        // Turns a flat article list into headers, one per run of consecutive articles that share a
        // queue group name; for example groups A, A, B, A give headers A (2 views), B (1) and A
        // (1). Articles without metadata or a group name are skipped, and articles the manager
        // already holds are left out. The new headers go to the manager, half-width positions are
        // recomputed and the adapter is updated. A null or empty list marks the last page, and in
        // every case the loading row and transition view are hidden and the flags cleared.
        try {
            List<RealmArticleHeader> headerList = new ArrayList<>();
            if (articles != null && articles.size() > 0) {
                String headerName = "";
                mPositionList.clear();

                // Ends the pull-to-refresh animation one second later; the null check covers a
                // refresh layout that has not been created.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (mCustomSwipeRefreshLayout != null) {
                            mCustomSwipeRefreshLayout.refreshComplete();
                        }
                    }
                }, 1000);

                RealmArticleHeader header = null;
                List<RealmArticleView> realmArticleViews = new ArrayList<>();
                // A page-1 result starts over, so the home headers the manager holds are dropped
                // before the duplicate check runs against them.
                if (mCurrentPage == 1 && articles.size() > 0) {
                    STArticlesManager.getInstance(getActivity()).clearHomeHeaders();
                }
                // displayIndex counts views added across all headers of this response;
                // indexPosition restarts at 0 for each new header and marks that header's first
                // view.
                int displayIndex = 0;
                int indexPosition = 0;
                boolean showImage = true;

                for (Article article : articles) {
                    // Creating views
                    if (article.getMetaData() == null || article.getMetaData().getQueueGroupName() == null) {
                        continue;
                    }

                    String localHeaderName = article.getMetaData().getQueueGroupName();
                    // The first usable article opens the first header, titled and fed with its
                    // group name; a non-zero queue order is copied onto it.
                    if (TextUtils.isEmpty(headerName)) {
                        headerName = localHeaderName;
                        header = new RealmArticleHeader();
                        header.setTitle(headerName);
                        header.setFeed(headerName);

                        // Headers of the custom slot, page 2 with customised sections, are marked
                        // customizable.
                        if (mCurrentPage == 2 && !TextUtils.isEmpty(mCustomisedSections)) {
                            header.setCustomizable(true);
                        } else
                            header.setCustomizable(false);

                        if (article.getMetaData().getQueueOrder() != 0)
                            header.setOrder(article.getMetaData().getQueueOrder());
                    }
                    // Same group as the open header, so the article joins it.
                    if (localHeaderName.equals(headerName)) {
                        if (!isArticleAlreadyPresent(article)) {
                            RealmArticleView articleView =
                                    new RealmArticleView(articles.get(articles.indexOf(article)));

                            articleView.setHeaderName(header.getTitle());
                            articleView.setArticleViewIndex(realmArticleViews.size());
                            articleView.setLastArticleInGroup(false);
                            articleView.setFirstArticleInGroup(true);

                            if (realmArticleViews.indexOf(articleView) == 1
                                    || realmArticleViews.indexOf(articleView) == 2) {
                                articleView.setCanShowDefaultImage(false);
                            } else {
                                articleView.setCanShowDefaultImage(true);
                            }

                            // A view whose header already holds 4, 8 or 12 views takes the next ad
                            // slot while the counter is below AD_COUNT.
                            if (realmArticleViews.size() > 0 && realmArticleViews.size() % 4 == 0 && mInheadLineAdCount < AD_COUNT) {
                                articleView.setAdUnitIndex(mInheadLineAdCount);
                                mInheadLineAdCount++;
                            } else {
                                articleView.setAdUnitIndex(-1);
                            }

                            // The first three views of a header get no author image unless the
                            // header is titled "Viewpoints"; later blog views take the first
                            // author's photo and name when the photo URL is non-empty.
                            if (realmArticleViews.size() <= 2 && !header.getTitle().equalsIgnoreCase("Viewpoints")) {
                                articleView.setAuthorImageUrl("");
                            } else if (article.getDisplayType() != null && article.getDisplayType().equals("blog") && article.getAuthors() != null && article.getAuthors().size() > 0) {
                                Author author = article.getAuthors().get(0);
                                if (!TextUtils.isEmpty(author.getPhotoUrl())) {
                                    articleView.setAuthorImageUrl(author.getPhotoUrl());
                                    articleView.setAuthorName(author.getName());
                                }
                            }

                            // Only the first view added to a header carries the section color;
                            // later ones get an empty code.
                            if (showImage) {
                                if (mSection.getMetaData() != null
                                        && mSection.getMetaData().getColor() != null) {
                                    articleView.setColorCode(mSection.getMetaData().getColor());
                                }
                                showImage = false;
                            } else {
                                articleView.setColorCode("");
                            }

                            articleView.setMoreFeed(article.getMetaData().getMoreFeed());
                            articleView.setMoreText(article.getMetaData().getMoreText());
                            articleView.setDisplayType(article.getDisplayType());

                            if (indexPosition == 0)
                                articleView.setFirstArticleInGroup(true);
                            else
                                articleView.setFirstArticleInGroup(false);

                            indexPosition++;

                            displayIndex++;
                            realmArticleViews.add(articleView);
                        }

                        // When every article in the response has produced a view, the last view is
                        // marked as ending its group.
                        if (articles != null && displayIndex == articles.size()) {
                            realmArticleViews.get(realmArticleViews.size() - 1).setLastArticleInGroup(true);
                        }
                        indexPosition++;
                    } else {
                        // Group name changed: the open header is closed if it has views, with its
                        // last view marked, and a new header is opened for this article with the
                        // same title, feed, customizable and order rules as the first one.
                        headerName = localHeaderName;
                        indexPosition = 0;
                        if (!realmArticleViews.isEmpty()) {
                            realmArticleViews.get(realmArticleViews.size() - 1).setLastArticleInGroup(true);
                            header.setArticleViewList(realmArticleViews);
                            headerList.add(header);
                        }

                        realmArticleViews = new ArrayList<>();
                        header = new RealmArticleHeader();
                        showImage = true;
                        header.setTitle(headerName);
                        header.setFeed(headerName);

                        if (mCurrentPage == 2 && !TextUtils.isEmpty(mCustomisedSections)) {
                            header.setCustomizable(true);
                        } else
                            header.setCustomizable(false);
                        if (article.getMetaData() != null && article.getMetaData().getQueueOrder() != 0)
                            header.setOrder(article.getMetaData().getQueueOrder());
                        if (!isArticleAlreadyPresent(article)) {
                            RealmArticleView articleView =
                                    new RealmArticleView(articles.get(articles.indexOf(article)));
                            articleView.setHeaderName(header.getTitle());
                            articleView.setArticleViewIndex(realmArticleViews.size());
                            articleView.setLastArticleInGroup(false);
                            articleView.setMoreFeed(article.getMetaData().getMoreFeed());
                            articleView.setMoreText(article.getMetaData().getMoreText());
                            articleView.setDisplayType(article.getDisplayType());

                            if (realmArticleViews.indexOf(articleView) == 1
                                    || realmArticleViews.indexOf(articleView) == 2) {
                                articleView.setCanShowDefaultImage(false);
                            } else {
                                articleView.setCanShowDefaultImage(true);
                            }

                            if (realmArticleViews.size() <= 2 && !header.getTitle().equalsIgnoreCase("Viewpoints")) {
                                articleView.setAuthorImageUrl("");
                            } else if (article.getDisplayType() != null && article.getDisplayType().equals("blog") && article.getAuthors() != null && article.getAuthors().size() > 0) {
                                Author author = article.getAuthors().get(0);
                                if (!TextUtils.isEmpty(author.getPhotoUrl())) {
                                    articleView.setAuthorImageUrl(author.getPhotoUrl());
                                    articleView.setAuthorName(author.getName());
                                }
                            }

                            if (showImage) {
                                if (mSection.getMetaData() != null
                                        && mSection.getMetaData().getColor() != null) {
                                    articleView.setColorCode(mSection.getMetaData().getColor());
                                }
                                showImage = false;
                            } else {
                                articleView.setColorCode("");
                            }

                            if ((indexPosition == 0))
                                articleView.setFirstArticleInGroup(true);
                            else
                                articleView.setFirstArticleInGroup(false);

                            indexPosition++;

                            displayIndex++;
                            realmArticleViews.add(articleView);
                        }
                    }
                }

                // The open header is flushed after the last article, skipped or not, when it has
                // views.
                if (!realmArticleViews.isEmpty()) {
                    header.setArticleViewList(realmArticleViews);
                    headerList.add(header);
                }

                // Appends to the manager's home headers, which page 1 cleared above.
                STArticlesManager.getInstance(getActivity()).addHomeHeaders(headerList);

                // Recomputed over all held headers, not only this response, because the positions
                // are adapter-wide.
                mPositionList = STUtil.getHomeTwoCellPosition(STArticlesManager.getInstance(getActivity())
                        .getHomeHeaders());

                if (_adapter == null) {
                    _adapter = new HomeAdapter(getActivity(), mSection);
                    mRecyclerView.setAdapter(_adapter);
                }

                updateAdapter(headerList);

            } else {
                // A null or empty list is taken as the end of the feed, so the scroll listener
                // stops paging.
                isLastPage = true;
            }

            mLayoutMore.setVisibility(View.GONE);
            mImageTransitionView.setVisibility(View.GONE);

            if (mIsRefreshingArticles) {
                mIsRefreshingArticles = false;
            }
            mIsFetchingArticles = false;

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Posts the adapter change through a Handler. Page 1 has the adapter rebuild its header list
     * with setHeaderList, later pages pass only the new headers to updateHeaderList, and both end
     * with a full notifyDataSetChanged.
     */
    private void updateAdapter(final List<RealmArticleHeader> articleHeaders) {
        try {
            Handler mHandler = new Handler();
            mHandler.post(new Runnable() {
                public void run() {
                    if (mCurrentPage == 1) {
                        _adapter.setHeaderList();
                    } else {
                        _adapter.updateHeaderList(articleHeaders);
                    }
                    _adapter.notifyDataSetChanged();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Logs the error, hides the loading row, undoes a scroll-triggered page increment, clears the
     * refresh flag and ends the refresh animation after one second.
     */
    public void onArticleFail(String errMsg) {
        Log.e(TAG, "onArticleFail error : " + errMsg);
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
        }, 1000);
    }

    /**
     * On page 1, visibility drives the load timer: shown starts the 500 ms countdown and hidden
     * cancels it. Once paging has moved past page 1, visibility changes no longer start a load.
     */
    @Override
    public void setMenuVisibility(final boolean visible) {
        super.setMenuVisibility(visible);
        if (mCurrentPage == 1) {
            if (visible) {
                mCountDownTimer.start();
            } else {
                mCountDownTimer.cancel();
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        if (args != null) {
            mSection = new Section();
            // A zero id is left unset; the timer treats a zero section id as nothing to load.
            if(args.getInt(BUNDLE_KEY_SECTION_ID) != 0) {
                mSection.setSectionId(args.getInt(BUNDLE_KEY_SECTION_ID));
            }
            if(args.getString(BUNDLE_KEY_SECTION_TITLE) != null) {
                mSection.setTitle(args.getString(BUNDLE_KEY_SECTION_TITLE));
            }
            if(args.getString(BUNDLE_KEY_SECTION_FEED) != null) {
                mSection.setFeed(args.getString(BUNDLE_KEY_SECTION_FEED));
            }
            // Metadata is created only when a color was passed; otherwise getMetaData stays null
            // and onArticleSuccess skips the section color.
            if(args.getString(BUNDLE_KEY_SECTION_COLOR) != null) {
                SectionMetadata metadata = new SectionMetadata();
                metadata.setColor(args.getString(BUNDLE_KEY_SECTION_COLOR));
                mSection.setMetaData(metadata);
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_home, container, false);
        mRecyclerView = (RecyclerView) rootView.findViewById(R.id.recycler_view);
        mLayoutMore = (RelativeLayout) rootView.findViewById(R.id.loadingMoreLayout);
        mLoadingMoreProgress = (ProgressBar) rootView.findViewById(R.id.pb_loadingMore);
        mFabUpButton = (ImageView) rootView.findViewById(R.id.fab_up);
        mImageTransitionView = rootView.findViewById(R.id.iv_transition);
        _layout = (RelativeLayout) rootView.findViewById(R.id.homeView);
        mBreakingNewsLayout = rootView.findViewById(R.id.breakingNewsLayout);
        mBreakingNewsTitle = (STTextView) rootView.findViewById(R.id.tv_breaking_news_title);
        mBreakingNewsLabel = (STTextView) rootView.findViewById(R.id.tv_breaking_news_label);
        mBreakingNewsClose = (ImageView) rootView.findViewById(R.id.iv_breaking_news_close);

        mRecyclerView.setHasFixedSize(true);

        correlator = new Correlator();

        mCustomisedSections = SessionManager.getInstance(getActivity()).getCustomisedSections();

        mBreakingNewsClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mBreakingNewsLayout.setVisibility(View.GONE);
            }
        });

        // Four spans per row: positions in mPositionList take two spans, so two of them share a
        // row, and every other item spans the full width.
        manager = new GridLayoutManager(getActivity(), 4);
        manager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                if (mPositionList.contains(position)) {
                    return 2;
                }

                return 4;
            }
        });

        // The banner is read from the app config each time the view is created.
        final BreakingNews breakingNews = AppConfigHelper.getBreakingNews(getActivity());
        displayBreakingNews(breakingNews);

        mRecyclerView.setLayoutManager(manager);

        mHandler = new Handler();

        mFabUpButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ((GridLayoutManager) mRecyclerView.getLayoutManager()).scrollToPositionWithOffset(0, 0);
                mFabUpButton.setVisibility(View.GONE);
            }
        });

        if (mLoadingMoreProgress.getIndeterminateDrawable() != null) {
            mLoadingMoreProgress.getIndeterminateDrawable()
                    .setColorFilter(getColor(getActivity(), R.color.white), PorterDuff.Mode.SRC_IN);
        }

        if (_adapter == null) {
            _adapter = new HomeAdapter(getActivity(), mSection);
        }
        mRecyclerView.setAdapter(_adapter);

        manager.scrollToPosition(0);
        // visibleItemCount actually holds the last visible position. The up button appears once
        // that position reaches 10. When scrolling stops with the last item visible, the device is
        // online, no fetch is in flight and more pages are expected, the next page is requested;
        // with 30 items, last visible position 29 meets totalItemCount - 1 and triggers it.
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                int totalItemCount = manager.getItemCount();
                int visibleItemCount = -1;

                if (manager instanceof GridLayoutManager) {
                    firstVisibleItem = manager.findFirstVisibleItemPosition();
                    visibleItemCount = manager.findLastVisibleItemPosition();
                }

                if (visibleItemCount != -1) {
                    if (visibleItemCount >= 10) {
                        mFabUpButton.setVisibility(View.VISIBLE);
                    } else {
                        mFabUpButton.setVisibility(View.GONE);
                    }

                    if (totalItemCount > 1 && newState == RecyclerView.SCROLL_STATE_IDLE && visibleItemCount >= totalItemCount - 1) {
                        if (Util.isNetworkAvailable(getActivity()) && !mIsFetchingArticles && !isLastPage) {
                            // The flag and the increment come before the request so a failure or
                            // offline result can roll back exactly this step.
                            mIsFetchingArticles = true;
                            mCurrentPage++;
                            mLayoutMore.setVisibility(View.VISIBLE);
                            loadArticlesFromServer();
                        }
                    }
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }
        });

        mCustomSwipeRefreshLayout = (CustomSwipeRefreshLayout) rootView.findViewById(R.id.swipeRefresh);
        mCustomSwipeRefreshLayout.setCustomHeadview(new SwipeRefreshHeaderView(getActivity()));
        // Pull-to-refresh is allowed only while online; a refresh restarts at page 1 and clears
        // isLastPage.
        mCustomSwipeRefreshLayout
                .setRefreshCheckHandler(new CustomSwipeRefreshLayout.RefreshCheckHandler() {
                    @Override
                    public boolean canRefresh() {
                        return Util.isNetworkAvailable(getActivity());
                    }
                });

        mCustomSwipeRefreshLayout.setOnRefreshListener(new CustomSwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                mIsRefreshingArticles = true;
                mCurrentPage = 1;
                isLastPage = false;
                loadArticlesFromServer();
            }
        });

        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Removes the root layout's children when the view is torn down.
        if (_layout != null)
            _layout.removeAllViews();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (mIsTopVisible && mSection != null) {
        }
    }


    @Override
    public void onSaveInstanceState(final Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saves the grid's scroll state so onViewStateRestored can reapply it.
        if (mRecyclerView != null && mRecyclerView.getLayoutManager() != null) {
            outState.putParcelable(LIST_STATE,
                    mRecyclerView.getLayoutManager().onSaveInstanceState());
        }
    }

    @Override
    public void onViewStateRestored(@Nullable Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);
        // The layout manager was set in onCreateView, which runs before this, so the saved state
        // can be applied directly.
        if (savedInstanceState != null) {
            Parcelable savedRecyclerLayoutState = savedInstanceState.getParcelable(LIST_STATE);
            mRecyclerView.getLayoutManager().onRestoreInstanceState(savedRecyclerLayoutState);
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Records whether this fragment is the page currently visible to the user.
        this.mIsTopVisible = isVisibleToUser;
        if (isVisibleToUser && mSection != null) {
        }
    }
}
