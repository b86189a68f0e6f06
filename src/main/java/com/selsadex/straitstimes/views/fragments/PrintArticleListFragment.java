/*
 * Shows the articles of one print-edition section for one print date in a RecyclerView, taking
 * them from the local cache first and from the server when the cache is empty or the user pulls to
 * refresh. newInstance packs the section id, title, feed, optional color and date into the
 * arguments, and onCreate rebuilds a Section from them. onCreateView wires up the list, the
 * loading animation, the scroll-to-top button and pull-to-refresh. Each time the page becomes
 * visible, setMenuVisibility starts a half-second timer whose onFinish loads the articles. Every
 * load path ends in onArticleSuccess or onArticleFail, which stop the animation and close the
 * refresh header a second later.
 */
package com.selsadex.straitstimes.views.fragments;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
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
import com.selsadex.stcoresdk.STFoundationKitManager;
import com.selsadex.stcoresdk.listener.IArticleCallbackListener;
import com.selsadex.stcoresdk.listener.IRealmTransactionListener;
import com.selsadex.straitstimes.R;
import com.selsadex.straitstimes.common.StraitsTimesApp;
import com.selsadex.straitstimes.dmp.DMPSingleton;
import com.selsadex.straitstimes.util.AtiHandler;
import com.selsadex.straitstimes.views.activities.MainContainerActivity;
import com.selsadex.straitstimes.views.adapters.PrintArticleListAdapter;
import com.selsadex.straitstimes.views.custom.CustomSwipeRefreshLayout;
import com.selsadex.straitstimes.views.custom.SwipeRefreshHeaderView;
import com.selsadex.straitstimes.views.custom.recyclerview.LinearLayoutManagerWithScroller;
import com.selsadex.straitstimes.views.custom.util.Login;
import com.selsadex.straitstimes.views.custom.util.Util;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class PrintArticleListFragment extends Fragment {

    public static final String BUNDLE_KEY_SECTION = "bundle_key_section";
    public static final String BUNDLE_KEY_SECTION_TITLE = "bundle_key_section_title";
    public static final String BUNDLE_KEY_SECTION_FEED = "bundle_key_section_feed";
    public static final String BUNDLE_KEY_SECTION_ID = "bundle_key_section_id";
    public static final String BUNDLE_KEY_SECTION_COLOR = "bundle_key_section_color";
    private static final String BUNDLE_EXTRA_PRINT_DATE = "print_date";
    private static final String BUNDLE_EXTRA_SECTION_ID = "sectionId";
    private ImageView _loadingView;
    private static final String TAG = PrintArticleListFragment.class.getSimpleName();
    private static final String LIST_STATE = "listState";
    private static final String PRINT_ARTICLES_CACHE = "print_section_cache";
    /**
     * Set to true only by onRefresh when the network is available; cleared by the success, failure
     * and offline paths.
     */
    private boolean mIsRefreshingArticles = false;
    private boolean mIsFetchingArticles = false;
    private RelativeLayout mLayoutMore;
    private CustomSwipeRefreshLayout mCustomSwipeRefreshLayout;
    private PrintArticleListAdapter mAdapter;
    /**
     * Starts empty and is replaced by cache reads or by a non-empty server list; an empty server
     * result never overwrites it.
     */
    private List<Article> mArticles = new ArrayList<>();
    private Section mSection;

    /**
     * Cleared at the end of onCreate, so setMenuVisibility rebinds the adapter only on calls made
     * after onCreate.
     */
    private boolean mIsFirstTimeLaunched = true;
    private boolean mIsTopVisible = false;
    private boolean mWasPaused = false;

    ImageView mFabUpButton;
    Handler mHandler;
    AnimationDrawable mLoadingAnimation;

    private View mImageTransitionView;
    /**
     * Written by the scroll listener whenever the scroll state changes; -1 means there is no
     * position left to restore after a fetch.
     */
    private int firstVisibleItem;
    public RecyclerView mRecyclerView;
    ProgressBar mLoadingMoreProgress;
    private String mPrintDate;
    private View rootListView;

    /**
     * Builds the feed URL and asks the SDK manager for the section's articles. On failure it hands
     * the error to onArticleFail. On success it shows the new list, or the previous one if the
     * response was null or empty, and then writes the received list to the cache under the section
     * id. When shouldDeleteOldArticles is false, it also brings back the reading position saved by
     * the scroll listener.
     */
    private void fetchArticlesFromServer(final boolean shouldDeleteOldArticles) {
        String token = Util.getToken();
        // The section feed fills the path, and the token and print date fill the query, as plain
        // text in that order.
        String url = String.format("https://pdf.newsdaily.example/mobileapi/api/section/%s?token=%s&date=%s", mSection.getFeed(), token, mPrintDate);
        // The token is left out of the log
        Log.d(TAG, "Print url feed=" + mSection.getFeed() + " date=" + mPrintDate);
        STFoundationKitManager.getInstance(getActivity()).getPrintArticleDataFromServer(url, new IArticleCallbackListener() {
            @Override
            public void onFail(String errorString) {
                onArticleFail(errorString);
            }

            @Override
            public void onSuccess(@Nullable List<Article> list) {
                // A null or empty response leaves mArticles as it was, so the list on screen stays
                // put instead of going blank.
                if(list != null && !list.isEmpty()){
                    mArticles = list;
                }
                onArticleSuccess(mArticles);
                // Example: with firstVisibleItem 4, the list jumps to position 5; the field is
                // then reset to -1, so the restore happens only once per saved position.
                if(!shouldDeleteOldArticles && firstVisibleItem != -1) {
                    mRecyclerView.scrollToPosition(firstVisibleItem + 1);
                    firstVisibleItem = -1;
                }
                // The raw server list is cached, not mArticles, so a null or empty response is
                // passed to the cache as received.
                CacheManager.getInstance(getActivity()).insertOrUpdateArticles(list, mSection.getSectionId(), false, true, new IRealmTransactionListener() {
                    @Override
                    public void transactionFailed() {

                    }

                    @Override
                    public void transactionSuccessful() {
                        if(mSection != null){
                            Log.d(TAG, "Insert Print articles successful:"+mSection.getSectionId());
                        }
                    }
                });
            }
        });
    }

    /**
     * On API 23 and above this uses ContextCompat.getColor; on older versions it falls back to
     * Resources.getColor without a theme.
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
     * The color is stored only when both the metadata and its color are non-null, so onCreate can
     * treat a null color as "no metadata". The section's getSection() value is stored under the
     * title key.
     */
    public static PrintArticleListFragment newInstance(Section section, String printDate) {
        PrintArticleListFragment fragment = new PrintArticleListFragment();

        Bundle args = new Bundle();
        args.putInt(BUNDLE_KEY_SECTION_ID, section.getSectionId());

        if (section.getMetaData() != null && section.getMetaData().getColor() != null) {
            args.putString(BUNDLE_KEY_SECTION_COLOR, section.getMetaData().getColor());
        }
        args.putString(BUNDLE_KEY_SECTION_FEED, section.getFeed());
        args.putString(BUNDLE_KEY_SECTION_TITLE, section.getSection());
        args.putString(BUNDLE_EXTRA_PRINT_DATE, printDate);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Runs only when MainContainerActivity.canTrackPrintPages() allows it. It builds the page tree
     * data (level, upper-cased section title as chapter, page name) and the custom variables, then
     * hands both to the app tracker. Any exception, including a null title, is printed and
     * dropped, so tracking never interrupts the screen.
     */
    private void trackTag() {
        if (MainContainerActivity.canTrackPrintPages()) {
            try {
                JSONObject treeDataJSONObj = new JSONObject();
                treeDataJSONObj
                        .put(AtiHandler.TreeDataKey.LEVEL2.toString(), AtiHandler.Level2.PRINT_EDITION.toString())
                        .put(AtiHandler.TreeDataKey.CHAPTER1.toString(), mSection.getTitle().toUpperCase())
                        .put(AtiHandler.CustomVariables.PAGE_NAME.toString(), AtiHandler.formIndex(mSection.getTitle().toUpperCase()));

                JSONObject customDataJSONObj = new JSONObject();
                customDataJSONObj
                        .put(AtiHandler.CustomVariables.PAGE_NAME.toString(), AtiHandler.formIndex(mSection.getTitle().toUpperCase()))
                        .put(AtiHandler.CustomVariables.PAGINATION.toString(), 1)
                        .put(AtiHandler.CustomVariables.VISITOR_CATEGORY.toString(), Login.getVisitorType(getActivity()))
                        .put(AtiHandler.CustomVariables.CONTENT_CATEGORY.toString(), AtiHandler.ContentCategory.FREE)
                        .put(AtiHandler.CustomVariables.LOTAME_ID.toString(), DMPSingleton.getInstance().getLotamePID())
                        .put(AtiHandler.CustomVariables.DEVICE_ID.toString(), Settings.Secure.getString(getActivity()
                                .getContentResolver(), Settings.Secure.ANDROID_ID));

                StraitsTimesApp
                        .getTracker()
                        .setData(customDataJSONObj)
                        .configure(treeDataJSONObj);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Leaves the list as it was. It clears both request flags, stops and hides the loading
     * animation, and closes the pull-to-refresh header after 1000 ms.
     */
    public void onArticleFail(String error) {
        Log.e(TAG, "onArticleFail error : " + error);
        if (mIsFetchingArticles) {
            mIsFetchingArticles = false;
        }

        if (mIsRefreshingArticles) {
            mIsRefreshingArticles = false;
        }

        mLoadingAnimation.stop();
        _loadingView.setVisibility(View.GONE);

        // The one-second delay keeps the refresh header on screen briefly before refreshComplete
        // closes it.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {

                mCustomSwipeRefreshLayout.refreshComplete();
            }
        }, 1000);
    }

    /**
     * Builds the adapter the first time. On later calls it reuses the adapter, reattaches it if
     * the RecyclerView holds another one or none, and swaps in the new list. Both branches then
     * stop the loading animation, clear the fetching flag, and close the refresh header after one
     * second.
     */
    public void onArticleSuccess(List<Article> articles) {
        mImageTransitionView.setVisibility(View.GONE);
        mLayoutMore.setVisibility(View.GONE);
        if (mAdapter == null) {
            // The adapter is created with the print date and section as they are now; later calls
            // only replace its list.
            mAdapter = new PrintArticleListAdapter(getActivity(), articles, mPrintDate, mSection);
            mRecyclerView.setAdapter(mAdapter);
        } else {
            if (mIsRefreshingArticles) {
                mIsRefreshingArticles = false;
            }
            if (mRecyclerView.getAdapter() != mAdapter) {
                mRecyclerView.setAdapter(mAdapter);
            }
            mAdapter.setList(articles);
        }

        mLoadingAnimation.stop();
        _loadingView.setVisibility(View.GONE);
        mIsFetchingArticles = false;

        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {

                mCustomSwipeRefreshLayout.refreshComplete();
            }
        }, 1000);
    }

    /**
     * Rebuilds mSection from the arguments. A section id of 0 and null strings are treated as
     * absent, so their setters are skipped. Without arguments, mSection and mPrintDate stay null.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Bundle arguments
        Bundle args = getArguments();
        if (args != null) {
            mPrintDate = args.getString(BUNDLE_EXTRA_PRINT_DATE);
            mSection = new Section();
            if(args.getInt(BUNDLE_KEY_SECTION_ID) != 0){
                mSection.setSectionId(args.getInt(BUNDLE_KEY_SECTION_ID));
            }
            if(args.getString(BUNDLE_KEY_SECTION_TITLE) != null){
                mSection.setTitle(args.getString(BUNDLE_KEY_SECTION_TITLE));
            }
            if(args.getString(BUNDLE_KEY_SECTION_FEED) != null){
                mSection.setFeed(args.getString(BUNDLE_KEY_SECTION_FEED));
            }
            if (args.getString(BUNDLE_KEY_SECTION_COLOR) != null) {
                SectionMetadata metaData = new SectionMetadata();
                metaData.setColor(args.getString(BUNDLE_KEY_SECTION_COLOR));
                mSection.setMetaData(metaData);
            }
        }
        mIsFirstTimeLaunched = false;
    }

    /**
     * Looks up the views, starts the loading animation, and wires up the scroll-to-top button, the
     * scroll listener and pull-to-refresh. No data is loaded here; loading waits for the timer
     * started by setMenuVisibility.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.article_list_fragment, container, false);
        rootListView = view.findViewById(R.id.articleListView);
        mImageTransitionView = view.findViewById(R.id.iv_transition);
        mRecyclerView = (RecyclerView) view.findViewById(R.id.recycler_view);
        mLayoutMore = (RelativeLayout) view.findViewById(R.id.loadingMoreLayout);
        mLoadingMoreProgress = (ProgressBar) view.findViewById(R.id.pb_loadingMore);
        mFabUpButton = (ImageView) view.findViewById(R.id.fab_up);
        _loadingView = (ImageView) view.findViewById(R.id.iv_loading);
        _loadingView.setBackgroundResource(R.drawable.loading_animation_pdf);
        // The cast holds only while loading_animation_pdf is an animation-list drawable, which
        // inflates as an AnimationDrawable.
        mLoadingAnimation = (AnimationDrawable) _loadingView.getBackground();
        mLoadingMoreProgress.setVisibility(View.GONE);
        mRecyclerView.setHasFixedSize(true);
        mImageTransitionView.setVisibility(View.GONE);
        final LinearLayoutManagerWithScroller layoutManager = new LinearLayoutManagerWithScroller(getActivity());
        mRecyclerView.setLayoutManager(layoutManager);
        mHandler = new Handler();
        // The animation keeps running until a success, failure or offline path stops it and hides
        // the view.
        mLoadingAnimation.start();

        mFabUpButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final LinearLayoutManagerWithScroller linearLayoutManager = (LinearLayoutManagerWithScroller) mRecyclerView.getLayoutManager();
                // Jumps straight to the first item with no offset; the button is hidden at once,
                // and the scroll listener shows it again on the next state change past position
                // 10.
                linearLayoutManager.scrollToPositionWithOffset(0, 0);
                mFabUpButton.setVisibility(View.GONE);
            }
        });
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                layoutManager.getItemCount();
                int firstVisibleItem = 0;
                int lastVisibleItem = -1;

                if (layoutManager instanceof LinearLayoutManagerWithScroller) {
                    firstVisibleItem = layoutManager.findFirstVisibleItemPosition();
                    // The local variable shadows the field, so the qualified name is needed to
                    // save the position for fetchArticlesFromServer.
                    PrintArticleListFragment.this.firstVisibleItem = firstVisibleItem;
                    lastVisibleItem = layoutManager.findLastVisibleItemPosition();
                }
                // Show the scroll-to-top button once the list is scrolled past the tenth item
                if (lastVisibleItem != -1) {
                    // Positions are zero-based. For example, a last visible position of 12 shows
                    // the button, and 7 hides it.
                    if (lastVisibleItem >= 10) {
                        mFabUpButton.setVisibility(View.VISIBLE);
                    } else {
                        mFabUpButton.setVisibility(View.GONE);
                    }
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }
        });

        mCustomSwipeRefreshLayout = (CustomSwipeRefreshLayout) view.findViewById(R.id.swipeRefresh);
        mCustomSwipeRefreshLayout.setCustomHeadview(new SwipeRefreshHeaderView(getActivity()));

        // The network is checked once, when the view is created. If the device is offline then,
        // pulling is disabled for this view's whole life, even if the connection comes back.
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
                // The network is checked again at refresh time, because it may have changed since
                // the view was created.
                if (Util.isNetworkAvailable(getActivity())) {
                    mIsRefreshingArticles = true;
                    fetchArticlesFromServer(true);
                } else {
                    if (mIsRefreshingArticles) {
                        mIsRefreshingArticles = false;
                    }

                    if (mIsFetchingArticles) {
                        mIsFetchingArticles = false;
                    }
                    // Offline, a refresh falls back to the cached articles for this section and
                    // date.
                    mArticles = CacheManager.getInstance(getActivity()).getArticlesBySectionIdAndDate(mSection.getSectionId(), mPrintDate);
                    if(mArticles != null && !mArticles.isEmpty()){
                        onArticleSuccess(mArticles);
                    }else{
                        mLoadingAnimation.stop();
                        _loadingView.setVisibility(View.GONE);
                        // With nothing cached, the header is closed at once rather than after the
                        // usual one-second delay.
                        mCustomSwipeRefreshLayout.refreshComplete();
                    }
                }
            }
        });

        return view;
    }

    /**
     * A single 500 ms countdown; onTick does nothing and only onFinish loads. setMenuVisibility
     * starts it when the page becomes visible and cancels it when the page is hidden, so a page
     * swiped past within half a second never loads.
     */
    private CountDownTimer mCountDownTimer = new CountDownTimer(500, 500) {
        @Override
        public void onFinish() {
            // The timer may finish after the fragment has been detached or its view destroyed, and
            // the steps below need both.
            if (getActivity() == null || getView() == null) {
                return;
            }
            Log.d(TAG, "mPrintDate=" + mPrintDate);
            Log.d(TAG, "sectionId=" + mSection.getSectionId());
            // Cache first: the server is asked only when nothing is cached for this section and
            // date.
            mArticles = CacheManager.getInstance(getActivity()).getArticlesBySectionIdAndDate(mSection.getSectionId(), mPrintDate);
            if(mArticles != null && !mArticles.isEmpty()){
                onArticleSuccess(mArticles);
            }else {
                if (Util.isNetworkAvailable(getActivity())) {
                    fetchArticlesFromServer(true);
                } else {
                    if (mIsRefreshingArticles) {
                        mIsRefreshingArticles = false;
                    }

                    if (mIsFetchingArticles) {
                        mIsFetchingArticles = false;
                    }
                    mLoadingAnimation.stop();
                    _loadingView.setVisibility(View.GONE);
                    // Below Lollipop the offline case only stops the animation and shows no
                    // message.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                        Snackbar.make(rootListView, "Please connect to internet and try again.", Snackbar.LENGTH_LONG).show();
                    }
                }
            }
        }

        @Override
        public void onTick(long millisUntilFinished) {

        }
    };

    @Override
    public void onPause() {
        super.onPause();

        // Read and cleared again by onResume.
        mWasPaused = true;
    }

    @Override
    public void onResume() {
        super.onResume();

        if (mIsTopVisible && mWasPaused && mSection != null) {
        }

        mWasPaused = false;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if(mRecyclerView != null && mRecyclerView.getLayoutManager() != null){
            // Saves the layout manager's scroll state under LIST_STATE so onViewStateRestored can
            // reapply it.
            Parcelable listState = mRecyclerView.getLayoutManager().onSaveInstanceState();
            outState.putParcelable(LIST_STATE, listState);
        }

    }

    @Override
    public void onViewStateRestored(@Nullable Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);
        if(savedInstanceState != null) {
            Parcelable listState = savedInstanceState.getParcelable(LIST_STATE);
            // Assumes onCreateView has already set a layout manager, which holds because view
            // state is restored after the view is created.
            mRecyclerView.getLayoutManager().onRestoreInstanceState(listState);
        }
    }

    @Override
    public void setMenuVisibility(boolean menuVisible) {
        super.setMenuVisibility(menuVisible);

        // When the page becomes visible, the timer is restarted, so the cache is read again on
        // every visit.
        if (menuVisible) {
            mCountDownTimer.start();
            if(!mIsFirstTimeLaunched){
                // Jumps back to the top and rebinds mArticles, which still holds the last loaded
                // list until the timer's onFinish replaces it.
                mRecyclerView.scrollToPosition(0);
                if(mAdapter == null) {
                    mAdapter = new PrintArticleListAdapter(getActivity(), mArticles, mPrintDate, mSection);
                    mRecyclerView.setAdapter(mAdapter);
                }
                mAdapter.setList(mArticles);
            }
        }else {
            mCountDownTimer.cancel();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Stored for onResume, which reads it together with mWasPaused.
        mIsTopVisible = isVisibleToUser;

        if (mIsTopVisible && mSection != null) {
        }
    }
}
