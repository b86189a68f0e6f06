/*
 * Shows one news section as a paged grid of articles, filled first from the local article cache
 * and then from the server. Each time the page becomes visible through setMenuVisibility, a 500 ms
 * timer reads the cached articles for the section and shows them. The timer also requests the
 * current page from the server when the cache is empty, holds fewer than eight articles, or the
 * session has no fetched flag for the section. A page-1 result is rebuilt into a top-stories
 * header and a latest-headlines header, then flattened into one mixed list of headers and articles
 * for the adapter; later pages only append articles that are not already shown. Scrolling to the
 * last item while idle requests the next page, and pull-to-refresh reloads page 1. mCurrentPage
 * and the fetching, refreshing and last-page flags coordinate these paths, so a failed next-page
 * load rolls the page number back.
 */
package com.selsadex.straitstimes.views.fragments;

import android.content.Context;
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

import com.selsadex.cachingmodule.manager.CacheManager;
import com.selsadex.cachingmodule.model.Article;
import com.selsadex.cachingmodule.model.Author;
import com.selsadex.cachingmodule.model.RealmArticleHeader;
import com.selsadex.cachingmodule.model.RealmArticleView;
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
import com.selsadex.straitstimes.views.activities.MainContainerActivity;
import com.selsadex.straitstimes.views.adapters.ArticleGroupAdapter;
import com.selsadex.straitstimes.views.custom.CustomSwipeRefreshLayout;
import com.selsadex.straitstimes.views.custom.SwipeRefreshHeaderView;
import com.selsadex.straitstimes.views.custom.util.Login;
import com.selsadex.straitstimes.views.custom.util.Util;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * Fragment represents the Article List of every new section.
 *
 */
public class ArticleGroupFragment extends Fragment {

    private static final String TAG = ArticleGroupFragment.class.getSimpleName();

    /**
     * Argument keys written by newInstance and read back in onCreate to rebuild mSection.
     */
    public static final String BUNDLE_KEY_SECTION = "bundle_key_section";
    public static final String BUNDLE_KEY_SECTION_ID = "bundle_key_section_id";
    public static final String BUNDLE_KEY_SECTION_FEED = "bundle_key_section_feed";
    public static final String BUNDLE_KEY_SECTION_TITLE = "bundle_key_section_title";
    public static final String BUNDLE_KEY_SECTION_COLOR = "bundle_key_section_color";
    /**
     * Key under which the grid layout manager's scroll state is saved in onSaveInstanceState and
     * restored in onViewStateRestored.
     */
    private static final String LIST_STATE = "listState";
    /**
     * Headers built for page 1 (top stories, then latest headlines when there are more than five
     * articles); cleared and rebuilt on every page-1 result.
     */
    private List<RealmArticleHeader> mHeaderList;
    public RecyclerView mRecyclerView;
    private ArticleGroupAdapter _adapter;
    private RelativeLayout _layout, mLayoutMore;
    private CustomSwipeRefreshLayout mCustomSwipeRefreshLayout;
    private boolean mIsRefreshingArticles = false;
    /**
     * 1-based page requested from the server. It is incremented before a next-page load and reset
     * to 1 by a refresh or when the page comes back into view. It is decremented again when a
     * next-page load fails or finds no network.
     */
    private int mCurrentPage = 1;
    /**
     * True while a scroll-triggered next-page load is in flight; blocks further next-page requests
     * until a success, an empty page or a failure clears it.
     */
    private boolean mIsFetchingArticles = false;
    /**
     * Flat sequence the adapter renders: each header followed by its article views, with articles
     * from later pages appended at the end.
     */
    private List<Object> mFinalList;
    /**
     * Set when the server returns an empty page; this stops scroll-triggered paging until a page-1
     * success or setMenuVisibility clears it again.
     */
    private boolean mIsLastPage = false;
    /**
     * Cleared in onCreate; while it is still true, setMenuVisibility skips its paging reset.
     */
    private boolean mIsFirstTimeLaunched = true;
    /**
     * Next in-headline ad slot to hand out. It restarts at 0 for every server response, and
     * createHeaderViews advances it so that at most slots 0, 1 and 2 are assigned.
     */
    private int mInheadLineAdCount = 0;
    private boolean mIsTopVisible = false;
    private Section mSection;
    /**
     * Passed to CacheManager.insertOrUpdateArticles: true when the loaded page is page 1, false
     * for later pages, where false also triggers the scroll restore.
     */
    private boolean mIsDeleteOldArticles = true;

    ProgressBar mLoadingMoreProgress;
    private View mBubbleAddHome;

    private View mImageTransitionView;
    /**
     * Adapter position of the first visible item, captured on every scroll-state change and used
     * to re-scroll after a later page loads; set to -1 once that restore has run.
     */
    private int firstVisibleItem;
    ImageView mFabUpButton;

    Handler mHandler;

    public ArticleGroupFragment() {
        // Requires empty public constructor
        mHeaderList = new ArrayList<>();
        mFinalList = new ArrayList<>();
    }

    /**
     * Flattens mHeaderList into mFinalList, appending to whatever mFinalList already holds, so
     * callers clear it first. For example, headers holding 5 and 15 articles give 22 entries:
     * header, 5 articles, header, 15 articles. The first call creates the adapter and attaches it
     * to the grid. Later calls hand both lists to updateList and end the refreshing flag.
     */
    private void createFinalList() {
        for (RealmArticleHeader header : mHeaderList) {
            mFinalList.add(header);
            for (RealmArticleView article : header.getArticleViewList()) {
                mFinalList.add(article);
            }
        }
        if (_adapter == null) {
            _adapter = new ArticleGroupAdapter(getActivity(), mSection,mHeaderList, mFinalList);
            mRecyclerView.setAdapter(_adapter);
        } else {
            Log.d(TAG, "_adapter!=null");
            if (mIsRefreshingArticles) {
                mIsRefreshingArticles = false;
            }
            _adapter.updateList(mHeaderList, mFinalList);
        }
    }
    /**
     * Builds page 1's headers from fetched or cached articles, then calls createFinalList. With at
     * least five articles, the first five form a customizable top-stories header and any remaining
     * ones form a latest-headlines header. With fewer than five, no header is added and the list
     * shown is empty. Any exception is printed instead of thrown, for example a null getActivity()
     * when the fragment is detached.
     */
    private void createHeaderViews(List<Article> mArticleList) {
        try {
            RealmArticleHeader header = new RealmArticleHeader();
            header.setTitle(getActivity().getResources().getString(R.string.label_top_stories));
            header.setCustomizable(true);
            header.setFeed(mSection.getFeed());
            List<RealmArticleView> articleList = new ArrayList<>();
            if (mArticleList != null) {
                int index1 = 5;
                if (mArticleList.size() >= 5) {
                    for (int i = 0; i < index1; i++) {
                        RealmArticleView articleView = new RealmArticleView(mArticleList.get(i));
                        articleView.setHeaderName(header.getTitle());
                        articleView.setHeaderName(header.getTitle());
                        // Only the second and third top stories may fall back to a default image.
                        if (i == 1 || i == 2) {
                            articleView.setCanShowDefaultImage(true);
                        } else {
                            articleView.setCanShowDefaultImage(false);
                        }
                        // The fifth top story takes the first ad slot. The counter restarts at 0
                        // here, so each rebuild of page 1 starts from slot 0.
                        if (i == 4) {
                            mInheadLineAdCount = 0;
                            articleView.setAdUnitIndex(mInheadLineAdCount);
                            mInheadLineAdCount += 1;
                        } else {
                            articleView.setAdUnitIndex(-1);
                        }
                        // From the fourth top story on, a blog article whose first author has a
                        // photo carries that photo and the author's name.
                        if (i > 2) {
                            if (mArticleList.get(i).getDisplayType() != null && mArticleList.get(i).getDisplayType().equals("blog")) {
                                if (mArticleList.get(i).getAuthors() != null && mArticleList.get(i).getAuthors().size() > 0) {
                                    Author author = mArticleList.get(i).getAuthors().get(0);
                                    if (!TextUtils.isEmpty(author.getPhotoUrl())) {
                                        articleView.setAuthorImageUrl(author.getPhotoUrl());
                                        articleView.setAuthorName(author.getName());
                                    }
                                }
                            }
                        }
                        // Only the lead story carries the section colour; every other top story
                        // gets an empty colour code.
                        if (i == 0) {
                            if (mSection.getMetaData() != null && mSection.getMetaData().getColor() != null) {
                                articleView.setColorCode(mSection.getMetaData().getColor());
                            }
                        } else {
                            articleView.setColorCode("");
                        }
                        articleList.add(articleView);
                    }
                    header.setArticleViewList(articleList);
                    mHeaderList.add(header);
                    // Headlines start at index 5, the sixth article, and run to the end of the
                    // list.
                    if (mArticleList.size() > index1) {
                        header = new RealmArticleHeader();
                        header.setTitle(getActivity().getResources().getString(R.string.label_latest_headlines));
                        header.setCustomizable(false);
                        articleList = new ArrayList<>();
                        for (int i = index1; i < mArticleList.size(); i++) {
                            RealmArticleView article = new RealmArticleView(mArticleList.get(i));
                            article.setCanShowDefaultImage(false);
                            article.setHeaderName(header.getTitle());
                            article.setHeaderName(header.getTitle());
                            // every fifth article gets the next ad slot (up to three), otherwise -1
                            if (i != index1 && (i + 1) % 5 == 0 && mInheadLineAdCount < 3) {
                                // The top stories already took slot 0, so indices 9 and 14 (the
                                // 10th and 15th articles) take slots 1 and 2. At index 19 the
                                // count has reached 3, so it and every later article get -1.
                                article.setAdUnitIndex(mInheadLineAdCount);
                                mInheadLineAdCount += 1;
                            } else {
                                article.setAdUnitIndex(-1);
                            }

                            if (mArticleList.get(i).getDisplayType() != null && mArticleList.get(i).getDisplayType().equals("blog")) {
                                if (mArticleList.get(i).getAuthors() != null && mArticleList.get(i).getAuthors().size() > 0) {
                                    Author author = mArticleList.get(i).getAuthors().get(0);
                                    if (!TextUtils.isEmpty(author.getPhotoUrl())) {
                                        article.setAuthorImageUrl(author.getPhotoUrl());
                                        article.setAuthorName(author.getName());
                                    }
                                }
                            }
                            articleList.add(article);
                        }
                        header.setArticleViewList(articleList);
                        mHeaderList.add(header);
                    }
                }
            }
            createFinalList();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Resolves a colour resource through ContextCompat on API 23 and above, and through the
     * resources' single-argument getColor below that.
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
     * True only when the session holds no fetched flag under this section's title and the network
     * is up. loadArticlesFromServer writes that flag after each successful response.
     */
    private boolean isNeedToFetchArticles() {
        if (STAppSession.getInstance(getActivity()).getCachedValue(mSection.getTitle(), Boolean.class) == null && Util.isNetworkAvailable(getActivity())) {
            return true;
        }
        return false;
    }

    /**
     * Requests mCurrentPage of the section feed with the current token and routes the outcome.
     * Non-empty data is written to the cache and shown through onArticleSuccess, an empty page
     * ends paging, and a failure goes to onArticleFail. Callers set mCurrentPage and the fetching
     * or refreshing flag before calling.
     */
    private void loadArticlesFromServer() {
        if (Util.isNetworkAvailable(getActivity())) {
            String token = Util.getToken();
            String url = String.format("https://pdf.news.example/mobileapi/api/section/%s/page/%s?token=%s", mSection.getFeed(), mCurrentPage, token);
            STFoundationKitManager.getInstance(getActivity()).getArticleDataFromServer(url, new IArticleCallbackListener() {
                @Override
                public void onSuccess(@Nullable List<Article> data) {
                    // The delete flag follows the page: true only for page 1, which also reopens
                    // paging that an earlier empty page had closed.
                    if (mCurrentPage == 1) {
                        mIsDeleteOldArticles = true;
                        mIsLastPage = false;
                    } else {
                        mIsDeleteOldArticles = false;
                    }
                    mInheadLineAdCount = 0;
                    // Records in the session that this section was fetched, which makes
                    // isNeedToFetchArticles return false while the value is held.
                    STAppSession.getInstance(getActivity()).cacheValue(mSection.getTitle(), true, 600000L, true);
                    if (data != null && !data.isEmpty()) {
                        // The cache write only reports to the log; the list is updated from data
                        // directly, without waiting for the transaction.
                        CacheManager.getInstance(getActivity()).insertOrUpdateArticles(data, mSection.getSectionId(), false, mIsDeleteOldArticles, new IRealmTransactionListener() {
                            @Override
                            public void transactionFailed() {
                                Log.d(TAG, "Insert/Update articles failed.");
                            }

                            @Override
                            public void transactionSuccessful() {
                                Log.d(TAG, "Insert/Update articles successful.");
                            }
                        });
                        onArticleSuccess(data);
                    } else {
                        // A null or empty page ends paging. The load-more footer hides, and no
                        // further scroll requests are made until page 1 loads again.
                        mIsLastPage = true;
                        mIsFetchingArticles = false;
                        mLayoutMore.setVisibility(View.GONE);
                        if (mIsRefreshingArticles) {
                            mIsRefreshingArticles = false;
                            mCustomSwipeRefreshLayout.refreshComplete();
                        }
                    }

                    // After a later page, scrolls one past the item that was first visible when
                    // paging started, then clears the marker; for example, firstVisibleItem 12
                    // scrolls to position 13.
                    if (!mIsDeleteOldArticles && firstVisibleItem != -1) {
                        mRecyclerView.scrollToPosition(firstVisibleItem + 1);
                        firstVisibleItem = -1; //reset it
                    }
                }

                @Override
                public void onFail(String message) {
                    onArticleFail(message);
                }
            });
        } else {
            // Offline, no request is made. A pending next-page attempt rolls mCurrentPage back so
            // the same page is asked for next time, and a snackbar is shown.
            mLayoutMore.setVisibility(View.GONE);
            if (mIsFetchingArticles) {
                mIsFetchingArticles = false;
                mCurrentPage -= 1;
            }
            if (mIsRefreshingArticles) {
                mIsRefreshingArticles = false;
                mCustomSwipeRefreshLayout.refreshComplete();
            }
            showNoInternetMessage();
        }
    }

    /**
     * Packs only the section id, feed, display name and optional colour into the arguments, and
     * onCreate rebuilds a partial Section from them. The display name from getSection() is stored
     * as the title, which later keys the session flag and tracking.
     */
    public static ArticleGroupFragment newInstance(Section section) {
        ArticleGroupFragment fragment = new ArticleGroupFragment();
        Bundle bundle = new Bundle();
        bundle.putInt(BUNDLE_KEY_SECTION_ID, section.getSectionId());
        if (section.getMetaData() != null && section.getMetaData().getColor() != null) {
            bundle.putString(BUNDLE_KEY_SECTION_COLOR, section.getMetaData().getColor());
        }
        bundle.putString(BUNDLE_KEY_SECTION_FEED, section.getFeed());
        bundle.putString(BUNDLE_KEY_SECTION_TITLE, section.getSection());
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * The snackbar is anchored to the list container; any exception while building or showing it
     * is printed.
     */
    private void showNoInternetMessage() {
        try {
            Snackbar.make(_layout, "Please connect to internet and try again.", Snackbar.LENGTH_LONG).show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends the section page view to the analytics tracker, but only when the activity allows
     * tracking of online pages. One JSON object carries the site-tree level, chapter and page
     * name. The other carries the page name again, the page number, visitor type, content
     * category, the DMP singleton's profile id and the device's ANDROID_ID. Failures are printed
     * and the view goes untracked.
     */
    private void trackTag() {
        if (MainContainerActivity.canTrackOnlinePages()) {
            try {
                JSONObject data = new JSONObject();
                data.put(AtiHandler.TreeDataKey.LEVEL2.toString(), AtiHandler.Level2.ONLINE_EDITION)
                        .put(AtiHandler.TreeDataKey.CHAPTER1.toString(), mSection.getTitle())
                        .put(AtiHandler.CustomVariables.PAGE_NAME.toString(), AtiHandler.formIndex(mSection.getTitle()));
                JSONObject dataDictionary = new JSONObject();
                dataDictionary.put(AtiHandler.CustomVariables.PAGE_NAME.toString(), AtiHandler.formIndex(mSection.getTitle()))
                        .put(AtiHandler.CustomVariables.PAGINATION.toString(), mCurrentPage)
                        .put(AtiHandler.CustomVariables.VISITOR_CATEGORY.toString(), Login.getVisitorType(getActivity()))
                        .put(AtiHandler.CustomVariables.CONTENT_CATEGORY.toString(), AtiHandler.ContentCategory.FREE)
                        .put(AtiHandler.CustomVariables.LOTAME_ID.toString(), DMPSingleton.getInstance().getLotamePID())
                        .put(AtiHandler.CustomVariables.DEVICE_ID.toString(), Settings.Secure.getString(getActivity().getContentResolver(), Settings.Secure.ANDROID_ID));
                StraitsTimesApp.getTracker().setData(dataDictionary).configure(data);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Posts to the current thread's queue a rebind of only the first item after the add-to-home
     * bubble is dismissed. Nothing happens when there is no adapter or it has no items.
     */
    private void updateAdapter() {
        try {
            new Handler().post(new Runnable() {
                @Override
                public void run() {
                    if (_adapter != null && _adapter.getItemCount() > 0) {
                        _adapter.notifyItemChanged(0);
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Appends articles from a later page to the end of mFinalList and hands the list to the
     * adapter. An article is skipped when its document id matches an article view already in the
     * list, including repeats within the same page, because new views join the list as it is
     * scanned. New views get none of the header, ad-slot or author setters used on page 1.
     */
    private void updateFinalList(List<Article> mArticleList) {
        boolean isAdded = false;
        for (Article article : mArticleList) {
            isAdded = false;
            for (Object object : mFinalList) {
                if (object instanceof RealmArticleView) {
                    if (((RealmArticleView) object).getArticle().getDocumentId().equals(article.getDocumentId())) {
                        isAdded = true;
                    }
                }
            }
            if (!isAdded) {
                RealmArticleView articleView = new RealmArticleView(article);
                mFinalList.add(articleView);
                isAdded = false;
            }
        }
        _adapter.updateFinalList(mFinalList);
    }

    /**
     * Logs the error and hides the load-more footer. For a next-page load, it rolls mCurrentPage
     * back so that reaching the end again retries the same page. The refresh indicator closes one
     * second later, whether or not a refresh was running.
     */
    public void onArticleFail(String errorMessage) {
        Log.e(TAG, "onArticleFail error : " + errorMessage);
        mLayoutMore.setVisibility(View.GONE);
        if (mIsFetchingArticles) {
            mIsFetchingArticles = false;
            mCurrentPage -= 1;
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
     * Decides by mCurrentPage, whether the articles came from the server or the cache. Page 1
     * clears both lists and rebuilds the headers; any other page appends through updateFinalList.
     * The refresh indicator closes after one second, while the next-page guard is released at
     * once.
     */
    public void onArticleSuccess(List<Article> mArticleList) {
        mLayoutMore.setVisibility(View.GONE);
        mImageTransitionView.setVisibility(View.GONE);
        if (mCurrentPage == 1) {
            mHeaderList.clear();
            mFinalList.clear();
            createHeaderViews(mArticleList);
        } else {
            updateFinalList(mArticleList);
        }
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                mCustomSwipeRefreshLayout.refreshComplete();
            }
        }, 1000);
        mIsFetchingArticles = false;
    }

    /**
     * One-shot 500 ms delay, restarted each time the page becomes visible; the tick is ignored and
     * onFinish does the loading. Cancelling the timer when the page is hidden drops a pending
     * load.
     */
    private CountDownTimer mCountDownTimer = new CountDownTimer(500, 500) {
        @Override
        public void onTick(long l) {
            //do nothing
        }

        @Override
        public void onFinish() {
            List<Article> mArticles = null;
            // A section id of 0 means none was passed, so the cache is not queried and the server
            // request always follows.
            if (mSection.getSectionId() != 0) {
                mArticles = CacheManager.getInstance(getActivity()).getArticlesBySectionId(mSection.getSectionId());
            }
            if (mArticles != null && !mArticles.isEmpty()) {
                onArticleSuccess(mArticles);
            }
            // Cached articles are shown first, and the server is still asked in the cases listed.
            // For example, six cached articles are displayed and a server request follows, because
            // six is below eight.
            if (isNeedToFetchArticles() || mArticles == null || mArticles.isEmpty() || mArticles.size() < 8) {
                loadArticlesFromServer();
            }

        }
    };

    /**
     * Rebuilds a partial Section from the arguments, setting only the fields that were supplied.
     * The other methods read mSection without a null check, so the fragment must come from
     * newInstance.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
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
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Only builds views and wires listeners; articles are loaded later by the visibility
        // timer.
        View rootView = inflater.inflate(R.layout.fragment_article_group, container, false);
        _layout = (RelativeLayout) rootView.findViewById(R.id.articleListView);
        mRecyclerView = (RecyclerView) rootView.findViewById(R.id.recycler_view);
        mLayoutMore = (RelativeLayout) rootView.findViewById(R.id.loadingMoreLayout);
        mLoadingMoreProgress = (ProgressBar) rootView.findViewById(R.id.pb_loadingMore);
        mBubbleAddHome = rootView.findViewById(R.id.iv_bubble_add_home);
        mFabUpButton = (ImageView) rootView.findViewById(R.id.fab_up);
        mRecyclerView.setHasFixedSize(true);
        // The add-to-home bubble stays hidden once the session holds the dismissal flag that its
        // own click handler writes.
        Boolean showIcon = STAppSession.getInstance(getActivity()).getCachedValue("key_bubble_add_home", Boolean.class);
        if (showIcon != null && showIcon) {
            mBubbleAddHome.setVisibility(View.GONE);
        } else {
            mBubbleAddHome.setVisibility(View.VISIBLE);
        }
        mBubbleAddHome.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                STAppSession.getInstance(getActivity()).cacheValue("key_bubble_add_home", true, true);
                mBubbleAddHome.setVisibility(View.GONE);
                updateAdapter();
            }
        });
        mImageTransitionView = rootView.findViewById(R.id.iv_transition);
        // Four-column grid: positions 2 and 3 each span two columns and share one row, and every
        // other position fills a whole row.
        final GridLayoutManager manager = new GridLayoutManager(getActivity(), 4);
        manager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                int spanIndex = 4;
                if (position == 2) {
                    spanIndex = 2;
                } else if (position == 3) {
                    spanIndex = 2;
                }
                return spanIndex;
            }
        });
        mRecyclerView.setLayoutManager(manager);

        mHandler = new Handler();
        mFabUpButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                GridLayoutManager layoutManager = ((GridLayoutManager) mRecyclerView.getLayoutManager());
                // Jumps straight to the first item with no offset and hides the button until
                // scrolling brings it back.
                layoutManager.scrollToPositionWithOffset(0, 0);
                mFabUpButton.setVisibility(View.GONE);
            }
        });
        // Tints the load-more spinner white when the progress bar has an indeterminate drawable.
        if (mLoadingMoreProgress.getIndeterminateDrawable() != null) {
            mLoadingMoreProgress.getIndeterminateDrawable().setColorFilter(getColor(getActivity(), R.color.white), PorterDuff.Mode.SRC_IN);
        }

        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Runs on scroll-state changes, not on every scrolled pixel, so positions are
                // sampled when dragging starts, flinging starts or the list settles.
                final int totalItemCount = manager.getItemCount();
                firstVisibleItem = manager.findFirstVisibleItemPosition();
                int lastVisibleItem = manager.findLastVisibleItemPosition();
                if (lastVisibleItem != RecyclerView.NO_POSITION) {
                    // The scroll-to-top button shows once position 10 (the eleventh item) or later
                    // is the last visible item.
                    if (lastVisibleItem >= 10) {
                        mFabUpButton.setVisibility(View.VISIBLE);
                    } else {
                        mFabUpButton.setVisibility(View.GONE);
                    }

                    // Next-page trigger: the list has settled, the last adapter position is
                    // visible, no page is in flight and paging has not ended. mCurrentPage is
                    // advanced before the request, which is why the failure paths roll it back.
                    if (totalItemCount > 1 && newState == RecyclerView.SCROLL_STATE_IDLE) {
                        if (lastVisibleItem >= totalItemCount - 1 && !mIsFetchingArticles && !mIsLastPage) {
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

        manager.scrollToPosition(0);

        mCustomSwipeRefreshLayout = (CustomSwipeRefreshLayout) rootView.findViewById(R.id.swipeRefresh);
        mCustomSwipeRefreshLayout.setCustomHeadview(new SwipeRefreshHeaderView(getActivity()));
        // The network is checked only once, here; if it is down, the handler that blocks
        // pull-to-refresh stays on this view.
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
                // A refresh always restarts from page 1; the flag lets the response handlers end
                // the refresh animation.
                mIsRefreshingArticles = true;
                mCurrentPage = 1;
                loadArticlesFromServer();
            }
        });


        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Detaches the container's child views when the fragment's view is torn down.
        if (_layout != null) {
            _layout.removeAllViews();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (mIsTopVisible && mSection != null) {
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saves only the layout manager's scroll position; the article lists are not saved, and
        // they are reloaded when the page becomes visible.
        if (mRecyclerView != null && mRecyclerView.getLayoutManager() != null) {
            outState.putParcelable(LIST_STATE, mRecyclerView.getLayoutManager().onSaveInstanceState());
        }
    }

    @Override
    public void onViewStateRestored(@Nullable Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);
        // onCreateView has already set mRecyclerView and its layout manager by the time view state
        // is restored.
        if (savedInstanceState != null) {
            Parcelable savedRecyclerLayoutState = savedInstanceState.getParcelable(LIST_STATE);
            mRecyclerView.getLayoutManager().onRestoreInstanceState(savedRecyclerLayoutState);
        }
    }

    @Override
    public void setMenuVisibility(final boolean visible) {
        super.setMenuVisibility(visible);
        // Used as the page-visible signal: becoming visible restarts the 500 ms load timer, and
        // becoming hidden cancels it.
        if (visible) {
                mCountDownTimer.start();

            // Coming back to a page that had paged past page 1, with no page still loading,
            // scrolls it to the top and resets paging. The timer then reloads page 1.
            if (!mIsFirstTimeLaunched && mCurrentPage > 1 && !mIsFetchingArticles) {
                mRecyclerView.scrollToPosition(0);
                mCurrentPage = 1;
                mIsLastPage = false;
            }
        } else {
            mCountDownTimer.cancel();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Records the pager's visibility hint, which onResume reads together with mSection.
        mIsTopVisible = isVisibleToUser;
        if (isVisibleToUser && mSection != null) {
        }
    }

}
