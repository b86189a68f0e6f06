/*
 * Feeds a RecyclerView with one flat list that mixes section headers (RealmArticleHeader) with the
 * article rows (RealmArticleView) under them, and binds each to its own layout. Content enters
 * through the constructor, updateList or updateFinalList, which copy a prepared list, or through
 * setHeaderList, which flattens the headers itself. getItemViewType picks a layout from the
 * object's class, whether it has an author image, and its absolute position; onCreateViewHolder
 * inflates that layout and onBindViewHolder fills it. Header rows carry an add-to-home toggle
 * backed by SessionManager, and article rows open DetailArticleActivity. Ads requested by loadAds
 * are kept in mAdmobView and placed into rows whose ad unit index is 0 to 2.
 */
package com.selsadex.straitstimes.views.adapters;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.facebook.drawee.view.SimpleDraweeView;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.Correlator;
import com.google.android.gms.ads.doubleclick.PublisherAdRequest;
import com.google.android.gms.ads.doubleclick.PublisherAdView;
import com.selsadex.cachingmodule.model.Article;
import com.selsadex.cachingmodule.model.PhotoGallery;
import com.selsadex.cachingmodule.model.RealmArticleHeader;
import com.selsadex.cachingmodule.model.RealmArticleView;
import com.selsadex.cachingmodule.model.Section;
import com.selsadex.cachingmodule.model.VideoGallery;
import com.selsadex.cachingmodule.session.STAppSession;
import com.selsadex.cachingmodule.util.STUtil;
import com.selsadex.straitstimes.R;
import com.selsadex.straitstimes.ads.AdmobView;
import com.selsadex.straitstimes.ads.AdsHelper;
import com.selsadex.straitstimes.common.StraitsTimesApp;
import com.selsadex.straitstimes.util.AdUtils;
import com.selsadex.straitstimes.util.AtiHandler;
import com.selsadex.straitstimes.util.SPHUtils;
import com.selsadex.straitstimes.util.SessionManager;
import com.selsadex.straitstimes.views.activities.DetailArticleActivity;
import com.selsadex.straitstimes.views.custom.STTextView;
import com.selsadex.straitstimes.views.custom.util.TypefaceHelper;
import com.selsadex.straitstimes.views.custom.util.Util;
import com.selsadex.straitstimes.views.fragments.HomeFragment;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class ArticleGroupAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * View type ids returned by getItemViewType and matched in onCreateViewHolder; only their
     * distinctness matters, since they are compared for equality and never stored.
     */
    private static final int HEADER_VIEW = 999;
    private static final int NORMAL_VIEW = 995;
    private static final int SUBHEAD_VIEW_LEFT = 997;
    private static final int BIG_VIEW = 998;
    private static final int SUBHEAD_VIEW_RIGHT = 996;
    private static final int BLOG = 994;

    private static final String TAG = ArticleGroupAdapter.class.getSimpleName();

    /**
     * Used for inflation, resources, toasts, session lookups and starting the detail activity, so
     * it must stay a context that can start activities.
     */
    private Context mContext;

    private List<RealmArticleHeader> mHeaderList;

    /**
     * The list the adapter actually shows; getItemCount, getItemViewType and onBindViewHolder all
     * index into it, so every element must be a RealmArticleHeader or a RealmArticleView.
     */
    private List<Object> mFinalList;

    private Section mSection;

    /**
     * Static, so it is shared by every adapter instance and resolved at most once per process
     * unless the resolved colour is itself 0.
     */
    static int mDefaultColorCode = 0;

    int lastPosition = -1;

    String mSectionColorCode;

    /**
     * Document ids of articles the user has already read; a row whose article id is listed gets a
     * dimmed title.
     */
    List<String> cachedArticleIds = new ArrayList<>();

    /**
     * Holds the in-headline ad views; stays null until loadAds finds a network and a section
     * title, and the ad placement code skips all ads while it is null.
     */
    private AdmobView mAdmobView;

    public ArticleGroupAdapter(Context context,
                               Section section,
                               List<RealmArticleHeader> headerList,
                               List<Object> data) {
        // A new list is made and filled from data, so later clear or addAll calls here do not
        // change the caller's list, although the element objects are shared.
        mFinalList = new ArrayList<>();
        mContext = context;
        mSection = section;
        mHeaderList = headerList;
        // The read-article ids are read only once, here; nothing else in this class reloads them.
        cachedArticleIds = STAppSession.getInstance(mContext)
                .getCachedList("read_article_ids", String.class);

        // The 0 check makes the first adapter pay for the lookup and lets later instances reuse
        // the static value.
        if (mDefaultColorCode == 0)
            mDefaultColorCode = SPHUtils.getColor(context, R.color.article_title_bg);

        // mSectionColorCode stays null when the section has no metadata or no colour.
        if (mSection.getMetaData() != null && mSection.getMetaData().getColor() != null) {
            mSectionColorCode = mSection.getMetaData().getColor();
        }

        mFinalList.addAll(data);
        notifyDataSetChanged();
    }

    /**
     * Flattens mHeaderList in order, each header followed by its article views; headers A (rows
     * a1, a2) and B (row b1) give [A, a1, a2, B, b1]. Each header's getArticleViewList must be
     * non-null. It replaces mFinalList with a new list rather than clearing it.
     */
    private void createFinalList() {

        // Before flattening, the home two-cell positions are computed from the same headers and
        // written to a static HomeFragment field, so that field always describes the latest header
        // list given to setHeaderList.
        HomeFragment.mPositionList = STUtil.getHomeTwoCellPosition(mHeaderList);

        mFinalList = new ArrayList<>();
        for (RealmArticleHeader header : mHeaderList) {
            mFinalList.add(header);
            for (RealmArticleView articleView : header.getArticleViewList()) {
                mFinalList.add(articleView);
            }
        }
    }

    /**
     * Requests up to inHeadlineCount banner ads; each ad is stored in mAdmobView only once it has
     * loaded, so rows bound before then show no ad until they are bound again.
     */
    private void loadAds() {

        try {
            // A single Correlator is passed to every ad view of this batch so the requests are
            // grouped as one page view.
            Correlator correlator = new Correlator();
            int inHeadlineCount = AdsHelper.getInHeadlineCount(mContext);
            // A count of 0 falls back to three requests, one for each slot.
            if (inHeadlineCount == 0) {
                inHeadlineCount = 3;
            }
            // With no network or an empty section title nothing is requested and mAdmobView keeps
            // its previous value.
            if (Util.isNetworkAvailable(mContext) && !TextUtils.isEmpty(mSection.getTitle())) {
                mAdmobView = new AdmobView();
                for (int i = 0; i < inHeadlineCount; i++) {

                    // For i of 3 or more the prefix stays empty, so the unit id is only the
                    // section suffix and onAdLoaded matches none of the three slots.
                    String adUnit = "";
                    switch (i) {
                        case 0:
                            adUnit = "/5908/STapp_android/inheadline1/";
                            break;
                        case 1:
                            adUnit = "/5908/STapp_android/inheadline2/";
                            break;
                        case 2:
                            adUnit = "/5908/STapp_android/inheadline3/";
                            break;
                        default:
                            break;
                    }


                    final PublisherAdView publisherAdView = AdsHelper.generateCorrelatorAdView(mContext, correlator, new AdSize(320, 50), new AdSize(300, 250));
                    // The unit id is the slot prefix plus a section-specific suffix built from the
                    // section title, so the same slot serves different units per section.
                    publisherAdView.setAdUnitId(adUnit + AdUtils.getSectionTitleForAd(mSection.getTitle()));
                    publisherAdView.setCorrelator(correlator);

                    PublisherAdRequest.Builder builder = new PublisherAdRequest.Builder();
                    publisherAdView.setAdListener(new AdListener() {
                        @Override
                        public void onAdFailedToLoad(int i) {
                            super.onAdFailedToLoad(i);
                            Log.d(TAG, "On failed to load Ad:[" + publisherAdView.getAdUnitId() + "]=" + i);
                        }

                        @Override
                        public void onAdLoaded() {
                            super.onAdLoaded();
                            Log.d(TAG, "Successfully load Ad:[" + publisherAdView.getAdUnitId() + "]");
                            // The slot is recovered from the unit id's prefix, because the
                            // listener does not capture the loop index i.
                            if (publisherAdView.getAdUnitId().contains("/5908/STapp_android/inheadline1/")) {
                                mAdmobView.setInHeadline1(publisherAdView);
                            } else if (publisherAdView.getAdUnitId().contains("/5908/STapp_android/inheadline2/")) {
                                mAdmobView.setInHeadline2(publisherAdView);
                            } else if (publisherAdView.getAdUnitId().contains("/5908/STapp_android/inheadline3/")) {
                                mAdmobView.setInHeadline3(publisherAdView);
                            }
                        }
                    });
                    publisherAdView.loadAd(builder.build());
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends one tracker configuration describing an add-to-home or remove-from-home action for
     * this section, with the section title as page name; forAddAction picks which chapter value is
     * sent.
     */
    private void trackNavigation(boolean forAddAction) {
        try {

            JSONObject jsonObject = new JSONObject();
            jsonObject.put(AtiHandler.TreeDataKey.LEVEL2.toString(), AtiHandler.Level2.ONLINE_EDITION.toString())
                    .put(AtiHandler.TreeDataKey.CHAPTER1.toString(), forAddAction ? AtiHandler.Chapters_Click.ADD_TO_HOME.toString() : AtiHandler.Chapters_Click.REMOVE_FROM_HOME.toString())
                    .put(AtiHandler.OtherDataKey.CLICK.toString(), AtiHandler.ClickType.ACTION.toString())
                    .put(AtiHandler.CustomVariables.PAGE_NAME.toString(), mSection.getTitle());

            StraitsTimesApp.getTracker().configure(jsonObject);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public int getItemCount() {
        return mFinalList.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Worked example for [H, v1, v2, v3, v4] with no author images: positions 1, 2 and 3 give
        // BIG_VIEW, SUBHEAD_VIEW_LEFT and SUBHEAD_VIEW_RIGHT, position 4 gives NORMAL_VIEW.
        Object object = mFinalList.get(position);

        if (object instanceof RealmArticleHeader) {
            return HEADER_VIEW;
        } else if (object instanceof RealmArticleView) {
            // The author image check runs before the position checks, so a blog row at position 1
            // stays BLOG rather than BIG_VIEW.
            if (!TextUtils.isEmpty(((RealmArticleView) object).getAuthorImageUrl())) {
                return BLOG;
            } else {
                // Positions count across the whole flattened list, so only rows right after the
                // first header get the big and subhead layouts; rows under later headers are
                // NORMAL_VIEW.
                if (position == 1) { // below header list
                    return BIG_VIEW;
                } else if (position == 2) {
                    return SUBHEAD_VIEW_LEFT;
                } else if (position == 3) {
                    return SUBHEAD_VIEW_RIGHT;
                } else {
                    return NORMAL_VIEW;
                }
            }

        }

        // Objects of any other type fall through to the base adapter's default view type.
        return super.getItemViewType(position);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {

        // The holder class, not the view type, selects the branch; onCreateViewHolder makes a
        // HeaderViewHolder only for HEADER_VIEW.
        if (viewHolder instanceof HeaderViewHolder) {

            final HeaderViewHolder headerViewHolder = (HeaderViewHolder) viewHolder;

            final RealmArticleHeader articleHeader = (RealmArticleHeader) mFinalList.get(position);
            // The grey separator lines are hidden only for the very first row of the list and
            // shown for every later header.
            if (position == 0) {
                headerViewHolder.tripleLinesGrey.setVisibility(View.GONE);
            } else {
                headerViewHolder.tripleLinesGrey.setVisibility(View.VISIBLE);
            }
            // An empty title leaves the text view untouched, so a recycled holder keeps whatever
            // text it had before.
            if (!TextUtils.isEmpty(articleHeader.getTitle())) {
                headerViewHolder.tv_title.setText(articleHeader.getTitle().toUpperCase());
            }

            TypefaceHelper.applyFont(mContext, "CuratorHeadSTRegular.otf", new TextView[]{headerViewHolder.addToHomeButton});

            // The label reflects the feed's current home state, so rebinding after a toggle shows
            // the right action.
            if (articleHeader.isCustomizable()) {
                if (!SessionManager.getInstance(mContext).isSectionCustomised(articleHeader.getFeed())) {
                    headerViewHolder.addToHomeButton.setText(mContext.getResources().getString(R.string.button_add_home));
                } else {
                    headerViewHolder.addToHomeButton.setText(mContext.getResources().getString(R.string.button_remove_home));
                }
            } else {
                headerViewHolder.addToHomeButton.setVisibility(View.GONE);
            }

            // The button is visible only when the header is customizable, the cached add-home flag
            // is true, and a network is present; in every other case it ends up GONE.
            Boolean aBoolean = STAppSession.getInstance(mContext).getCachedValue("key_bubble_add_home", Boolean.class);

            if (aBoolean != null && aBoolean && Util.isNetworkAvailable(mContext)) {
                if (articleHeader.isCustomizable()) {
                    headerViewHolder.addToHomeButton.setVisibility(View.VISIBLE);
                }
            } else {
                headerViewHolder.addToHomeButton.setVisibility(View.GONE);
            }

            // A new listener is set on each bind, replacing the one from the holder's previous
            // row.
            headerViewHolder.addToHomeButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Going offline hides the button on tap instead of changing anything.
                    if (!Util.isNetworkAvailable(mContext)) {
                        headerViewHolder.addToHomeButton.setVisibility(View.GONE);
                        return;
                    }
                    Log.d(TAG, "Add to Home button: " + mSection.getFeed());
                    // The static refresh flag is raised before the outcome is known, so it is set
                    // even when the limit toast is shown.
                    HomeFragment.isRefreshHomePage = true;

                    // The toggle reads and changes the tapped header's feed, articleHeader.getFeed().
                    if (SessionManager.getInstance(mContext).canCustomiseSection(articleHeader.getFeed())) {
                        if (!SessionManager.getInstance(mContext).isSectionCustomised(articleHeader.getFeed())) {
                            SessionManager.getInstance(mContext).addCustomisedSection(articleHeader.getFeed());
                            headerViewHolder.addToHomeButton.setText(mContext.getResources().getString(R.string.button_remove_home));
                            Toast.makeText(mContext, mSection.getTitle() + " has been added to Home", Toast.LENGTH_LONG).show();
                        } else {
                            SessionManager.getInstance(mContext).removeCustomisedSection(articleHeader.getFeed());
                            headerViewHolder.addToHomeButton.setText(mContext.getResources().getString(R.string.button_add_home));
                            Toast.makeText(mContext, mSection.getTitle() + " has been removed from Home", Toast.LENGTH_LONG).show();
                        }
                    } else {
                        // canCustomiseSection returning false is treated as the home section limit
                        // being reached.
                        Toast.makeText(mContext, "You can add a maximum of four sections to Home.", Toast.LENGTH_LONG).show();
                    }
                }
            });

        } else {

            // Blog and normal rows share ArticleViewHolder; the same author image test used in
            // getItemViewType picks the fill method, so the holder always matches the layout it
            // was inflated with.
            ArticleViewHolder articleViewHolder = (ArticleViewHolder) viewHolder;

            final RealmArticleView articleView = (RealmArticleView) mFinalList.get(position);
            final Article article = articleView.getArticle();

            if (!TextUtils.isEmpty(articleView.getAuthorImageUrl())) {
                articleViewHolder.setBlogData(article, articleView, position);
            } else {
                articleViewHolder.setData(article, articleView, position);
            }

            // Title alpha is set on both paths so a recycled holder does not keep the dimming of
            // the row it showed before.
            if (article != null && cachedArticleIds != null && cachedArticleIds.contains(article.getDocumentId())) {
                articleViewHolder._title.setAlpha(0.5f);
            } else {
                articleViewHolder._title.setAlpha(1f);
            }

            articleViewHolder.mRootView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    // The click opens the article in DetailArticleActivity with ids, the section
                    // title and a fixed level2 value; the section colours are added only when
                    // present, so the receiver may find them absent.
                    if (mSection != null) {
                        Intent intent = new Intent(mContext, DetailArticleActivity.class);
                        intent.putExtra("section_id", mSection.getSectionId());
                        intent.putExtra("article_id", article.getDocumentId());
                        intent.putExtra("section_title", mSection.getTitle());
                        intent.putExtra("level2", AtiHandler.Level2.ONLINE_EDITION.toString());

                        if (mSection.getMetaData() != null && mSection.getMetaData().getColor() != null) {
                            intent.putExtra("section_color", mSection.getMetaData().getColor());
                        }
                        if (mSection.getMetaData() != null && mSection.getMetaData().getColorSecondary() != null) {
                            intent.putExtra("section_secondary_color", mSection.getMetaData().getColorSecondary());
                        }

                        mContext.startActivity(intent);
                    }
                }
            });

        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        RecyclerView.ViewHolder viewHolder;

        // HEADER_VIEW gets the header layout; every other type gets an ArticleViewHolder over the
        // layout chosen for it.
        if (viewType == HEADER_VIEW) {
            View view = LayoutInflater.from(mContext).inflate(R.layout.article_header_view, viewGroup, false);
            viewHolder = new HeaderViewHolder(view);
        } else {
            View itemView = null;
            if (viewType == BIG_VIEW) {
                itemView = LayoutInflater.from(mContext).inflate(R.layout.layout_home_big, viewGroup, false);
            } else if (viewType == SUBHEAD_VIEW_LEFT) {
                itemView = LayoutInflater.from(mContext).inflate(R.layout.layout_article_subhead_left, viewGroup, false);
            } else if (viewType == SUBHEAD_VIEW_RIGHT) {
                itemView = LayoutInflater.from(mContext).inflate(R.layout.layout_article_subhead_right, viewGroup, false);
            } else if (viewType == NORMAL_VIEW) {
                itemView = LayoutInflater.from(mContext).inflate(R.layout.layout_article_normal, viewGroup, false);
            } else if (viewType == BLOG) {
                itemView = LayoutInflater.from(mContext).inflate(R.layout.layout_article_blog, viewGroup, false);
            }
            viewHolder = new ArticleViewHolder(itemView);
        }
        return viewHolder;
    }

    /**
     * Replaces the content by rebuilding mFinalList from the headers, which also refreshes the
     * static home position list.
     */
    public void setHeaderList(List<RealmArticleHeader> headerList) {
        mHeaderList = headerList;
        createFinalList();
        notifyDataSetChanged();
    }

    /**
     * A null or empty argument keeps the current rows but still triggers a full rebind.
     */
    public void updateFinalList(List<Object> objects) {
        if (objects != null && !objects.isEmpty()) {
            mFinalList.clear();
            mFinalList.addAll(objects);
        }
        notifyDataSetChanged();
    }

    /**
     * Unlike setHeaderList, the rows come from data as given; headerList is stored but not
     * flattened here, so the two must already agree.
     */
    public void updateList(List<RealmArticleHeader> headerList, List<Object> data) {

        mFinalList.clear();
        mHeaderList = headerList;
        mFinalList.addAll(data);

        notifyDataSetChanged();
    }

    /**
     * An inner class, so it can read mAdmobView and mContext of the adapter while binding.
     */
    public class ArticleViewHolder extends RecyclerView.ViewHolder {
        /**
         * This field initialiser runs after super(itemView) has set itemView, so the lookup sees
         * the inflated view.
         */
        public View mRootView = itemView.findViewById(R.id.root_view);
        public SimpleDraweeView _image;
        public View _imgPremium;
        public STTextView _title;
        public STTextView _authorName;
        public View _itemLayout;
        public ImageView _playButton;
        public View mImageLayout;
        public RelativeLayout _layoutAd;
        String displayType;
        private Drawable mDefaultPlayIcon;

        public ArticleViewHolder(View itemView) {
            super(itemView);
            // Some of these ids may be absent from a given row layout and then resolve to null;
            // only _playButton and _authorName are checked before use.
            _image = (SimpleDraweeView) itemView.findViewById(R.id.article_image);
            _imgPremium = itemView.findViewById(R.id.imgPremium);
            _title = (STTextView) itemView.findViewById(R.id.article_title);
            _authorName = (STTextView) itemView.findViewById(R.id.tv_author_name);
            _itemLayout = itemView.findViewById(R.id.layout_item);
            _playButton = (ImageView) itemView.findViewById(R.id.iv_play_button);
            mImageLayout = itemView.findViewById(R.id.imageLayout);
            _layoutAd = (RelativeLayout) itemView.findViewById(R.id.layout_ad);
            // The layout's own play icon is saved so setData can restore it after showing the
            // no-connection icon.
            mDefaultPlayIcon = _playButton != null ? _playButton.getDrawable() : null;
        }

        public void setBlogData(Article article, RealmArticleView realmArticleView, int position) {
            try {
                // A row without an article is made INVISIBLE rather than GONE, so it still takes
                // its space in the list.
                if (article == null) {
                    itemView.setVisibility(View.INVISIBLE);
                } else {
                    itemView.setVisibility(View.VISIBLE);
                    // Concatenating with an empty string turns a null headline into the text null
                    // instead of throwing.
                    _title.setText("" + article.getHeadline());
                    _image.setImageURI(Uri.parse(realmArticleView.getAuthorImageUrl()));

                    // A paid value of "2" shows the premium badge; any other value hides it.
                    if (article.getPaid().equals("2")) {
                        _imgPremium.setVisibility(View.VISIBLE);
                    } else {
                        _imgPremium.setVisibility(View.GONE);
                    }
                    // An ad unit index of 0, 1 or 2 selects the first, second or third in-headline
                    // ad; -1 or any other value shows no ad.
                    if (mAdmobView != null && realmArticleView.getAdUnitIndex() != -1) {
                        PublisherAdView pendingAdView = null;
                        switch (realmArticleView.getAdUnitIndex()) {
                            case 0:
                                pendingAdView = mAdmobView.getInHeadline1();
                                break;
                            case 1:
                                pendingAdView = mAdmobView.getInHeadline2();
                                break;
                            case 2:
                                pendingAdView = mAdmobView.getInHeadline3();
                                break;
                            default:
                                break;
                        }

                        if (pendingAdView != null) {
                            // The holder's old ad is removed first, and the ad view is detached
                            // from any earlier parent, because Android lets a view have only one
                            // parent and addView would throw otherwise.
                            _layoutAd.removeAllViews();
                            if (pendingAdView.getParent() != null) {
                                ((ViewGroup) pendingAdView.getParent()).removeViewInLayout(pendingAdView);
                            }
                            _layoutAd.addView(pendingAdView);
                            _layoutAd.setVisibility(View.VISIBLE);
                        } else {
                            _layoutAd.setVisibility(View.GONE);
                        }
                    } else {
                        _layoutAd.setVisibility(View.GONE);
                    }

                    if (_authorName != null) {
                        _authorName.setText(realmArticleView.getAuthorName());
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        public void setData(Article article, RealmArticleView realmArticleView, int position) {
            try {
                if (article == null) {
                    itemView.setVisibility(View.INVISIBLE);
                } else {
                    itemView.setVisibility(View.VISIBLE);
                    _title.setText("" + article.getHeadline());
                    if (article.getDisplayType() != null) {
                        // The display type is kept in the holder so the colour step at the end can
                        // test it.
                        displayType = article.getDisplayType();
                    } else {
                        displayType = null;
                    }

                    if (mAdmobView != null && realmArticleView.getAdUnitIndex() != -1) {
                        PublisherAdView pendingAdView = null;
                        switch (realmArticleView.getAdUnitIndex()) {
                            case 0:
                                pendingAdView = mAdmobView.getInHeadline1();
                                break;
                            case 1:
                                pendingAdView = mAdmobView.getInHeadline2();
                                break;
                            case 2:
                                pendingAdView = mAdmobView.getInHeadline3();
                                break;
                            default:
                                break;
                        }

                        if (pendingAdView != null) {
                            _layoutAd.removeAllViews();
                            if (pendingAdView.getParent() != null) {
                                ((ViewGroup) pendingAdView.getParent()).removeViewInLayout(pendingAdView);
                            }
                            _layoutAd.addView(pendingAdView);
                            _layoutAd.setVisibility(View.VISIBLE);
                        } else {
                            _layoutAd.setVisibility(View.GONE);
                        }
                    } else {
                        _layoutAd.setVisibility(View.GONE);
                    }

                    // Clears the image first so a recycled holder does not show the previous row's
                    // picture when this article has none.
                    _image.setImageURI((android.net.Uri) null);

                    List<PhotoGallery> galleries = article.getPhotoGalleries();
                    List<VideoGallery> videoGalleries = article.getVideoGalleries();
                    if (article.getPaid().equals("2")) {
                        _imgPremium.setVisibility(View.VISIBLE);
                    } else {
                        _imgPremium.setVisibility(View.GONE);
                    }

                    // Rows with videos show the play button, using the no-connection icon while
                    // offline.
                    if (videoGalleries != null && !videoGalleries.isEmpty()) {
                        if (!Util.isNetworkAvailable(mContext)) {
                            _playButton.setImageResource(R.drawable.video_no_connection);
                        } else {
                            _playButton.setImageDrawable(mDefaultPlayIcon);
                        }
                        _playButton.setVisibility(View.VISIBLE);
                    } else {
                        _playButton.setVisibility(View.GONE);
                    }

                    if (galleries != null && !galleries.isEmpty()) {
                        if (position < 4) {
                            // A photo is used only when its medium URL is non-null; position 1,
                            // the big layout, then loads the full URL and every other position the
                            // medium one.
                            if (galleries.get(0).getMedium() != null) {
                                String imageUrl = null;
                                if (position == 1) {
                                    imageUrl = galleries.get(0).getUrl();
                                } else {
                                    imageUrl = galleries.get(0).getMedium();
                                }
                                try {
                                    _image.setImageURI(Uri.parse(imageUrl));
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                mImageLayout.setVisibility(View.VISIBLE);
                            }
                        } else {
                            if (galleries.get(0).getMedium() != null) {
                                String imageUrl = null;
                                if (position == 1) {
                                    imageUrl = galleries.get(0).getUrl();
                                } else {
                                    imageUrl = galleries.get(0).getMedium();
                                }
                                try {
                                    _image.setImageURI(Uri.parse(imageUrl));
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                mImageLayout.setVisibility(View.VISIBLE);
                            }
                        }
                    } else { // set video poster if there is no photo list
                        // Without photos the image area is hidden first and shown again only when
                        // a video poster field is non-null, even if it is empty.
                        mImageLayout.setVisibility(View.GONE);
                        if (videoGalleries != null && !videoGalleries.isEmpty()) {
                            if (videoGalleries.get(0).getPoster() != null) {
                                String imageUrl = videoGalleries.get(0).getPoster();
                                if (!TextUtils.isEmpty(imageUrl)) {
                                    try {
                                        _image.setImageURI(Uri.parse(imageUrl));
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                    mImageLayout.setVisibility(View.VISIBLE);
                                } else {
                                    // make layout visible even if there is no image
                                    mImageLayout.setVisibility(View.VISIBLE);
                                }
                            }
                        } else {
                            // With neither photos nor videos the row's canShowDefaultImage decides
                            // whether the empty image area is shown.
                            if (realmArticleView.canShowDefaultImage()) {
                                mImageLayout.setVisibility(View.VISIBLE);
                            } else {
                                mImageLayout.setVisibility(View.GONE);
                            }
                        }
                    }

                    // A row colour code becomes the background under a white title. Feature and
                    // gallery items get the light blue background instead.
                    if (!TextUtils.isEmpty(realmArticleView.getColorCode())) {
                        // Color.parseColor accepts forms such as "#1A2B3C" or "#801A2B3C"; an
                        // unparsable code throws and the outer catch only prints it, leaving the
                        // title and background unchanged.
                        _itemLayout.setBackgroundColor(Color.parseColor(realmArticleView.getColorCode()));
                        _title.setTextColor(mContext.getResources().getColor(android.R.color.white));
                    } else if (!TextUtils.isEmpty(displayType) && (displayType.equals("feature") || displayType.equals("gallery"))) {
                        _itemLayout.setBackgroundColor(ContextCompat.getColor(mContext, R.color.st_light_blue));
                        _title.setTextColor(ContextCompat.getColor(mContext, R.color.white));
                    } else {
                        _itemLayout.setBackgroundColor(ContextCompat.getColor(mContext, R.color.white));
                        _title.setTextColor(SPHUtils.getColor(mContext, R.color.article_list_text_color));
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Static, because header rows need no adapter state; their binding and click handling live in
     * onBindViewHolder.
     */
    public static class HeaderViewHolder extends RecyclerView.ViewHolder {
        /**
         * Initialised after super(itemView), so itemView is already set when this lookup runs.
         */
        public View mRootView = itemView.findViewById(R.id.root_view);
        public STTextView tv_title;
        public Button addToHomeButton;
        public View tripleLinesGrey;

        public HeaderViewHolder(View itemView) {
            super(itemView);
            tv_title = (STTextView) itemView.findViewById(R.id.tv_title);
            addToHomeButton = (Button) itemView.findViewById(R.id.buttonAddHome);
            tripleLinesGrey = itemView.findViewById(R.id.triple_lines_grey);
        }
    }
}
