/*
 * Shows the user's saved articles in a swipeable list, or an empty-state layout when there are
 * none. onCreateView inflates the layout, creates the adapter and opens a Realm instance, which
 * onDestroyView closes. Each onResume rebuilds the list from CacheManager through that Realm and
 * attaches a fresh ItemTouchHelper. The adapter reports taps, which open the article detail
 * screen, and dismissals, which delete the bookmark from the cache and switch to the empty state
 * once the count reaches zero.
 */
package com.selsadex.straitstimes.views.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.ItemTouchHelper;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.selsadex.cachingmodule.manager.CacheManager;
import com.selsadex.cachingmodule.model.Article;
import com.selsadex.cachingmodule.session.STAppSession;
import com.selsadex.stcoresdk.STFoundationKitManager;
import com.selsadex.stcoresdk.listener.IArticleCallbackListener;
import com.selsadex.straitstimes.R;
import com.selsadex.straitstimes.common.BaseMainFragment;
import com.selsadex.straitstimes.common.StraitsTimesApp;
import com.selsadex.straitstimes.dmp.DMPSingleton;
import com.selsadex.straitstimes.util.AtiHandler;
import com.selsadex.straitstimes.views.activities.DetailArticleActivity;
import com.selsadex.straitstimes.views.adapters.BookmarksListAdapter;
import com.selsadex.straitstimes.views.custom.swipeview.OnStartDragListener;
import com.selsadex.straitstimes.views.custom.swipeview.SimpleItemTouchHelperCallback;
import com.selsadex.straitstimes.views.custom.util.Login;
import com.selsadex.straitstimes.views.custom.util.Util;

import io.realm.Realm;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class BookmarkFragment extends BaseMainFragment implements OnStartDragListener {
    private static final String TAG = BookmarkFragment.class.getSimpleName();
    static final int BOOKMARK_SECTION_ID = 501;
    RecyclerView mRecyclerView;
    View mLayoutNoBookmarks;
    Realm realm;

    /**
     * -1 means "not yet resolved"; getUniqueId replaces it with the layout resource id on first
     * call.
     */
    private int mUniqueId = -1;
    /**
     * Ids of the bookmarked articles, taken from the comma-separated id string or, when that is
     * empty, from the session's cached list.
     */
    String bookmarkToken[] = null;
    /**
     * Recreated on every non-empty reload; stays null until a non-empty list has been shown, and
     * onStartDrag uses it.
     */
    private ItemTouchHelper mItemTouchHelper;

    BookmarksListAdapter _adapter;


    @Override
    public int getUniqueId() {
        // Lazily resolved once, then the cached value is returned on later calls.
        if (mUniqueId == -1) {
            mUniqueId = R.layout.layout_bookmarks_list;
        }
        return mUniqueId;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View fragmentView = inflater.inflate(R.layout.layout_bookmarks_list, container, false);
        mRecyclerView = (RecyclerView) fragmentView.findViewById(R.id.recycler_view);

        // Opened per view and closed in onDestroyView; populateBookmarksList queries through this
        // instance, so it must exist before onResume runs.
        realm = Realm.getDefaultInstance();
        mLayoutNoBookmarks = fragmentView.findViewById(R.id.rl_no_bookmarks);
        // One adapter per view, reused by every reload in populateBookmarksList.
        _adapter = new BookmarksListAdapter(getActivity(), BookmarkFragment.this);
        return fragmentView;
    }

    @Override
    public void onDestroyView() {
        // The checks avoid touching a Realm that was never opened or has already been closed.
        if (realm != null && !realm.isClosed()) {
            realm.close();
        }
        super.onDestroyView();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloading on every resume picks up bookmarks added or removed while another screen was
        // in front.
        populateBookmarksList();
    }

    private BookmarksListAdapter.OnItemClickListener _itemClickListener = new BookmarksListAdapter.OnItemClickListener() {
        @Override
        public void onClick(int position, List<Article> articleList) {
            // isAdded guards getActivity and getString, which need an attached fragment; the size
            // check keeps get(position) off an empty list.
            if (BookmarkFragment.this.isAdded() && (articleList != null && articleList.size() > 0)) {
                Intent intent = new Intent(getActivity(), DetailArticleActivity.class);
                // The detail screen receives the article id, the "bookmarked" section title and
                // the SAVED tracking level.
                intent.putExtra("article_id", articleList.get(position).getDocumentId());
                intent.putExtra("section_title", getString(R.string.bookmarked));
                intent.putExtra("level2", AtiHandler.Level2.SAVED.toString());
                getActivity().startActivity(intent);
            }
        }

        @Override
        public void onDismiss(Article article, int counter) {
            // The bookmark is removed from the cache first, so the next reload will no longer list
            // it.
            CacheManager.getInstance(getActivity()).removeBookmark(article.getDocumentId());
            // counter comes from the adapter; at 0 the list is hidden and the empty-state layout
            // shown.
            if (counter == 0) {
                mRecyclerView.setVisibility(View.GONE);
                mLayoutNoBookmarks.setVisibility(View.VISIBLE);
            }
        }

    };

    private void populateBookmarksList() {

        // Any exception here is only printed, leaving the views as they were.
        try {
            List<Article> cachedList =
                    CacheManager.getInstance(getActivity()).getBookmarkedArticles(realm);
            // A null or empty result goes to the else branch and shows the empty-state layout.
            if (cachedList != null && cachedList.size() > 0) {
                mLayoutNoBookmarks.setVisibility(View.GONE);
                mRecyclerView.setVisibility(View.VISIBLE);

                mRecyclerView.setHasFixedSize(true);
                // The listener is set on each reload, so taps and dismissals always reach
                // _itemClickListener.
                mRecyclerView.setAdapter(_adapter);
                _adapter.setItemClickListener(_itemClickListener);
                _adapter.update(cachedList);

                mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
                SimpleItemTouchHelperCallback callback = new SimpleItemTouchHelperCallback(_adapter);
                // The previous helper is detached before a new one is attached, so repeated
                // resumes do not leave several helpers handling the same swipe.
                if (mItemTouchHelper != null) {
                    mItemTouchHelper.attachToRecyclerView(null);
                }
                mItemTouchHelper = new ItemTouchHelper(callback);
                mItemTouchHelper.attachToRecyclerView(mRecyclerView);

                String commaSeparatedArticleIds = CacheManager.getInstance(getActivity()).getBookmarkedArticleIds();
                // For example "a1,b2" gives {"a1","b2"}; an empty string gives a single empty
                // token, which is why the session list is checked next.
                bookmarkToken = commaSeparatedArticleIds.split(",");
                if (TextUtils.isEmpty(commaSeparatedArticleIds)) {
                    // Fallback source of ids stored under "bookmarked_article_ids" in the app
                    // session.
                    List<String> cachedIds =
                            STAppSession.getInstance(getActivity()).getCachedList("bookmarked_article_ids", String.class);
                    if (cachedIds != null && !cachedIds.isEmpty()) {
                        bookmarkToken = cachedIds.toArray(new String[cachedIds.size()]);
                    }
                }
                if (bookmarkToken != null && cachedList != null && cachedList.size() > 0) {
                    _adapter.update(cachedList);
                }


                List<Article> temp = new ArrayList<>();
                // The remote request runs only when the cached id string is non-empty and the
                // network is available; the ids go into the URL in their comma-separated form
                // along with the token from Util.
                if (!commaSeparatedArticleIds.equals("") && Util.isNetworkAvailable(getActivity())) {
                    String url = String.format("https://pdf.news.example/mobileapi/api/article/%s?token=%s",
                            commaSeparatedArticleIds, Util.getToken());

                    STFoundationKitManager.getInstance(getActivity()).getArticleByIds(url, new IArticleCallbackListener() {
                        @Override
                        public void onSuccess(@Nullable List<Article> list) {

                        }

                        @Override
                        public void onFail(String response) {

                        }
                    });
                }
            } else {
                // Nothing bookmarked: hide the list and show the empty-state layout.
                mRecyclerView.setVisibility(View.GONE);
                mLayoutNoBookmarks.setVisibility(View.VISIBLE);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Sends page tracking data for the saved articles screen.
     */
    private void trackTag() {
        try {
            // Page-level data for the tracker: the SAVED level and the page name built by
            // AtiHandler.formIndex.
            JSONObject newVideoLaunchJson = new JSONObject();
            newVideoLaunchJson.put(AtiHandler.TreeDataKey.LEVEL2.toString(), AtiHandler.Level2.SAVED.toString())
                    .put(AtiHandler.CustomVariables.PAGE_NAME.toString(), AtiHandler.formIndex("SAVED"));

            JSONObject eventJson = new JSONObject();

            // Event data repeats the page name and adds visitor type, a free content category, the
            // DMP Lotame id and the device's ANDROID_ID.
            eventJson.put(AtiHandler.CustomVariables.PAGE_NAME.toString(), AtiHandler.formIndex("SAVED"))
                    .put(AtiHandler.CustomVariables.VISITOR_CATEGORY.toString(), Login.getVisitorType(getActivity()))
                    .put(AtiHandler.CustomVariables.CONTENT_CATEGORY.toString(), AtiHandler.ContentCategory.FREE)
                    .put(AtiHandler.CustomVariables.LOTAME_ID.toString(), DMPSingleton.getInstance().getLotamePID())
                    .put(AtiHandler.CustomVariables.DEVICE_ID.toString(), Settings.Secure.getString(getActivity().getContentResolver(),
                            Settings.Secure.ANDROID_ID));

            // The event data is set on the shared tracker, then the page data is applied through
            // configure.
            StraitsTimesApp.getTracker()
                    .setData(eventJson)
                    .configure(newVideoLaunchJson);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onStartDrag(RecyclerView.ViewHolder viewHolder) {
        // Delegates to the helper created in populateBookmarksList.
        mItemTouchHelper.startDrag(viewHolder);
    }

}
