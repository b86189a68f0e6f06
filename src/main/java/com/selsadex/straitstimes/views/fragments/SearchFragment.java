/*
 * Runs a paged article search from the toolbar's search view and shows the results in a
 * RecyclerView. Submitting a query of three or more characters URL-encodes it, resets to page one
 * and calls loadArticlesFromServer. That method builds the request URL from the encoded query, the
 * current page and a token, and its callback hands results to onArticleSuccess or errors to
 * onArticleFail. Scrolling to the last item while idle increments mCurrentPage and sets
 * mIsFetchingArticles, so the next result is appended rather than replacing the list; failures
 * roll the page counter back. Each completed search also sends an analytics tag with the raw query
 * and whether anything was found.
 */
package com.selsadex.straitstimes.views.fragments;

import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.drawable.AnimationDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Parcelable;
import androidx.annotation.Nullable;
import com.google.android.material.snackbar.Snackbar;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.appcompat.widget.SearchView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.selsadex.cachingmodule.model.Article;
import com.selsadex.cachingmodule.util.STUtil;
import com.selsadex.stcoresdk.STFoundationKitManager;
import com.selsadex.stcoresdk.listener.IArticleCallbackListener;
import com.selsadex.stcoresdk.singleton.STArticlesManager;
import com.selsadex.straitstimes.R;
import com.selsadex.straitstimes.common.BaseMainFragment;
import com.selsadex.straitstimes.common.StraitsTimesApp;
import com.selsadex.straitstimes.util.AtiHandler;
import com.selsadex.straitstimes.views.adapters.SearchListAdapter;
import com.selsadex.straitstimes.views.custom.ToolbarView;
import com.selsadex.straitstimes.views.custom.recyclerview.LinearLayoutManagerWithScroller;
import com.selsadex.straitstimes.views.custom.util.Util;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class SearchFragment extends BaseMainFragment {
    /**
     * Bundle key under which the layout manager's scroll state is saved and later restored.
     */
    private static final String LIST_STATE = "listState";
    private static final String TAG = SearchFragment.class.getSimpleName();
    ImageView mFabUpButton;
    private RelativeLayout mLayoutMore;
    private View mProgressMain;
    public RecyclerView mRecyclerView;
    private SearchListAdapter mAdapter;
    View searchLayout;
    private boolean mIsRefreshingArticles = false;
    ProgressBar mLoadingMoreProgress;
    /**
     * One-based page number sent in the request URL; it is incremented before a next-page fetch
     * and decremented again when that fetch fails or there is no network.
     */
    private int mCurrentPage = 1;
    /**
     * True while a next-page fetch is outstanding; it stops the scroll listener from starting a
     * second fetch and tells onArticleSuccess to append instead of replace.
     */
    private boolean mIsFetchingArticles = false;
    /**
     * Set on each scroll-state change; after a later page arrives the list scrolls to this
     * position plus one, and the field is then reset to -1.
     */
    private int firstVisibleItem;
    private ImageView _loadingView;
    AnimationDrawable mLoadingAnimation;
    /**
     * URL-encoded form used in the request path, while mOriginalQuery keeps the typed text for
     * analytics.
     */
    private String mSearchQuery;
    private String mOriginalQuery;
    private TextView mTextNoResults;

    /**
     * Resolves a color resource through ContextCompat on API 23 and above, and through Resources
     * on older versions.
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
     * The layout resource id doubles as this fragment's identifier for the base class.
     */
    @Override
    public int getUniqueId() {
        return R.layout.fragment_search;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        final View view = inflater.inflate(R.layout.fragment_search,
                container, false);

        mRecyclerView = (RecyclerView) view.findViewById(R.id.recycler_view);
        mLayoutMore = (RelativeLayout) view
                .findViewById(R.id.loadingMoreLayout);
        mLoadingMoreProgress = (ProgressBar) view
                .findViewById(R.id.pb_loadingMore);
        mFabUpButton = (ImageView) view.findViewById(R.id.fab_up);
        searchLayout = view.findViewById(R.id.searchLayout);
        // Looked up in the host activity rather than the inflated layout, so it can be missing;
        // hence the null check below.
        mProgressMain = getActivity().findViewById(R.id.progress_main);
        mTextNoResults = (TextView) view.findViewById(R.id.tv_no_results);
        _loadingView = (ImageView) view.findViewById(R.id.iv_loading);
        // The animation is set as the background so it can be read back as an AnimationDrawable
        // and started or stopped around each search.
        _loadingView.setBackgroundResource(R.drawable.loading_animation);
        mLoadingAnimation = (AnimationDrawable) _loadingView.getBackground();

        if (mProgressMain != null) {
            mProgressMain.setVisibility(View.VISIBLE);
        }

        mRecyclerView.setHasFixedSize(true);
        final LinearLayoutManagerWithScroller layoutManager = new LinearLayoutManagerWithScroller(
                getActivity());
        mRecyclerView.setLayoutManager(layoutManager);
        // Wired after the views above exist, because the submit handler shows and hides them.
        initToolbarSearch();
        mFabUpButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ((LinearLayoutManagerWithScroller) mRecyclerView
                        .getLayoutManager()).scrollToPositionWithOffset(0, 0);
                // The button hides itself after jumping to the top; the scroll listener shows it
                // again once the last visible position reaches 10.
                mFabUpButton.setVisibility(View.GONE);
            }
        });

        // Tints the load-more spinner white when it has an indeterminate drawable.
        if (mLoadingMoreProgress.getIndeterminateDrawable() != null) {
            mLoadingMoreProgress.getIndeterminateDrawable().setColorFilter(
                    getColor(getActivity(), R.color.white),
                    PorterDuff.Mode.SRC_IN);
        }

        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView,
                                             int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // This is the adapter's total item count, not just the visible ones; with 20
                // items, reaching last position 19 satisfies the paging test below.
                int visibleItemCount = layoutManager.getItemCount();
                int lastVisibleItem = -1;

                if (layoutManager instanceof LinearLayoutManagerWithScroller) {
                    firstVisibleItem = layoutManager
                            .findFirstVisibleItemPosition();
                    lastVisibleItem = layoutManager.findLastVisibleItemPosition();
                }

                // -1 means no position was found, for example an empty list, and then neither the
                // up button nor paging is touched.
                if (lastVisibleItem != -1) {

                    // The up button appears once the eleventh item (position 10) is the last
                    // visible one.
                    if (lastVisibleItem >= 10)
                        mFabUpButton.setVisibility(View.VISIBLE);
                    else
                        mFabUpButton.setVisibility(View.GONE);

                    // Reached the end of the list while idle: load the next page
                    if (visibleItemCount > 1
                            && newState == 0 // == RecyclerView.SCROLL_STATE_IDLE
                            && lastVisibleItem >= visibleItemCount - 1
                            && !mIsFetchingArticles) {
                        // Set before the request so further idle events during the load cannot
                        // start a duplicate; the page increment here is undone by onArticleFail or
                        // the offline branch.
                        mIsFetchingArticles = true;
                        mCurrentPage++;
                        mLayoutMore.setVisibility(View.VISIBLE);
                        SearchFragment.this.loadArticlesFromServer();
                    }
                }
            }
        });

        return view;
    }

    /**
     * Turns the shared activity toolbar into an expanded search bar; it only runs while the
     * fragment is attached, because it uses _mainActivity.
     */
    private void initToolbarSearch() {
        if (isAdded()) {
            final ToolbarView toolbarView = _mainActivity.getToolbarView();
            toolbarView.showSearchToolbar(getActivity(),
                    ToolbarView.NavIcon.MENU_WHITE);
            toolbarView.getSearchView().setIconified(false);
            toolbarView.getSearchView().setOnQueryTextListener(
                    new SearchView.OnQueryTextListener() {
                        @Override
                        public boolean onQueryTextSubmit(String query) {
                            try {

                                // The loader is shown and the list hidden before validation, so
                                // the too-short branch must undo both.
                                mLoadingAnimation.start();
                                _loadingView.setVisibility(View.VISIBLE);
                                mRecyclerView.setVisibility(View.GONE);
                                STUtil.hideKeyboard(toolbarView
                                        .getSearchView());
                                // Queries under three characters, such as "ab", get a toast and no
                                // request.
                                if (query == null || query.length() < 3) {
                                    mLoadingAnimation.stop();
                                    _loadingView.setVisibility(View.GONE);
                                    mRecyclerView.setVisibility(View.VISIBLE);
                                    Toast.makeText(getActivity(),
                                            "Search item too short.",
                                            Toast.LENGTH_SHORT).show();
                                } else {
                                    mOriginalQuery = query;
                                    // Encoded so that spaces and symbols are valid in the URL
                                    // path; for example "hello world" becomes "hello+world". An
                                    // encoding exception lands in the catch below.
                                    mSearchQuery = URLEncoder.encode(query,
                                            "utf-8");
                                    // A new query always starts at page one, and
                                    // mIsFetchingArticles is left unset, so the result replaces
                                    // the current list.
                                    mCurrentPage = 1;
                                    loadArticlesFromServer();
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            // Returning false lets the SearchView also carry out its default
                            // submit action.
                            return false;
                        }

                        @Override
                        public boolean onQueryTextChange(String newText) {
                            // Any edit hides the previous "no results" message.
                            mTextNoResults.setVisibility(View.GONE);
                            return false;
                        }

                    });

        }
    }

    /**
     * Hides the loaders, and if a next-page fetch failed, undoes its increment so that the next
     * scroll asks for the same page again; for example, a failed page 3 drops the counter back to
     * 2.
     */
    public void onArticleFail(String msg) {
        if (mLoadingAnimation.isRunning())
            mLoadingAnimation.stop();
        _loadingView.setVisibility(View.GONE);
        mLayoutMore.setVisibility(View.GONE);
        if (mIsFetchingArticles) {
            mIsFetchingArticles = false;
            mCurrentPage = mCurrentPage - 1;
        }
        if (mIsRefreshingArticles) {
            mIsRefreshingArticles = false;
        }
    }

    /**
     * An empty list, unless it is a later page, shows the "no results" message and hides the
     * list. The first non-empty result creates the adapter. After that, results are appended
     * while paging and replace the list otherwise. The fetching flag is cleared on every path.
     */
    public void onArticleSuccess(List<Article> articles) {
        mLayoutMore.setVisibility(View.GONE);

        if (mLoadingAnimation.isRunning())
            mLoadingAnimation.stop();
        _loadingView.setVisibility(View.GONE);
        mRecyclerView.setVisibility(View.VISIBLE);
        if (articles.size() == 0 && !mIsFetchingArticles) {
            // Show the no results message
            mTextNoResults.setVisibility(View.VISIBLE);
            mRecyclerView.setVisibility(View.GONE);

        } else {
            // Hide the no results message
            mTextNoResults.setVisibility(View.GONE);
            if (mAdapter == null) {
                mAdapter = new SearchListAdapter(getActivity(), articles,
                        "Search");
                mRecyclerView.setAdapter(mAdapter);
            } else {
                if (mIsRefreshingArticles) {
                    mIsRefreshingArticles = false;
                }
                if (mIsFetchingArticles) {
                    mAdapter.updateList(articles);
                } else {
                    mAdapter.setList(articles);
                }
            }
        }
        mIsFetchingArticles = false;
    }

    @Override
    public void onResume(){
        super.onResume();

        // Hides the keyboard on resume whenever the toolbar exists.
        if(_mainActivity.getToolbarView()!= null){
            STUtil.hideKeyboard(_mainActivity.getToolbarView()
                    .getSearchView());
        }

    }

    private void loadArticlesFromServer() {
        if (Util.isNetworkAvailable(getActivity())) {


            String token = Util.getToken();
            // For query "hello+world" on page 2 this yields
            // .../search/hello+world/page/2?token=<token>.
            final String url = String.format(
                    "https://pdf.newsapi.example/mobileapi/api/search/%s/page/%s?token=%s",
                    mSearchQuery, mCurrentPage, token);

            STFoundationKitManager.getInstance(getActivity())
                    .getArticleDataFromServer(url,
                            new IArticleCallbackListener() {

                                @Override
                                public void onSuccess(@Nullable List<Article> articles) {
                                    if (articles != null && !articles.isEmpty()) {
                                        if(mCurrentPage == 1) {
                                            // Only the first page's results are passed to the
                                            // shared STArticlesManager.
                                            STArticlesManager.getInstance(getActivity()).setArticles(articles);
                                        }
                                        if (mCurrentPage != 1) {
                                            // After a page is appended, this keeps the user near
                                            // where they were, then clears the saved position so
                                            // it is not reused.
                                            if (firstVisibleItem != -1)
                                                mRecyclerView
                                                        .scrollToPosition(firstVisibleItem + 1);
                                            firstVisibleItem = -1;
                                        }
                                        trackTag(mOriginalQuery, articles.size());
                                        onArticleSuccess(articles);
                                    } else {
                                        // A null or empty response becomes an empty list, so a
                                        // first page shows "no results" while a later page leaves
                                        // the list as it is.
                                        articles = new ArrayList<>();
                                        onArticleSuccess(articles);
                                        trackTag(mOriginalQuery, 0);
                                        mLayoutMore.setVisibility(View.GONE);
                                    }
                                }


                                @Override
                                public void onFail(String msg) {
                                    onArticleFail(msg);
                                }
                            });
        } else {
            // With no network, the flags and page counter are rolled back exactly as in
            // onArticleFail, and the loaders are hidden.
            if (mIsRefreshingArticles) {
                mIsRefreshingArticles = false;
            }
            if (mIsFetchingArticles) {
                mIsFetchingArticles = false;
                mCurrentPage = mCurrentPage - 1;
            }
            mLoadingAnimation.stop();
            _loadingView.setVisibility(View.GONE);
            mLayoutMore.setVisibility(View.GONE);
            // The connection message is only shown on API 21 and above.
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
                Snackbar.make(searchLayout,
                        "Please connect to internet and try again.",
                        Snackbar.LENGTH_LONG).show();
            }

        }
    }

    /**
     * Sends one analytics configuration holding the internal-search level, page name and raw
     * query, plus a 0/1 flag for whether results were found (not the count). Any exception from
     * building the JSON or from the tracker is printed and ignored.
     */
    private void trackTag(String query, int total) {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put(
                    AtiHandler.TreeDataKey.LEVEL2.toString(),
                    AtiHandler.Level2.INTERNAL_SEARCH.toString())
                    .put(
                            AtiHandler.CustomVariables.PAGE_NAME
                                    .toString(),
                            "Internal Search Result")
                    .put(AtiHandler.OtherDataKey.SEARCH_QUERY.toString(),
                            query)
                    .put(AtiHandler.OtherDataKey.SEARCH_RESULTS.toString(),
                            total > 0 ? 1 : 0);
            StraitsTimesApp.getTracker().configure(jsonObject);
        }
        catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onViewStateRestored(@Nullable Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);
        // The bundle is null on a fresh start; otherwise the scroll position saved under
        // LIST_STATE is restored.
        if (savedInstanceState != null) {
            Parcelable savedRecyclerLayoutState = savedInstanceState
                    .getParcelable(LIST_STATE);
            mRecyclerView.getLayoutManager().onRestoreInstanceState(
                    savedRecyclerLayoutState);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saving can happen before the view exists, so both the list and its layout manager are
        // checked first.
        if (mRecyclerView != null && mRecyclerView.getLayoutManager() != null)
            outState.putParcelable(LIST_STATE, mRecyclerView.getLayoutManager()
                    .onSaveInstanceState());
    }

}
