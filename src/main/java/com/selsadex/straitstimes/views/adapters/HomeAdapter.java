/*
 * Feeds a RecyclerView home screen from a flat list, mFinalList, in which each RealmArticleHeader
 * from STArticlesManager is followed by its RealmArticleView entries. getItemViewType picks a
 * layout code for each entry, onCreateViewHolder inflates the matching layout, and
 * onBindViewHolder fills either a HeaderViewHolder (section title, optional banner,
 * remove-from-home button) or an ArticleViewHolder (headline, image or rotating gallery, premium
 * badge, ad slot, "more" link). Banners are paired with headers by position, and the first header
 * never gets one. The constructor builds the list and loads the gif HTML template before any
 * binding, because getItemCount reads mFinalList and gif banners read that template. The
 * rotating-gallery Handler and Runnable live on the adapter, so all gallery rows share them.
 */
package com.selsadex.straitstimes.views.adapters;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Handler;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.Correlator;
import com.google.android.gms.ads.doubleclick.PublisherAdRequest;
import com.google.android.gms.ads.doubleclick.PublisherAdView;
import com.google.firebase.perf.network.FirebasePerfUrlConnection;
import com.selsadex.cachingmodule.model.Article;
import com.selsadex.cachingmodule.model.PhotoGallery;
import com.selsadex.cachingmodule.model.RealmArticleHeader;
import com.selsadex.cachingmodule.model.RealmArticleView;
import com.selsadex.cachingmodule.model.Section;
import com.selsadex.cachingmodule.model.VideoGallery;
import com.selsadex.cachingmodule.session.STAppSession;
import com.selsadex.cachingmodule.util.STUtil;
import com.selsadex.stcoresdk.parsingmodel.Banner;
import com.selsadex.stcoresdk.singleton.STArticlesManager;
import com.selsadex.straitstimes.R;
import com.selsadex.straitstimes.ads.AdmobView;
import com.selsadex.straitstimes.ads.AdsHelper;
import com.selsadex.straitstimes.common.StraitsTimesApp;
import com.selsadex.straitstimes.util.AdUtils;
import com.selsadex.straitstimes.util.AtiHandler;
import com.selsadex.straitstimes.util.SessionManager;
import com.selsadex.straitstimes.views.activities.DetailArticleActivity;
import com.selsadex.straitstimes.views.activities.MoreArticlesActivity;
import com.selsadex.straitstimes.views.activities.WebViewActivity;
import com.selsadex.straitstimes.views.custom.STTextView;
import com.selsadex.straitstimes.views.custom.util.TypefaceHelper;
import com.selsadex.straitstimes.views.custom.util.Util;
import com.selsadex.straitstimes.views.fragments.HomeFragment;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.StringWriter;
import java.io.Writer;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class HomeAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Log tag used by ImageDownloader when a download or decode fails.
     */
    private static final String TAG = HomeAdapter.class.getSimpleName();

    /**
     * View type codes returned by getItemViewType and compared by equality in onCreateViewHolder,
     * so each must differ from the others.
     */
    private static final int TYPE_BLOG = 994;
    private static final int TYPE_AD = 990;

    private static final int TYPE_HEADER = 999;
    private static final int TYPE_LARGE = 998;
    private static final int TYPE_LARGE_GALLERY = 993;
    private static final int TYPE_SMALL_BOX_LEFT = 997;
    private static final int TYPE_SMALL_BOX_RIGHT = 996;
    private static final int TYPE_NORMAL = 995;
    /**
     * Static, so it is shared by every adapter instance; 0 means "not loaded yet", so only the
     * first constructor call that finds it 0 reads the colour resource.
     */
    static int mDefaultColorCode = 0;
    /**
     * Section colour string from the section metadata; it stays null when the metadata or its
     * colour is missing.
     */
    String mSectionColorCode;
    /**
     * Current gallery rotation task. One field serves every rotating holder, so starting a gallery
     * in one row cancels the rotation of the previous one.
     */
    Runnable runnable = null;
    /**
     * Asset manager and stream used only while loadAssets reads the gif loader template.
     */
    AssetManager mgr = null;
    InputStream in = null;
    /**
     * The constructor casts the context, so constructing with a non-Activity context throws
     * ClassCastException; showGallery starts rotation only when this is non-null.
     */
    Activity _activity;
    /**
     * Created lazily the first time a rotating gallery row is bound, then shared by all rotations.
     */
    Handler mHandler;
    private Context mContext;
    private List<Object> mFinalList;
    private Section mSection;
    /**
     * Holds the in-headline ad views once loadAds has created it; article rows show ads only when
     * this is non-null.
     */
    private AdmobView mAdmobView;
    /**
     * Reset to 0 in the constructor and in setHeaderList.
     */
    private int mInheadLineAdCount = 0;


    /**
     * HTML template read from gifloader.html; it stays null if reading fails, and gif banners then
     * load nothing because binding checks it with TextUtils.isEmpty.
     */
    String result = null;
    /**
     * Document ids of articles already read, taken from the session cache under
     * "read_article_ids"; setData dims the titles of these articles.
     */
    List<String> cachedArticleIds = new ArrayList<>();
    /**
     * Banners from STArticlesManager; banner k is attached to the header at list position k + 1.
     */
    private List<Banner> bannerList = new ArrayList<>();

    /**
     * The steps run in a fixed order: the default colour and bannerList are set before
     * createFinalList, because createFinalList indexes into bannerList while it builds the list.
     */
    public
    HomeAdapter(Context mContext, Section section) {
        this.mContext = mContext;
        this.mSection = section;
        _activity = (Activity)mContext;

        // Read once per adapter, so articles marked read after construction are not dimmed until a
        // new adapter is created.
        cachedArticleIds = STAppSession.getInstance(mContext).getCachedList("read_article_ids", String.class);
        // Only the first adapter pays for the colour lookup; later instances reuse the static
        // value.
        if (mDefaultColorCode == 0) {
            mDefaultColorCode = getColor(mContext, R.color.article_title_bg);
        }

        // Both null checks are needed, because sections without metadata or without a colour leave
        // mSectionColorCode null.
        if (mSection.getMetaData() != null && mSection.getMetaData().getColor() != null) {
            mSectionColorCode = mSection.getMetaData().getColor();
        }
        mInheadLineAdCount = 0;

        // Must come before createFinalList, which reads bannerList to attach a banner to each
        // header.
        bannerList = STArticlesManager.getInstance(mContext).getBanners();
        createFinalList();
        loadAssets();

    }

    /**
     * Rebuilds mFinalList from scratch out of the manager's current headers. It also publishes the
     * two-cell positions to HomeFragment, so the fragment and this list always come from the same
     * header list.
     */
    private void createFinalList() {
        try {
            HomeFragment.mPositionList = STUtil.getHomeTwoCellPosition(STArticlesManager.getInstance(mContext).getHomeHeaders());
            mFinalList = new ArrayList<Object>();
            List<RealmArticleHeader> headerList = STArticlesManager.getInstance(mContext).getHomeHeaders();
            for (RealmArticleHeader realmArticleHeader : headerList) {
                // A header at index 0 gets no banner, and a header at index k gets bannerList[k -
                // 1] while k - 1 is in range. Example with 3 banners and 5 headers: index 0 →
                // none, 1 → b0, 2 → b1, 3 → b2, 4 → none because 4 - 1 = 3 is not below 3.
                if (headerList.indexOf(realmArticleHeader) == 0 || headerList.indexOf(realmArticleHeader) - 1 >= bannerList.size()) {
                    realmArticleHeader.setBanner(null);
                } else {
                    realmArticleHeader.setBanner(bannerList.get(headerList.indexOf(realmArticleHeader) - 1));
                }
                // Each header is followed directly by all of its article views, so a view's list
                // position equals its header's position plus its offset within that header.
                mFinalList.add(realmArticleHeader);
                for (RealmArticleView articleView : realmArticleHeader.getArticleViewList()) {
                    mFinalList.add(articleView);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Counts the header entries in mFinalList by type, and returns 0 when the list is null or
     * empty.
     */
    private int getHeaderCount() {
        int headerCount = 0;
        if (mFinalList != null && mFinalList.size() > 0) {
            for (Object object : mFinalList) {
                if (object instanceof RealmArticleHeader) {
                    headerCount++;
                }
            }
        }
        return headerCount;
    }

    /**
     * Requests in-headline ads only when the device is online and the section has a title. Every
     * request shares one Correlator. Each loaded ad is stored in the AdmobView slot that matches
     * its ad unit prefix, and article rows fetch ads from those slots by adUnitIndex while
     * binding.
     */
    private void loadAds() {
        try {
            final Correlator correlator = new Correlator();
            if (Util.isNetworkAvailable(mContext) && !TextUtils.isEmpty(mSection.getTitle())) {

                // The helper's count is used as given; 0 falls back to 3 requests.
                int adCount = AdsHelper.getInHeadlineCount(mContext);
                if (adCount == 0) adCount = 3;

                mAdmobView = new AdmobView();
                for (int i = 0; i < adCount; i++) {
                    String adInHeadlineHome = "";
                    // Only i = 0, 1 and 2 get a prefix. For i ≥ 3 the prefix stays empty, so the
                    // ad unit id is only the section suffix, onAdLoaded matches none of the three
                    // slots, and that ad is never stored.
                    switch (i) {
                        case 0:
                            adInHeadlineHome = "/5908/STapp_android/inheadline1/";
                            break;
                        case 1:
                            adInHeadlineHome = "/5908/STapp_android/inheadline2/";
                            break;
                        case 2:
                            adInHeadlineHome = "/5908/STapp_android/inheadline3/";
                            break;

                        default:
                            break;
                    }

                    // Each ad view accepts either a 320x50 or a 300x250 creative.
                    final PublisherAdView publisherAdView = AdsHelper.generateCorrelatorAdView(mContext, correlator, new AdSize(320, 50), new AdSize(300, 250));
                    // Ad unit id is the slot prefix followed by the section title as converted by
                    // AdUtils, so ads are targeted per section.
                    publisherAdView.setAdUnitId(adInHeadlineHome + AdUtils.getSectionTitleForAd(mSection.getTitle()));

                    publisherAdView.setCorrelator(correlator);


                    PublisherAdRequest.Builder builder = new PublisherAdRequest.Builder();

                    publisherAdView.setAdListener(new AdListener() {
                        @Override
                        public void onAdFailedToLoad(int i) {
                            super.onAdFailedToLoad(i);
                        }

                        @Override
                        public void onAdLoaded() {
                            super.onAdLoaded();

                            // The slot is chosen by searching the ad unit id for each prefix;
                            // adUnitIndex 0, 1 and 2 in the holders read inHeadline1, 2 and 3.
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
                // Notifies once after the requests are sent rather than when each ad arrives, so
                // an ad that loads later appears the next time its row is bound.
                notifyDataSetChanged();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Reads the gifloader.html asset as UTF-8 text into result, which gif banners later fill with
     * an image URL. On an exception result stays null and the stream is left open.
     */
    private void loadAssets() {
        try {
            mgr = mContext.getAssets();
            in = mgr.open("gifloader.html",
                    AssetManager.ACCESS_BUFFER);
            result = streamToString(in);
            in.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Copies the stream into a String in 1024-char chunks decoded as UTF-8, and returns "" for a
     * null stream. It does not close the stream; loadAssets closes it after the call.
     */
    public static String streamToString(InputStream in) throws IOException {
        if (in != null) {
            Writer writer = new StringWriter();

            char[] buffer = new char[1024];
            Reader reader = new BufferedReader(new InputStreamReader(in, "UTF-8"));
            int n;
            while ((n = reader.read(buffer)) != -1) {
                writer.write(buffer, 0, n);
            }
            return writer.toString();
        } else {
            return "";
        }
    }

    /**
     * Sends an analytics action for removing a section from home, with the section title as the
     * page name, by configuring the app tracker with a JSON object of tag keys and values; any
     * error is only printed.
     */
    private void trackNavigation(String mTitle) {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put(AtiHandler.TreeDataKey.LEVEL2.toString(), AtiHandler.Level2.ONLINE_EDITION.toString())
                    .put(AtiHandler.TreeDataKey.CHAPTER1.toString(), AtiHandler.Chapters_Click.REMOVE_FROM_HOME.toString())
                    .put(AtiHandler.OtherDataKey.CLICK.toString(), AtiHandler.ClickType.ACTION.toString())
                    .put(AtiHandler.CustomVariables.PAGE_NAME.toString(), mTitle);
            StraitsTimesApp.getTracker().configure(jsonObject);
        } catch(Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Appends headers and their article views to the end of the existing list without rebuilding
     * it. Nothing is notified here, so the caller has to refresh the RecyclerView itself.
     */
    private void updateFinalList(List<RealmArticleHeader> headerList) {
        try {
            for (RealmArticleHeader realmArticleHeader : headerList) {

                // headerCount is the number of headers already in the list before this one is
                // appended, and it is recounted on each pass because every pass adds one header.
                int headerCount = getHeaderCount();
                // The banner bannerList[headerCount - 1] is set only when headerCount - 1 is
                // between 1 and bannerList.size() - 1. Example with 3 banners and 2 headers
                // present: index 1 is used. When the condition fails, setBanner is not called and
                // the header keeps any banner it already carries.
                if (headerCount - 1 < bannerList.size() && headerCount - 1 > 0) {
                    if (headerCount - 1 < bannerList.size()) {
                        realmArticleHeader.setBanner(bannerList.get(headerCount - 1));
                    }
                }
                mFinalList.add(realmArticleHeader);
                for (RealmArticleView articleView : realmArticleHeader.getArticleViewList()) {
                    mFinalList.add(articleView);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Uses ContextCompat on API 23 and above and the older Resources.getColor below it; both
     * return a packed ARGB int.
     */
    int getColor(Context context, int id) {
        final int version = Build.VERSION.SDK_INT;
        if (version >= Build.VERSION_CODES.M) {
            return ContextCompat.getColor(context, id);
        } else {
            return context.getResources().getColor(id);
        }
    }

    /**
     * One row per entry in mFinalList, headers and article views alike.
     */
    @Override
    public int getItemCount() {
        return mFinalList.size();
    }

    /**
     * The checks run in order and the first match wins: an author image means blog; a header name
     * containing "LATEST" (case-sensitive) or equal to "Viewpoints" (any case) means normal; then
     * index 0 means large, or gallery under "Top Stories", index 1 means left box, index 2 means
     * right box, and anything else is normal. Example: index 0 under "LATEST NEWS" is normal.
     */
    @Override
    public int getItemViewType(int position) {
        Object object = mFinalList.get(position);

        if (object instanceof RealmArticleHeader) {
            return TYPE_HEADER;
        } else if (object instanceof RealmArticleView) {
            RealmArticleView articleView = (RealmArticleView) object;
            if(!TextUtils.isEmpty(articleView.getAuthorImageUrl())){
                return TYPE_BLOG;
            } else if(articleView.getHeaderName() !=  null && (articleView.getHeaderName().contains("LATEST") || articleView.getHeaderName().equalsIgnoreCase("Viewpoints"))){
                return TYPE_NORMAL;
            } else if (articleView.getArticleViewIndex() == 0) {
                if (articleView.getHeaderName() != null && articleView.getHeaderName().equalsIgnoreCase("Top Stories")) {
                    return TYPE_LARGE_GALLERY;
                }
                return TYPE_LARGE;
            } else if (articleView.getArticleViewIndex() == 1) {
                return TYPE_SMALL_BOX_LEFT;
            } else if (articleView.getArticleViewIndex() == 2) {
                return TYPE_SMALL_BOX_RIGHT;
            }
            return TYPE_NORMAL;
        }
        // Objects that are neither headers nor article views get the superclass default type.
        return super.getItemViewType(position);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        // The holder class decides the branch. onCreateViewHolder makes a HeaderViewHolder only
        // for TYPE_HEADER, and an ArticleViewHolder for every other type.
        if (holder instanceof HeaderViewHolder) {
            final HeaderViewHolder headerViewHolder = (HeaderViewHolder) holder;
            final RealmArticleHeader header = (RealmArticleHeader) mFinalList.get(position);


            if (!TextUtils.isEmpty(header.getTitle())) {
                headerViewHolder.tv_title.setText(header.getTitle().toUpperCase());
            }

            // The font is applied on every bind, so recycled holders always end up with the same
            // typeface.
            TypefaceHelper.applyFont(mContext, "CuratorHeadSTRegular.otf", new TextView[]{headerViewHolder.removeFromHomeButton});

            // The top row never shows a banner, which matches createFinalList giving the first
            // header no banner.
            if (position == 0) {
                headerViewHolder.bannerLayout.setVisibility(View.GONE);
            } else {

                if (header.getBanner() != null) {
                    if (!TextUtils.isEmpty(header.getBanner().getTitle())) {
                        headerViewHolder.bannerTitle.setText(Util.fromHtml(header.getBanner().getTitle()));
                    }
                    if (!TextUtils.isEmpty(header.getBanner().getSubTitle())) {
                        headerViewHolder.bannerSubTitle.setText(Util.fromHtml(header.getBanner().getSubTitle()));
                        headerViewHolder.bannerSubTitle.setVisibility(View.VISIBLE);
                    } else {
                        headerViewHolder.bannerSubTitle.setVisibility(View.GONE);
                    }


                    // An empty background URL hides the static image view. The gif view is not
                    // touched in that case, so its visibility stays whatever the layout or a
                    // previous bind left.
                    if (TextUtils.isEmpty(header.getBanner().getBgImageUrl())) {
                        headerViewHolder.bannerImgBackground.setVisibility(View.GONE);
                    }
                    if (!TextUtils.isEmpty(header.getBanner().getBgImageUrl())) {
                        // Any URL containing ".gif" anywhere is shown through the WebView and the
                        // HTML template, because the static image view is not used for those URLs.
                        if (header.getBanner().getBgImageUrl().contains(".gif")) {
                            headerViewHolder.bannerImgBackground.setVisibility(View.GONE);
                            headerViewHolder.bannerGifBackground.setVisibility(View.VISIBLE);
                            if (!TextUtils.isEmpty(result)) {
                                // Fill the loader template per banner, keeping the placeholder for the next one
                                String gifHtml = result.replace("URL_PLACEHOLDER", header.getBanner().getBgImageUrl());
                                headerViewHolder.bannerGifBackground.loadDataWithBaseURL(null, gifHtml, "text/html", "UTF-8", null);
                            }
                        } else {
                            headerViewHolder.bannerImgBackground.setVisibility(View.VISIBLE);
                            headerViewHolder.bannerGifBackground.setVisibility(View.GONE);
                            headerViewHolder.bannerImgBackground.setImageURI(Uri.parse(header.getBanner().getBgImageUrl()));
                        }
                    }

                    // Color.parseColor throws IllegalArgumentException on a malformed string;
                    // catching it lets the rest of the banner bind. The button font is applied
                    // only when a background colour is present.
                    if (!TextUtils.isEmpty(header.getBanner().getBgColor())) {
                        try {
                            TypefaceHelper.applyFont(mContext, "CuratorHeadSTRegular.otf", new TextView[]{headerViewHolder.bannerButton});
                            headerViewHolder.bannerOpacityLayout.setBackgroundColor(Color.parseColor(header.getBanner().getBgColor()));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    // The logo stays hidden until ImageDownloader finishes; the downloader marks
                    // the view with its tag, and only the most recent task for that view shows its
                    // bitmap.
                    if (!TextUtils.isEmpty(header.getBanner().getImageUrl())) {
                        headerViewHolder.bannerLogo.setVisibility(View.GONE);
                        new ImageDownloader(headerViewHolder.bannerLogo).execute(header.getBanner().getImageUrl());
                    } else {
                        // Clearing the tag makes any download still pending for this recycled view
                        // discard its result, so an old logo cannot appear on a banner without
                        // one.
                        headerViewHolder.bannerLogo.setTag(null);
                        headerViewHolder.bannerLogo.setVisibility(View.GONE);
                    }
                    headerViewHolder.bannerLayout.setVisibility(View.VISIBLE);
                } else {
                    headerViewHolder.bannerLayout.setVisibility(View.GONE);
                }
            }

            // The remove button appears only for customizable headers while online; the label is
            // set on every bind because holders are reused across headers.
            if (header.isCustomizable() && Util.isNetworkAvailable(mContext)) {
                headerViewHolder.removeFromHomeButton.setVisibility(View.VISIBLE);
                headerViewHolder.removeFromHomeButton.setText(mContext.getResources().getString(R.string.button_remove_home));
            } else {
                headerViewHolder.removeFromHomeButton.setVisibility(View.GONE);
            }

            // Opens the banner's button URL in WebViewActivity with the app title. A header
            // without a banner makes getBanner() return null, and the resulting exception is
            // caught.
            headerViewHolder.bannerButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        final Intent intent = new Intent(mContext, WebViewActivity.class);
                        intent.putExtra("WEB_URL", header.getBanner().getButtonUrl());
                        intent.putExtra("WEB_TITLE", mContext.getResources().getString(R.string.app_title));
                        mContext.startActivity(intent);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });

            // Network is checked again at click time; when offline the button is only hidden.
            headerViewHolder.removeFromHomeButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!Util.isNetworkAvailable(mContext)) {
                        headerViewHolder.removeFromHomeButton.setVisibility(View.GONE);
                    } else {
                        // The header is removed from the manager's shared list before
                        // createFinalList runs, because createFinalList rebuilds from that list
                        // and would otherwise bring the header back.
                        STArticlesManager.getInstance(mContext).getHomeHeaders().remove(header);
                        trackNavigation(header.getTitle());
                        // The feed leaves the saved customised sections, HomeFragment's copy is
                        // refreshed, and its refresh flag is set, so the home page reloads without
                        // this section.
                        SessionManager.getInstance(mContext).removeCustomisedSection(header.getFeed());
                        HomeFragment.mCustomisedSections = SessionManager.getInstance(mContext).getCustomisedSections();
                        HomeFragment.isRefreshHomePage = true;

                        createFinalList();
                        notifyDataSetChanged();

                    }
                }
            });

        } else {
            // Every non-header row holds a RealmArticleView, so this cast matches the list built
            // by createFinalList.
            ArticleViewHolder viewHolder = (ArticleViewHolder) holder;
            RealmArticleView mArticleView = (RealmArticleView) mFinalList.get(position);

            final Article article = mArticleView.getArticle();

            // Blog binding needs both a blog display type and an author image. A TYPE_BLOG row
            // whose display type is not blog is bound by setData into the blog layout.
            if (Util.isBlogType(mArticleView.getDisplayType()) && !TextUtils.isEmpty(mArticleView.getAuthorImageUrl())) {
                viewHolder.setBlogData(position, article, mArticleView);
            } else {
                viewHolder.setData(position, article, mArticleView);
            }

            // Opens the article detail with section id, title and colours plus the article id;
            // when mSection is null the click does nothing.
            viewHolder.mRootView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    if (mSection != null) {
                        final Intent intent = new Intent(mContext, DetailArticleActivity.class);

                        intent.putExtra("section_id", mSection.getSectionId());
                        intent.putExtra("article_id", article.getDocumentId());
                        intent.putExtra("section_title", mSection.getTitle());
                        intent.putExtra("level2", AtiHandler.Level2.HOME.toString());
                        // Colours are added only when present, so the detail screen has to handle
                        // missing extras.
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

    /**
     * Large, left-box and right-box rows count as box layouts, which changes how setData handles
     * images and separators. The gallery type reuses the large layout but returns early through
     * the rotating-gallery constructor.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View childView = null;
        RecyclerView.ViewHolder viewHolder;
        boolean isBoxLayout = false;

        if (viewType == TYPE_HEADER) {
            childView = LayoutInflater.from(mContext).inflate(R.layout.article_header_view, parent, false);
            viewHolder = new HeaderViewHolder(childView);
        } else {
            if (viewType == TYPE_LARGE) {
                childView = LayoutInflater.from(mContext).inflate(R.layout.layout_home_big, parent, false);
                isBoxLayout = true;
            } else if (viewType == TYPE_SMALL_BOX_LEFT) {
                childView = LayoutInflater.from(mContext).inflate(R.layout.layout_article_subhead_left, parent, false);
                isBoxLayout = true;
            } else if (viewType == TYPE_SMALL_BOX_RIGHT) {
                childView = LayoutInflater.from(mContext).inflate(R.layout.layout_article_subhead_right, parent, false);
                isBoxLayout = true;
            } else if (viewType == TYPE_NORMAL) {
                childView = LayoutInflater.from(mContext).inflate(R.layout.layout_article_normal, parent, false);
                isBoxLayout = false;
            } else if (viewType == TYPE_BLOG) {
                childView = LayoutInflater.from(mContext).inflate(R.layout.layout_article_blog, parent, false);
                isBoxLayout = false;
            } else if (viewType == TYPE_LARGE_GALLERY) {
                childView = LayoutInflater.from(mContext).inflate(R.layout.layout_home_big, parent, false);
                viewHolder = new ArticleViewHolder(childView, true, true);
                return viewHolder;
            }
            viewHolder = new ArticleViewHolder(childView, isBoxLayout);
        }
        return viewHolder;
    }

    /**
     * Rebuilds the list from the manager's headers but does not notify; the caller must call
     * notifyDataSetChanged.
     */
    public void setHeaderList() {
        mInheadLineAdCount = 0;
        createFinalList();
    }

    /**
     * Appends headers through updateFinalList; as there, the caller must notify the RecyclerView.
     */
    public void updateHeaderList(List<RealmArticleHeader> articleHeaders) {
        updateFinalList(articleHeaders);
    }

    /**
     * Looks up the header and banner views once per inflated layout, so binding only sets their
     * content. The remove button is the view with id buttonAddHome.
     */
    public static class HeaderViewHolder extends RecyclerView.ViewHolder {
        public TextView tv_title;
        public Button removeFromHomeButton;
        public View bannerLayout;
        public SimpleDraweeView bannerImgBackground;
        public WebView bannerGifBackground;
        public STTextView bannerTitle;
        public STTextView bannerSubTitle;
        public Button bannerButton;
        public ImageView bannerLogo;
        public View bannerOpacityLayout;

        public HeaderViewHolder(View itemView) {
            super(itemView);
            tv_title = (TextView) itemView.findViewById(R.id.tv_title);
            removeFromHomeButton = (Button) itemView.findViewById(R.id.buttonAddHome);
            bannerLayout = itemView.findViewById(R.id.bannerLayout);
            bannerImgBackground = (SimpleDraweeView) itemView.findViewById(R.id.img_background);
            bannerGifBackground = (WebView) itemView.findViewById(R.id.img_background_gif);
            bannerTitle = (STTextView) itemView.findViewById(R.id.tv_banner_title);
            bannerSubTitle = (STTextView) itemView.findViewById(R.id.tv_banner_subtitle);
            bannerButton = (Button) itemView.findViewById(R.id.btnBanner);
            bannerOpacityLayout = itemView.findViewById(R.id.banner_opacity_layout);
            bannerLogo = (ImageView) itemView.findViewById(R.id.iv_logo);

        }
    }


    /**
     * Inner, not static, because binding reads adapter state: mContext, mAdmobView, bannerList,
     * cachedArticleIds and the shared mHandler and runnable.
     */
    public class ArticleViewHolder extends RecyclerView.ViewHolder {
        public SimpleDraweeView _image;
        public View _itemLayout;
        public TextView _title;
        public View _trippleLines;
        public View _imgPremium;
        public STTextView _authorName;
        public ImageView _playButton;
        public View mRootView;
        public View _more;
        public STTextView moreLink;
        RelativeLayout _layoutAd;
        /**
         * Set only by setData from the article's display type. setBlogData reads whatever value
         * this holder's last setData call left, which may be null.
         */
        String displayType;
        /**
         * Play icon captured from the layout at creation, so binding can switch it back after
         * showing the offline icon.
         */
        private Drawable mDefaultPlayIcon;
        public SimpleDraweeView _imageNext;
        public View mImageLayout;
        boolean isBoxLayout = false;
        boolean isRotatingGallery = false;

        /**
         * Index of the next thumbnail to show. showGallery does not reset it, so it carries over
         * when the holder is rebound to another article.
         */
        private int _currentIndex = 0;

        /**
         * Each lookup may return null in layouts without that view; only _playButton is
         * null-checked here before use.
         */
        public
        ArticleViewHolder(View itemView, boolean isBoxLayout) {
            super(itemView);
            mRootView = itemView.findViewById(R.id.root_view);
            _image = (SimpleDraweeView) itemView.findViewById(R.id.article_image);
            _title = (TextView) itemView.findViewById(R.id.article_title);
            _trippleLines = itemView.findViewById(R.id.triple_lines_grey);
            _imgPremium = itemView.findViewById(R.id.imgPremium);
            _authorName = (STTextView) itemView.findViewById(R.id.tv_author_name);
            _playButton = (ImageView) itemView.findViewById(R.id.iv_play_button);
            _itemLayout = itemView.findViewById(R.id.layout_item);
            mImageLayout = itemView.findViewById(R.id.imageLayout);
            _layoutAd = (RelativeLayout) itemView.findViewById(R.id.layout_ad);
            _more = itemView.findViewById(R.id.more);
            moreLink = (STTextView) itemView.findViewById(R.id.tv_more_link);
            mDefaultPlayIcon = _playButton != null ? _playButton.getDrawable() : null;


            this.isBoxLayout = isBoxLayout;
        }

        /*
        * Large item that rotates through the article's gallery images.
        */
        public ArticleViewHolder(View itemView, boolean isBoxLayout, boolean isRotatingGallery){
            this(itemView,isBoxLayout);
            // Back image that holds the next thumbnail while the front image fades out; the large
            // layout must contain article_image_back or the next line throws.
            _imageNext = (SimpleDraweeView) itemView.findViewById(R.id.article_image_back);
            _imageNext.setVisibility(View.VISIBLE);
            this.isRotatingGallery = isRotatingGallery;
        }

        /**
         * Opens MoreArticlesActivity for the group's "more" feed, with the group header name as
         * title.
         */
        private void loadMoreListingPage(RealmArticleView mArticleView) {
            try {
                final Intent intent = new Intent(mContext, MoreArticlesActivity.class);
                intent.putExtra("FEED_NAME", mArticleView.getMoreFeed());
                intent.putExtra("WEB_TITLE", mArticleView.getHeaderName());
                mContext.startActivity(intent);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        /**
         * Binds a blog row: author image instead of an article image, author name, premium badge,
         * an ad slot and group styling. A null article hides the row but keeps its space.
         */
        public void setBlogData(int position, Article article, final RealmArticleView articleView) {
            try {
                if (article == null) {
                    itemView.setVisibility(View.INVISIBLE);
                } else {

                    // Only the last article of a group shows the separator lines and, when there
                    // is text, the "more" link; every other row hides both because holders are
                    // recycled.
                    if (articleView.isLastArticleInGroup()) {
                        this._trippleLines.setVisibility(View.VISIBLE);
                        if (!TextUtils.isEmpty(articleView.getMoreText())) {
                            _more.setVisibility(View.VISIBLE);
                            moreLink.setText(articleView.getMoreText().toUpperCase());
                            moreLink.setMovementMethod(LinkMovementMethod.getInstance());
                            // The link and its container both open the listing, so a tap anywhere
                            // in the "more" area works.
                            moreLink.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    loadMoreListingPage(articleView);
                                }
                            });

                            _more.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    loadMoreListingPage(articleView);
                                }
                            });

                        } else {
                            _more.setVisibility(View.GONE);
                        }

                    } else {
                        this._trippleLines.setVisibility(View.GONE);
                        this._more.setVisibility(View.GONE);
                    }

                    // Paid value "2" marks premium content; anything else hides the badge.
                    if (article.getPaid().equals("2")) {
                        _imgPremium.setVisibility(View.VISIBLE);
                    } else {
                        _imgPremium.setVisibility(View.GONE);
                    }

                    // adUnitIndex 0, 1 and 2 map to the three AdmobView slots, and -1 means no ad.
                    // A missing slot hides the ad container.
                    if (mAdmobView != null && articleView.getAdUnitIndex() != -1) {

                        PublisherAdView ad = null;
                        switch (articleView.getAdUnitIndex()) {
                            case 0:
                                ad = mAdmobView.getInHeadline1();
                                break;
                            case 1:
                                ad = mAdmobView.getInHeadline2();
                                break;
                            case 2:
                                ad = mAdmobView.getInHeadline3();
                                break;
                            default:
                                break;
                        }

                        if (ad != null) {
                            // A view can have only one parent, so the ad is detached from the row
                            // that showed it before before it is added here.
                            if (ad.getParent() != null) {
                                ((ViewGroup) ad.getParent()).removeViewInLayout(ad);
                            }
                            _layoutAd.addView(ad);
                            _layoutAd.setVisibility(View.VISIBLE);
                        } else {
                            _layoutAd.setVisibility(View.GONE);
                        }
                    } else {
                        _layoutAd.setVisibility(View.GONE);
                    }


                    itemView.setVisibility(View.VISIBLE);
                    // Concatenation with "" turns a null headline into the text "null" instead of
                    // throwing.
                    this._title.setText("" + article.getHeadline());
                    this._image.setImageURI(Uri.parse(articleView.getAuthorImageUrl()));

                    // Rows after the first use the light-blue style only for feature or gallery
                    // display types; other display types keep the colours already on the view.
                    if (!articleView.isFirstArticleInGroup()) {
                        if (!TextUtils.isEmpty(displayType) && (displayType.equals("feature") || displayType.equals("gallery"))) {
                            _itemLayout.setBackgroundColor(ContextCompat.getColor(mContext, R.color.st_light_blue));
                            this._title.setTextColor(ContextCompat.getColor(mContext, R.color.white));
                        }
                    } else {
                        // The first row of a group is dark blue with white text, except under a
                        // "VIEWPOINTS" header, compared in upper case, which stays white.
                        if (articleView.isFirstArticleInGroup() && !articleView.getHeaderName().toUpperCase().equals("VIEWPOINTS")) {
                            _itemLayout.setBackgroundColor(ContextCompat.getColor(mContext, R.color.st_blue));
                            this._title.setTextColor(ContextCompat.getColor(mContext, R.color.white));
                        } else {
                            _itemLayout.setBackgroundColor(ContextCompat.getColor(mContext, R.color.white));
                            this._title.setTextColor(ContextCompat.getColor(mContext, R.color.article_list_text_color));
                        }
                    }

                    if (_authorName != null) {
                        _authorName.setText(articleView.getAuthorName());
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        /**
         * Binds a standard or box row: separators and "more" link, premium badge, read dimming, ad
         * slot, image or rotating gallery, and group colours. A null article hides the row.
         */
        public void setData(int position, Article article, RealmArticleView articleView) {

            try {

                Log.d("ViewPoint", "Headline3=" + (article != null ? article.getHeadline() : null));


                if (article == null) {
                    itemView.setVisibility(View.INVISIBLE);
                } else {

                    if (articleView.isLastArticleInGroup()) {
                        // Box layouts never show the separator lines.
                        if (!isBoxLayout) this._trippleLines.setVisibility(View.VISIBLE);

                        if (!TextUtils.isEmpty(articleView.getMoreText())) {
                            _more.setVisibility(View.VISIBLE);
                            moreLink.setText(articleView.getMoreText().toUpperCase());

                            moreLink.setMovementMethod(LinkMovementMethod.getInstance());
                            moreLink.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    loadMoreListingPage(articleView);
                                }
                            });

                            _more.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    loadMoreListingPage(articleView);
                                }
                            });

                        } else {
                            _more.setVisibility(View.GONE);
                        }

                    } else {
                        this._trippleLines.setVisibility(View.GONE);
                        this._more.setVisibility(View.GONE);
                    }

                    if (article.getPaid().equals("2")) {
                        _imgPremium.setVisibility(View.VISIBLE);
                    } else {
                        _imgPremium.setVisibility(View.GONE);
                    }


                    itemView.setVisibility(View.VISIBLE);
                    this._title.setText("" + article.getHeadline());


                    // Read articles are dimmed to 60% opacity and others reset to full, since a
                    // recycled holder may carry the previous row's alpha.
                    if (cachedArticleIds != null && cachedArticleIds.contains(article.getDocumentId()) && _title != null) {
                        _title.setAlpha(0.6f);
                    } else if (_title != null) {
                        _title.setAlpha(1f);
                    }

                    if (article.getDisplayType() != null) {
                        displayType = article.getDisplayType();
                    } else {
                        displayType = null;
                    }

                    // A banner index inside bannerList only makes the container visible; the ad
                    // section below then sets the final visibility again.
                    if (articleView.getBannerIndex() != -1) {
                        if (articleView.getBannerIndex() < bannerList.size()) {
                            _layoutAd.setVisibility(View.VISIBLE);
                        } else {
                            _layoutAd.setVisibility(View.GONE);
                        }

                    } else {
                        _layoutAd.setVisibility(View.GONE);

                    }
                    // ads part
                    if (mAdmobView != null && articleView.getAdUnitIndex() != -1) {

                        PublisherAdView ad = null;
                        switch (articleView.getAdUnitIndex()) {
                            case 0:
                                ad = mAdmobView.getInHeadline1();
                                break;
                            case 1:
                                ad = mAdmobView.getInHeadline2();
                                break;
                            case 2:
                                ad = mAdmobView.getInHeadline3();
                                break;
                            default:
                                break;
                        }
                        // Existing children are removed first so a recycled row never shows two
                        // ads.
                        if (_layoutAd.getChildCount() > 0) {
                            _layoutAd.removeAllViews();
                        }

                        if (ad != null) {
                            if (ad.getParent() != null) {
                                ((ViewGroup) ad.getParent()).removeViewInLayout(ad);
                            }

                            _layoutAd.addView(ad);
                            _layoutAd.setVisibility(View.VISIBLE);

                        } else {
                            _layoutAd.setVisibility(View.GONE);
                        }

                    } else {
                        _layoutAd.setVisibility(View.GONE);
                    }

                    // The previous image is cleared first so a recycled row does not show a stale
                    // picture while the new one loads or when none is set.
                    this._image.setImageURI((Uri) null);

                    final List<PhotoGallery> photoGalleries = article.getPhotoGalleries();
                    final List<VideoGallery> videoGalleries = article.getVideoGalleries();

                    // Gallery rows rotate images instead of showing a single one; rotation starts
                    // only when there is at least one photo or video gallery.
                    if (isRotatingGallery) {
                        if (mHandler == null) {
                            mHandler = new Handler();
                        }
                        if ((photoGalleries != null && photoGalleries.size() != 0) || (videoGalleries != null && videoGalleries.size() != 0)) {
                            showGallery(photoGalleries, videoGalleries);
                        }
                    } else {

                        // Any video shows the play button, using the no-connection icon when
                        // offline and the default icon otherwise.
                        if (videoGalleries != null && !videoGalleries.isEmpty()) {
                            if(!Util.isNetworkAvailable(mContext)) {
                                _playButton.setImageResource(R.drawable.video_no_connection);
                            } else {
                                _playButton.setImageDrawable(mDefaultPlayIcon);
                            }
                            _playButton.setVisibility(View.VISIBLE);
                        } else {
                            _playButton.setVisibility(View.GONE);
                        }

                        if (photoGalleries != null && !photoGalleries.isEmpty()) {
                            // Standard rows show the medium image; box rows show the full-size
                            // URL, but only when a medium image also exists.
                            if (!isBoxLayout) {
                                if (photoGalleries.get(0).getMedium() != null) {
                                    String imageUrl = photoGalleries.get(0).getMedium();

                                    try {
                                        _image.setImageURI(Uri.parse(imageUrl));
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                    mImageLayout.setVisibility(View.VISIBLE);

                                }
                            } else {
                                if (photoGalleries.get(0).getMedium() != null) {
                                    String imageUrl = photoGalleries.get(0).getUrl();
                                    if (_image != null && !TextUtils.isEmpty(imageUrl)) {
                                        _image.setImageURI(Uri.parse(imageUrl));
                                    }
                                }
                            }

                        } else {
                            // Without photos the fallback order is the first video's poster, then
                            // the bundled default image when the view allows it, and otherwise the
                            // image area is hidden in standard rows.
                            if (!isBoxLayout) mImageLayout.setVisibility(View.GONE);
                            if (videoGalleries != null && !videoGalleries.isEmpty()) {
                                if (videoGalleries != null && !videoGalleries.isEmpty() && videoGalleries.get(0).getPoster() != null) {
                                    String imageUrl = videoGalleries.get(0).getPoster();

                                    if (!TextUtils.isEmpty(imageUrl)) {
                                        try {
                                            _image.setImageURI(Uri.parse(imageUrl));
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                        mImageLayout.setVisibility(View.VISIBLE);
                                    }
                                }
                            } else if (articleView.canShowDefaultImage() == true) {
                                Uri imageUri = new Uri.Builder()
                                        .scheme("res")
                                        .path(String.valueOf(R.drawable.img_back))
                                        .build();

                                this._image.setImageURI(imageUri);
                                this._image.setVisibility(View.VISIBLE);
                            } else {
                                if (!isBoxLayout) mImageLayout.setVisibility(View.GONE);
                            }
                        }
                    }

                    // Same colour rules as setBlogData, except that non-feature rows after the
                    // first are reset to white here.
                    if (!articleView.isFirstArticleInGroup()) {
                        if (!TextUtils.isEmpty(displayType) && (displayType.equals("feature") || displayType.equals("gallery"))) {
                            _itemLayout.setBackgroundColor(ContextCompat.getColor(mContext, R.color.st_light_blue));
                            this._title.setTextColor(ContextCompat.getColor(mContext, R.color.white));
                        } else {
                            _itemLayout.setBackgroundColor(ContextCompat.getColor(mContext, R.color.white));
                            this._title.setTextColor(ContextCompat.getColor(mContext, R.color.article_list_text_color));
                        }
                    } else {
                        if (articleView.isFirstArticleInGroup() && !articleView.getHeaderName().toUpperCase().equals("VIEWPOINTS")) {
                            _itemLayout.setBackgroundColor(ContextCompat.getColor(mContext, R.color.st_blue));
                            this._title.setTextColor(ContextCompat.getColor(mContext, R.color.white));
                        } else {
                            _itemLayout.setBackgroundColor(ContextCompat.getColor(mContext, R.color.white));
                            this._title.setTextColor(ContextCompat.getColor(mContext, R.color.article_list_text_color));
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // Cycles through video posters and photo urls every 5 seconds, stopping after a minute
        protected void showGallery(final List<PhotoGallery> photoGalleries, final List<VideoGallery> videoGalleries) {
            try {
                final List<String> thumbnailUrls = new ArrayList<>();

                if (videoGalleries != null && !videoGalleries.isEmpty()) {
                    for (VideoGallery video : videoGalleries) {
                        // Each non-empty poster also shows the play button; the block after the
                        // loop then sets the icon and visibility once more.
                        if (video.getPoster() != null && !TextUtils.isEmpty(video.getPoster())) {
                            thumbnailUrls.add(video.getPoster());
                            _playButton.setVisibility(View.VISIBLE);
                        }
                    }
                }

                if (!thumbnailUrls.isEmpty()) {
                    if(!Util.isNetworkAvailable(mContext)){
                        _playButton.setImageResource(R.drawable.video_no_connection);
                    } else {
                        _playButton.setImageDrawable(mDefaultPlayIcon);
                    }
                    _playButton.setVisibility(View.VISIBLE);
                } else {
                    _playButton.setVisibility(View.GONE);
                }

                if (photoGalleries != null && !photoGalleries.isEmpty()) {
                    // A photo without a URL adds the string "null", so every photo keeps its place
                    // in the rotation.
                    for (PhotoGallery image : photoGalleries) {
                        if (image.getUrl() != null && !TextUtils.isEmpty(image.getUrl()))
                            thumbnailUrls.add(image.getUrl());
                        else
                            thumbnailUrls.add("null");

                    }
                }
                // The first thumbnail is shown at once; timed rotation starts only when _activity
                // is set.
                if (!thumbnailUrls.isEmpty()) {
                    _image.setImageURI(Uri.parse(thumbnailUrls.get(0)));
                    if (_activity != null) {
                        final Animation fadeOutAnimation = AnimationUtils.loadAnimation(mContext, R.anim.slow_fade_out);

                        // Cancels any rotation already posted on the shared handler, so at most
                        // one rotation is pending at a time across the adapter.
                        if (runnable != null) {
                            mHandler.removeCallbacks(runnable);
                        }

                        // Separate handler used only for the one-minute stop timer.
                        Handler handler = new Handler();
                        // Each tick loads thumbnail _currentIndex into the back image, fades out
                        // the front, advances the index modulo the list size and reposts itself
                        // after 5000 ms. When the fade ends, the front image is set to the index
                        // just shown. Trace with 3 URLs: index 2 loads url2 into the back and
                        // wraps to 0; at the end of the fade vIndex = 3 - 1 = 2, so the front
                        // shows url2.
                        runnable = new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    fadeOutAnimation.setAnimationListener(new Animation.AnimationListener() {
                                        @Override
                                        public void onAnimationStart(Animation animation) {
                                        }

                                        @Override
                                        public void onAnimationEnd(Animation animation) {

                                            int vIndex;
                                            if (_currentIndex == 0) {
                                                vIndex = thumbnailUrls.size() - 1;
                                            } else {
                                                vIndex = _currentIndex - 1;
                                            }

                                            if (vIndex >= 0 && vIndex < thumbnailUrls.size()) {
                                                _image.setImageURI(Uri.parse(thumbnailUrls.get(vIndex)));
                                            }
                                        }

                                        @Override
                                        public void onAnimationRepeat(Animation animation) {
                                        }
                                    });

                                    if (_currentIndex >= 0 && _currentIndex < thumbnailUrls.size()) {
                                        _imageNext.setImageURI(Uri.parse(thumbnailUrls.get(_currentIndex)));
                                    }

                                    _image.startAnimation(fadeOutAnimation);
                                    ++_currentIndex;
                                    // The list is non-empty here, so the modulo never divides by
                                    // zero.
                                    _currentIndex = _currentIndex % thumbnailUrls.size();
                                    mHandler.postDelayed(this, 5000);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    // On any error this tick stops reposting, which ends the
                                    // rotation.
                                    mHandler.removeCallbacks(this);
                                }
                            }
                        };
                        // The first tick runs at once, so the first fade begins without a 5 second
                        // wait.
                        runnable.run();
                        // After 60000 ms whatever task the shared field holds is removed from the
                        // handler, so rotation stops after about twelve ticks.
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                if (runnable != null) {
                                    mHandler.removeCallbacks(runnable);
                                }

                            }
                        }, 60000);
                    }
                } else {
                    // With no thumbnails, a rotation left over from an earlier bind is cancelled.
                    if (runnable != null) {
                        mHandler.removeCallbacks(runnable);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Downloads and decodes a bitmap on a background thread through FirebasePerfUrlConnection. The
     * target view's tag records the most recent task for it, so only that task's result is
     * applied.
     */
    class ImageDownloader extends AsyncTask<String, Void, Bitmap> {
        ImageView bmImage;

        public ImageDownloader(ImageView bmImage) {
            this.bmImage = bmImage;
            bmImage.setTag(this);
        }

        @Override
        protected Bitmap doInBackground(String... urls) {
            String urldisplay = urls[0];
            Bitmap mIcon11 = null;
            try {
                InputStream in = FirebasePerfUrlConnection.openStream(new URL(urldisplay));
                mIcon11 = BitmapFactory.decodeStream(in);
                in.close();
            } catch (Exception e) {
                // On a failure only a log line is written and the result is null; onPostExecute
                // still runs with that null bitmap.
                Log.e(TAG, e != null ? e.getMessage() : "Problem decoding image stream.");
            }
            return mIcon11;
        }

        @Override
        protected void onPostExecute(Bitmap result) {
            // A recycled view that has since been given another task or a null tag ignores this
            // result.
            if (bmImage.getTag() != this) {
                return;
            }
            // A null bitmap clears the image but still makes the view visible.
            bmImage.setImageBitmap(result);
            bmImage.setVisibility(View.VISIBLE);
        }
    }

}
