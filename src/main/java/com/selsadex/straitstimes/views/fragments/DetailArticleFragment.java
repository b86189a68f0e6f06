/*
 * Shows one article. onCreate reads the arguments and finds the Article by id, first through
 * STArticlesManager and then through CacheManager. onCreateView then does one of two things: it
 * loads a given web URL into outbrainWebView, or it builds the native layout through updateUI.
 * updateUI fills the headline, dates, media, bylines and display-type styling, then after a short
 * delay calls setUpWebViewAndLoadData, which wires mWebViewClient and renders the body through
 * displayArticleContent and getContent. Link taps inside the body go to handleUri, button and
 * image taps go to onClick, and the first vertical scroll records the article id in a capped read
 * list kept in STAppSession.
 */
package com.selsadex.straitstimes.views.fragments;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.AssetManager;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Environment;
import android.provider.Settings;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.core.content.ContextCompat;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.facebook.drawee.view.SimpleDraweeView;
import com.fentario.OBSDK.CustomWebView.OBWebView;
import com.selsadex.cachingmodule.manager.CacheManager;
import com.selsadex.cachingmodule.model.Article;
import com.selsadex.cachingmodule.model.Author;
import com.selsadex.cachingmodule.model.PhotoGallery;
import com.selsadex.cachingmodule.model.VideoGallery;
import com.selsadex.cachingmodule.session.STAppSession;
import com.selsadex.cachingmodule.util.STUtil;
import com.selsadex.pdfdownload_st.testjson.FeedConstants;
import com.selsadex.stcoresdk.STFoundationKitManager;
import com.selsadex.stcoresdk.listener.IArticleCallbackListener;
import com.selsadex.stcoresdk.listener.IRealmTransactionListener;
import com.selsadex.stcoresdk.singleton.STArticlesManager;
import com.selsadex.straitstimes.R;
import com.selsadex.straitstimes.brightcove.BrightcoveVideoActivity;
import com.selsadex.straitstimes.common.StraitsTimesApp;
import com.selsadex.straitstimes.dmp.DMPSingleton;
import com.selsadex.straitstimes.util.AtiHandler;
import com.selsadex.straitstimes.util.RedemptionHandler;
import com.selsadex.straitstimes.util.ShareUtil;
import com.selsadex.straitstimes.views.activities.GalleryActivity;
import com.selsadex.straitstimes.views.activities.LdapLoginActivity;
import com.selsadex.straitstimes.views.activities.OutbrainArticleActivity;
import com.selsadex.straitstimes.views.activities.WebViewActivity;
import com.selsadex.straitstimes.views.adapters.ArticleGalleryViewAdapter;
import com.selsadex.straitstimes.views.custom.STTextView;
import com.selsadex.straitstimes.views.custom.recyclerview.SpacesItemDecoration;
import com.selsadex.straitstimes.views.custom.thirdparty.FullScreenVideoWebChromeClient;
import com.selsadex.straitstimes.views.custom.util.Login;
import com.selsadex.straitstimes.views.custom.util.TypefaceHelper;
import com.selsadex.straitstimes.views.custom.util.Util;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.StringWriter;
import java.io.Writer;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONObject;
import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;

/**
 * Detail article fragment
 */

public class DetailArticleFragment extends Fragment implements View.OnClickListener {

    /**
     * Key under which STAppSession stores one of the CONTENT_TEXT_* values; getContent reads it on
     * every render to pick the font-size and line-height dimens, and any value outside 1 to 6
     * leaves the normal sizes in place.
     */
    public static final String SESSION_TEXT_SIZE = "session_text_size";
    public static final int CONTENT_TEXT_SMALL = 1;
    public static final int CONTENT_TEXT_NORMAL = 2;
    public static final int CONTENT_TEXT_LARGE = 3;
    public static final int CONTENT_TEXT_XLARGE = 4;
    public static final int CONTENT_TEXT_XXLARGE = 5;
    public static final int CONTENT_TEXT_XXXLARGE = 6;
    /**
     * Static, so every instance in the process shares it; onCreateView sets it to half the screen
     * height in pixels on the first run, and because the guard only checks for zero it is not
     * recomputed afterwards, for example after rotation.
     */
    static int mImageHeightPx = 0;
    /**
     * Argument keys written by the newInstance factories and read back in onCreate; a key a
     * factory does not set reads as null for strings and 0 for ints.
     */
    private static final String BUNDLE_EXTRA_SECTION_ID = "section_id";
    private static final String BUNDLE_EXTRA_ARTICLE_ID = "article_id";
    private static final String BUNDLE_EXTRA_ARTICLE_WEB_URL = "article_web_url";
    private static final String BUNDLE_EXTRA_DISPLAY_WIDTH = "display_width";
    private static final String BUNDLE_EXTRA_POSITION = "position";
    private static final String BUNDLE_EXTRA_SECTION_NAME = "section_name";
    private static final String BUNDLE_EXTRA_SECTION_COLOR = "section_color";
    private static final String BUNDLE_EXTRA_SECTION_SECONDARY_COLOR = "section_secondary_color";
    private static final String BUNDLE_EXTRA_ARTICLE = "article";
    private static final String BUNDLE_EXTRA_INPUT_STREAM = "input_stream";
    private static final String BUNDLE_EXTRA_CSS_STRING = "css_string";
    private static final String BUNDLE_EXTRA_PRINT_DATE = "print_date";
    private static final String BUNDLE_EXTRA_LEVEL2 = "level2";

    /**
     * Extra keys for GalleryActivity intents; onClick sets the section, the position (always 0
     * there) and level2, and passes the article itself through STArticlesManager instead of the
     * intent.
     */
    public static final String INTENT_GALLERY_SECTION = "intent_gallery_section";
    public static final String INTENT_GALLERY_POSITION = "intent_gallery_position";
    public static final String INTENT_GALLERY_LEVEL2 = "intent_gallery_level2";
    public static final String INTENT_ASSET_LIST = "intent_asset_list";
    public static final String INTENT_OBJECT_ARTICLE = "intent_object_article";
    private static final String TAG = DetailArticleFragment.class.getSimpleName();
    int mSectionId;
    int mDisplayWidth = 0;
    String mYoutubeVideoId;
    /**
     * Greedy capture of everything after the first "go=" up to the end of the string, so for
     * "a?go=XYZ&b=1" group 1 is "XYZ&b=1", including any trailing query parameters.
     */
    Pattern pattern = Pattern.compile("go=(.*)");
    private String mSection;
    private String mArticleId;
    private String mArticleWebUrl;
    private String mSectionColor;
    private String mSectionSecondaryColor;
    private SimpleDraweeView mArticleImageView;
    /**
     * Set from the first photo gallery entry in updateUI; it stays null when that entry has no
     * URL, and then the image layout is hidden.
     */
    String imageUrl = null;
    /**
     * Written by OutbrainCountDownTimer, which sets it to true before fetching so recommendations
     * are requested at most once per fragment instance.
     */
    boolean mIsOBRecommendationLoaded = false;
    /**
     * Format string with two %s slots, the tapped link and a token; it is assigned in
     * onCreateView, so loadArticleByUrl depends on the view having been created.
     */
    String articleApiUrl = null;
    private TextView mAuthorNameBlogText;
    private TextView mAuthorDesignationBlogText;
    /**
     * Starts as an empty string rather than null so the many equals checks in updateUI and
     * setUpWebViewAndLoadData can run when the article has no display type.
     */
    private String mArticleDisplayType = "";
    private View mAuthorLayout;
    private View mArticleImageLayout;
    private View mBlogLayout;
    private View mCustomBylineLayout;
    private OBWebView outbrainWebView;
    private WebView mArticleWebView;
    private View premiumLayout;
    RecyclerView mOBRecyclerView;
    private View mArticleGalleryView;
    private RecyclerView mRecyclerViewGallery;
    View mOBRecommendedLayout;
    String mLevel2;
    private STTextView mArticleHeadline;
    private STTextView mArticleHeadlineLongForm;
    private STTextView mArticlePublishedDate;
    private STTextView mArticleUpdatedDate;
    private ImageView mPremiumIcon;
    private ImageView mGalleryIcon;
    private ImageView mTimeIcon;
    private ImageView mTwitterIconBlog;
    private ImageView mEmailIconBlog;
    private ImageView mExternalUrlButton;
    private View mExternalUrlLayout;
    private STTextView mExternalUrlText;
    private STTextView mKicker;
    private NestedScrollView mNestedScrollView;
    String videoPosterUrl = null;
    Article mArticle;
    /**
     * Makes sure the scroll listener records the article as read only once per fragment instance,
     * however many scroll events follow.
     */
    private boolean isArticleReadFlag = false;
    private STTextView mCustomBylineText;
    private LinearLayout mAuthorRowLayout;
    private View mSubHeadlineLayout;
    private STTextView mSubHeadlineText;
    private String mPrintDate;
    private String mPrintImagesPath;
    private STTextView mArticleCaption;
    /**
     * HTML template handed in as a string; when it is null or empty getContent reads both the
     * template and the CSS from assets, otherwise it uses this together with mCssString from the
     * arguments.
     */
    private String mInputStream;
    private String mCssString;
    private View mArticleLayout;
    private ArticleGalleryViewAdapter _adapter;
    private View loginButton;
    private View subscribeButton;
    private View gradientView;
    private View loginView;
    ImageView mAuthorImage;
    private ImageView mVideoPlayIcon;
    private CountDownTimer mCountDownTimer;

    /**
     * Taken from the first video gallery entry; when mVideoId is set it wins over mVideoUrl in
     * onClick and opens BrightcoveVideoActivity.
     */
    private String mVideoId;
    private String mVideoUrl;

    /**
     * Catches every navigation inside the article body web view; handleUri returns true on every
     * path, so the WebView never loads a tapped page itself and each link is sent to another
     * screen or app instead.
     */
    private WebViewClient mWebViewClient = new WebViewClient() {
        // The choice runs in a fixed order: offline first, then URLs tied to the fixed host or
        // carrying "go=", then the custom login and subscribe schemes, then other site links
        // (article lookup or PDF), and finally any other URL in WebViewActivity.
        private boolean handleUri(Uri requestUrl) {
            String urlWithoutPerimeter = null;
            String url = requestUrl.toString();
            // Only the exact http, www-prefixed host string matches here; other links on the same
            // domain, such as https ones, skip this and reach the domain check further down.
            if (url.contains("http://www.dailypaper.example")) {
                Log.d(TAG, "Dont load url");
                urlWithoutPerimeter = url;

            }
            // A "go=" capture overwrites the value set by the host check; if the pattern finds no
            // match, the earlier value (null or the full URL) stays.
            if (url.contains("go=")) {
                try {
                    Matcher matcher = pattern.matcher(url);
                    if (matcher.find())
                        urlWithoutPerimeter = matcher.group(1);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            // Offline taps only show a toast and stop loading, so nothing is opened and the
            // current page stays as it was.
            if (!Util.isNetworkAvailable(getActivity())) {
                Toast.makeText(getActivity(), getString(R.string.no_internet), Toast.LENGTH_SHORT).show();
                mArticleWebView.stopLoading();
            } else {
                // stopLoading runs in both branches so the body page stays put while another
                // activity opens; the URL extracted above goes to OutbrainArticleActivity as an
                // article URL.
                if (urlWithoutPerimeter != null) {
                    mArticleWebView.stopLoading();
                    loadOutbrainDetailView(urlWithoutPerimeter);
                } else {
                    mArticleWebView.stopLoading();
                    // Custom schemes emitted by the body HTML for the paywall buttons; each opens
                    // the same screen as the matching native button in onClick and sends the same
                    // tracking event.
                    if (url.startsWith("login://")) {
                        Intent intent = new Intent(getActivity(), LdapLoginActivity.class);
                        startActivity(intent);
                        trackClick("Login");
                    } else if (url.startsWith("subscribe://")) {
                        Intent intent = new Intent(getActivity(), WebViewActivity.class);
                        // The subscription URL carries ANDROID_ID as deviceId and is built the
                        // same way in onClick for subscribeButton, so both need to change
                        // together.
                        intent.putExtra("WEB_URL", String.format("https://www.paywall-store.example/eshop/?r=products/newsubscriptionpackages&pcode=st&utm_campaign=st_subcription&utm_medium=referral&utm_source=app-st&utm_content=%s&deviceId=%s", "subscribebutton-articlepaywall-aphone", Settings.Secure.getString(getActivity().getContentResolver(), Settings.Secure.ANDROID_ID)));
                        intent.putExtra("WEB_TITLE", getString(R.string.app_title));
                        startActivity(intent);
                        trackClick("Subscribe");
                    } else if (url.contains("dailypaper.example")) {
                        if (!isPdf(url)) {
                            loadArticleByUrl(url);
                        } else {
                            loadPdf(url);
                        }
                    } else {
                        loadArticleWebView(url);
                    }
                }
            }
            return true;
        }

        // API 24 and later call the request-based overload; older versions call the string
        // overload below, which parses the URL so both paths share handleUri.
        @TargetApi(Build.VERSION_CODES.N)
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
            return handleUri(request.getUrl());
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            Uri uri = Uri.parse(url);
            return handleUri(uri);
        }
    };

    /**
     * Reads the "read_article_ids" list, treating null as empty and skipping ids already present.
     * When the list holds more than 50 ids, the oldest (index 0) is dropped before appending, so
     * it peaks at 51. For example, at size 51 the remove brings it to 50 and the append brings it
     * back to 51. Any failure is only logged.
     */
    private void cacheArticleRead() {
        try {
            List<String> readArticles = STAppSession.getInstance(getActivity()).getCachedList("read_article_ids", String.class);
            if (readArticles == null)
                readArticles = new ArrayList<>();
            if (!readArticles.contains(mArticle.getDocumentId())) {
                if (readArticles.size() > 50)
                    readArticles.remove(0);
                readArticles.add(mArticle.getDocumentId());
                STAppSession.getInstance(getActivity()).cacheValue("read_article_ids", readArticles, true);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Chooses which HTML to render. With the paywall off or the user logged in, the full content
     * loads and the overlays are hidden. For paid value "2" (the value that also shows
     * premiumLayout), the login overlay and gradient are shown over the preview, or over the full
     * content when there is no preview. Every other value gets full content. A null getPaid throws
     * there, and the catch leaves the web view unchanged.
     */
    private void displayArticleContent() {
        try {

            if (Login.isPaywallOff(getActivity()) || Login.isLoggedIn(getActivity())) {
                loginView.setVisibility(View.GONE);
                gradientView.setVisibility(View.GONE);
                // Every load uses the same base URL, so relative links resolve against the site
                // and taps on them reach handleUri as site links.
                mArticleWebView.loadDataWithBaseURL("http://www.dailypaper.example", getContent(mArticle.getContent()), "text/html", "utf-8", null);
            } else if (mArticle.getPaid().equals("2")) {
                loginView.setVisibility(View.VISIBLE);
                gradientView.setVisibility(View.VISIBLE);
                if (!TextUtils.isEmpty(mArticle.getContentPreview())) {
                    mArticleWebView.loadDataWithBaseURL("http://www.dailypaper.example", getContent(mArticle.getContentPreview()), "text/html", "utf-8", null);
                } else {
                    mArticleWebView.loadDataWithBaseURL("http://www.dailypaper.example", getContent(mArticle.getContent()), "text/html", "utf-8", null);
                }
            } else {
                loginView.setVisibility(View.GONE);
                gradientView.setVisibility(View.GONE);
                mArticleWebView.loadDataWithBaseURL("http://www.dailypaper.example", getContent(mArticle.getContent()), "text/html", "utf-8", null);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds the page for loadDataWithBaseURL and returns an empty string when the fragment is
     * detached or the body is null. It rewrites images and iframes with jsoup, picks sizes from
     * the cached text-size setting, then fills the template's placeholders with the body, the CSS
     * and the sizes.
     */
    private String getContent(String articleBody) {
        String template = "";
        if (isAdded() && articleBody != null) {
            int textSize = (int) this.getResources().getDimension(R.dimen.text_normal_article_detail_content);
            int textLineHeight = (int) this.getResources().getDimension(R.dimen.text_normal_article_detail_line_height);
            // Numbering starts at 1, so iframes get the ids stiframe1, stiframe2 and so on in
            // document order; each onLoad passes its own id to the page-side function
            // adjustIFrameHeight.
            int iFrameId = 1;
            Document doc = Jsoup.parse(articleBody);
            for (Element ele : doc.getAllElements()) {
                // Images are stretched to the container width, and their height attribute is
                // removed so the browser keeps the aspect ratio instead of distorting them.
                if (ele.tagName().equals("img")) {
                    ele.attr("width", "100%");
                    ele.removeAttr("height");
                }
                if (ele.tagName().equals("iframe")) {
                    ele.attr("id", "stiframe" + iFrameId);
                    ele.attr("width", "100%");
                    ele.attr("scrolling", "no");
                    ele.attr("onLoad","adjustIFrameHeight('"+ele.attr("id")+"');");
                    iFrameId++;
                }
            }

            // jsoup's parse builds a full document, so this yields html, head and body wrappers
            // around the original fragment, which are then nested inside the template.
            articleBody = doc.html();


            // A cached size replaces the normal dimens set above; when nothing is cached, or the
            // value matches no case, the normal size is used.
            Integer fontSizeCache = STAppSession.getInstance(getActivity()).getCachedValue(SESSION_TEXT_SIZE, Integer.class);
            if (fontSizeCache != null) {

                switch (fontSizeCache) {
                    case CONTENT_TEXT_SMALL:
                        textSize = (int) this.getResources().getDimension(R.dimen.text_small_article_detail_content);
                        textLineHeight = (int) this.getResources().getDimension(R.dimen.text_small_article_detail_line_height);
                        break;
                    case CONTENT_TEXT_NORMAL:
                        textSize = (int) this.getResources().getDimension(R.dimen.text_normal_article_detail_content);
                        textLineHeight = (int) this.getResources().getDimension(R.dimen.text_normal_article_detail_line_height);
                        break;
                    case CONTENT_TEXT_LARGE:
                        textSize = (int) this.getResources().getDimension(R.dimen.text_large_article_detail_content);
                        textLineHeight = (int) this.getResources().getDimension(R.dimen.text_large_article_detail_line_height);
                        break;
                    case CONTENT_TEXT_XLARGE:
                        textSize = (int) this.getResources().getDimension(R.dimen.text_xlarge_article_detail_content);
                        textLineHeight = (int) this.getResources().getDimension(R.dimen.text_xlarge_article_detail_line_height);
                        break;
                    case CONTENT_TEXT_XXLARGE:
                        textSize = (int) this.getResources().getDimension(R.dimen.text_xxlarge_article_detail_content);
                        textLineHeight = (int) this.getResources().getDimension(R.dimen.text_xxlarge_article_detail_line_height);
                        break;
                    case CONTENT_TEXT_XXXLARGE:
                        textSize = (int) this.getResources().getDimension(R.dimen.text_xxxlarge_article_detail_content);
                        textLineHeight = (int) this.getResources().getDimension(R.dimen.text_xxxlarge_article_detail_line_height);
                        break;
                }

            }
            try {
                // Template and CSS are read from assets only when no template string was passed
                // in; otherwise mCssString must also have come from the arguments.
                if (TextUtils.isEmpty(mInputStream)) {
                    InputStream streamHtml = getContext().getAssets().open("template_new.html", AssetManager.ACCESS_STREAMING);
                    template = streamToString(streamHtml);
                    streamHtml.close();
                } else {
                    template = mInputStream;
                }
                if (TextUtils.isEmpty(mInputStream)) {
                    InputStream styleCss = getContext().getAssets().open("style_new.css", AssetManager.ACCESS_STREAMING);
                    mCssString = streamToString(styleCss);
                    styleCss.close();
                }
                // Dimens come back from getDimension in pixels and pass through STUtil.pxToDp
                // before substitution. If mCssString is null, replace throws, the catch logs it,
                // and the template is returned with its placeholders unfilled.
                template = template.replace("CONTENT_PLACEHOLDER", articleBody)
                        .replace("CSS_PLACEHOLDER", mCssString)
                        .replace("FONT_SIZE_PLACEHOLDER", "" + STUtil.pxToDp(getActivity(), textSize))
                        .replace("LINE_HEIGHT_PLACEHOLDER", "" + STUtil.pxToDp(getActivity(), textLineHeight));
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
        return template;
    }

    private boolean isCustomBylinePresent() {
        return (mArticle.getMetaData() != null && !TextUtils.isEmpty(mArticle.getMetaData().getCustomByline()));
    }

    /**
     * Matches ".pdf" anywhere in the URL, so a query parameter naming a PDF file also counts.
     */
    private boolean isPdf(String url) {
        return url != null && url.contains(".pdf");
    }

    /**
     * Checks for the YouTube app by looking up its package; a missing package returns false
     * instead of throwing.
     */
    private boolean isYoutubeInstalled() {
        try {
            getActivity().getPackageManager().getPackageInfo("com.google.android.youtube", 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        } catch (ActivityNotFoundException ex) {
            return false;
        }
    }

    /**
     * Opens a chooser for an email to the author with the headline as subject. If starting it
     * fails, it falls back to ShareUtil.shareIntent with empty text, and the tracking event is
     * sent in both cases.
     */
    private void launchEmail(String email) {
        Intent i = new Intent(Intent.ACTION_SEND);
        i.setType("message/rfc822");
        i.putExtra(Intent.EXTRA_SUBJECT, mArticle.getHeadline());
        i.putExtra(Intent.EXTRA_EMAIL, new String[]{email});

        final Intent emailIntent = Intent.createChooser(i, getString(R.string.app_name));
        try {
            startActivity(emailIntent);
        } catch (Exception ex) {
            ShareUtil.shareIntent(getActivity(), getString(R.string.app_name), "");
            ex.printStackTrace();
        }
        trackNavigation();
    }

    /**
     * Removes every "@" in the handle, not only a leading one, then tries the Twitter app's scheme
     * and falls back to the web profile when no app handles it.
     */
    private void launchTwitter(String twitterHandler) {
        if (twitterHandler.startsWith("@")) {
            twitterHandler = twitterHandler.replace("@", "");
        }
        try {
            Intent twitterIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("twitter://user?screen_name=" + twitterHandler));
            startActivity(twitterIntent);
        } catch (Exception e) {
            Intent twitterIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://twitter.com/#!/" + twitterHandler));
            startActivity(twitterIntent);
        }
    }

    /**
     * Asks the article API about a tapped site link. A non-empty result is stored in
     * STArticlesManager and the cache, and OutbrainArticleActivity opens only after the cache
     * transaction succeeds. An API failure or an empty list opens the link in WebViewActivity,
     * while a null list or a failed transaction does nothing.
     */
    private void loadArticleByUrl(final String target) {
        String token = Util.getToken();
        // Fills articleApiUrl's two %s slots with the link and the token; articleApiUrl must
        // already have been set by onCreateView, or format gets a null pattern.
        String url = String.format(articleApiUrl, target, token);
        STFoundationKitManager.getInstance(getActivity()).getArticleByUrl(url, new IArticleCallbackListener() {
            @Override
            public void onFail(final String message) {
                loadArticleWebView(target);
            }

            @Override
            public void onSuccess(@Nullable final List<Article> articles) {
                if (articles != null) {
                    if (articles != null && articles.size() > 0) {

                        STArticlesManager.getInstance(getActivity()).setOutbrainArticles(articles);
                        CacheManager.getInstance(getActivity()).insertOrUpdateArticles(articles, mSectionId, false, false, new IRealmTransactionListener() {
                            @Override
                            public void transactionSuccessful() {
                                Intent intent = new Intent(getActivity(), OutbrainArticleActivity.class);
                                intent.putExtra("level2", mLevel2);
                                intent.putExtra("INTENT_IS_OUTBRAIN_ARTICLE", true);
                                startActivity(intent);
                            }

                            @Override
                            public void transactionFailed() {

                            }
                        });
                    } else {
                        loadArticleWebView(target);
                    }

                }
            }
        });
    }

    private void loadArticleWebView(String urls) {
        try {
            Intent intent = new Intent(getContext(), WebViewActivity.class);
            intent.putExtra("WEB_URL", urls);
            intent.putExtra("WEB_TITLE", "RELATED NEWS");
            startActivity(intent);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Unlike loadArticleByUrl, this passes only the URL and section id, and
     * OutbrainArticleActivity resolves the article itself.
     */
    private void loadOutbrainDetailView(String articleUrl) {
        Intent intent = new Intent(getActivity(), OutbrainArticleActivity.class);
        intent.putExtra("level2", mLevel2);
        intent.putExtra("INTENT_IS_OUTBRAIN_ARTICLE", true);
        intent.putExtra("article_url", articleUrl);
        intent.putExtra("section_id", mSectionId);
        startActivity(intent);
    }

    /**
     * Passes the URL to any app that declares the application/pdf type and shows a toast when none
     * is installed.
     */
    private void loadPdf(String url) {

        try {

            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setDataAndType(Uri.parse(url), "application/pdf");
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(getActivity(), "No PDF Viewer Installed", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Opens the YouTube listing in the store app, falling back to the store's web page when no app
     * handles market links.
     */
    private void loadYoutubeGooglePlay() {
        try {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.google.android.youtube")));
        } catch (android.content.ActivityNotFoundException anfe) {
            startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("http://play.google.com/store/apps/details?id=com.google.android.youtube")));
        }
    }

    /**
     * Minimal factory with only section and article id; with no template argument getContent reads
     * assets, and with no print date offline print images are never used.
     */
    public static DetailArticleFragment newInstance(int id, String articleId) {

        DetailArticleFragment f = new DetailArticleFragment();
        Bundle args = new Bundle();
        args.putInt(BUNDLE_EXTRA_SECTION_ID, id);
        args.putString(BUNDLE_EXTRA_ARTICLE_ID, articleId);
        f.setArguments(args);
        return f;
    }

    /**
     * Full factory; the template and CSS strings can be passed in so getContent does not re-read
     * them from assets for each article.
     */
    public static DetailArticleFragment newInstance(int displayWidth, String section, int sectionId, String sectionColor, String sectionSecondaryColor, String articleId, String inputStream, String cssString, String level2, String printDate) {

        DetailArticleFragment f = new DetailArticleFragment();
        Bundle args = new Bundle();
        args.putInt(BUNDLE_EXTRA_SECTION_ID, sectionId);
        args.putString(BUNDLE_EXTRA_SECTION_NAME, section);
        args.putString(BUNDLE_EXTRA_SECTION_COLOR, sectionColor);
        args.putString(BUNDLE_EXTRA_SECTION_SECONDARY_COLOR, sectionSecondaryColor);
        args.putString(BUNDLE_EXTRA_ARTICLE_ID, articleId);
        args.putInt(BUNDLE_EXTRA_DISPLAY_WIDTH, displayWidth);
        args.putString(BUNDLE_EXTRA_INPUT_STREAM, inputStream);
        args.putString(BUNDLE_EXTRA_CSS_STRING, cssString);
        args.putString(BUNDLE_EXTRA_LEVEL2, level2);
        args.putString(BUNDLE_EXTRA_PRINT_DATE, printDate);
        f.setArguments(args);
        return f;
    }

    /**
     * Web-URL factory with no article id; a non-null articleWebUrl makes onCreateView load that
     * page in outbrainWebView instead of building the native layout.
     */
    public static DetailArticleFragment newInstance(int displayWidth, String sectionName, String sectionColor, String sectionSecondaryColor, String level2, String articleWebUrl) {

        DetailArticleFragment f = new DetailArticleFragment();
        Bundle args = new Bundle();
        args.putString(BUNDLE_EXTRA_SECTION_NAME, sectionName);
        args.putString(BUNDLE_EXTRA_SECTION_COLOR, sectionColor);
        args.putString(BUNDLE_EXTRA_SECTION_SECONDARY_COLOR, sectionSecondaryColor);
        args.putInt(BUNDLE_EXTRA_DISPLAY_WIDTH, displayWidth);
        args.putString(BUNDLE_EXTRA_LEVEL2, level2);
        args.putString(BUNDLE_EXTRA_ARTICLE_WEB_URL, articleWebUrl);
        f.setArguments(args);
        return f;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mSectionId = getArguments().getInt(BUNDLE_EXTRA_SECTION_ID);
            mSection = getArguments().getString(BUNDLE_EXTRA_SECTION_NAME);
            mSectionColor = getArguments().getString(BUNDLE_EXTRA_SECTION_COLOR);
            mArticleWebUrl = getArguments().getString(BUNDLE_EXTRA_ARTICLE_WEB_URL);
            mSectionSecondaryColor = getArguments().getString(BUNDLE_EXTRA_SECTION_SECONDARY_COLOR);
            mArticleId = getArguments().getString(BUNDLE_EXTRA_ARTICLE_ID);
            mDisplayWidth = getArguments().getInt(BUNDLE_EXTRA_DISPLAY_WIDTH);
            // Looks in the in-memory article manager first and falls back to CacheManager when the
            // found article has a null document id.
            mArticle = STArticlesManager.findArticleById(mArticleId);
            if (mArticle.getDocumentId() == null) {
                mArticle = CacheManager.getInstance(getActivity()).getArticleByArticleId(mArticleId);
            }
            mInputStream = getArguments().getString(BUNDLE_EXTRA_INPUT_STREAM);
            mCssString = getArguments().getString(BUNDLE_EXTRA_CSS_STRING);
            mPrintDate = getArguments().getString(BUNDLE_EXTRA_PRINT_DATE);
            mLevel2 = getArguments().getString(BUNDLE_EXTRA_LEVEL2);
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Views are looked up before anything uses them; mArticleWebView in particular is found
        // before updateUI runs, because updateUI posts its delayed load through it.
        View root = inflater.inflate(R.layout.fragment_article_detail, container, false);
        outbrainWebView = (OBWebView) root.findViewById(R.id.outbrainWebView);
        mVideoPlayIcon = (ImageView) root.findViewById(R.id.iv_video_play);
        gradientView = root.findViewById(R.id.gradientView);
        loginView = root.findViewById(R.id.loginView);
        subscribeButton = root.findViewById(R.id.btn_subscribe);
        loginButton = root.findViewById(R.id.btn_login);
        mArticleImageLayout = root.findViewById(R.id.articleImageLayout);
        mArticleImageView = (SimpleDraweeView) root.findViewById(R.id.article_image);
        mCustomBylineLayout = root.findViewById(R.id.custom_byline_layout);
        mCustomBylineText = (STTextView) root.findViewById(R.id.tv_custom_byline);
        mArticleHeadline = (STTextView) root.findViewById(R.id.article_headline);
        mArticleHeadlineLongForm = (STTextView) root.findViewById(R.id.article_headline_longform);
        mGalleryIcon = (ImageView) root.findViewById(R.id.iv_gallery);
        mOBRecyclerView = (RecyclerView) root.findViewById(R.id.ob_recycler_view);
        mAuthorNameBlogText = (STTextView) root.findViewById(R.id.tv_author_name_blog);
        mKicker = (STTextView) root.findViewById(R.id.article_kicker);
        mOBRecommendedLayout = root.findViewById(R.id.ll_recommendedy_by);
        mAuthorDesignationBlogText = (STTextView) root.findViewById(R.id.tv_author_designation_blog);
        mArticleCaption = (STTextView) root.findViewById(R.id.tv_article_image_caption);
        mArticlePublishedDate = (STTextView) root.findViewById(R.id.tv_article_details_published_date);
        mArticleUpdatedDate = (STTextView) root.findViewById(R.id.tv_article_details_updated_date);
        mAuthorRowLayout = (LinearLayout) root.findViewById(R.id.author_layout_row);
        mPremiumIcon = (ImageView) root.findViewById(R.id.imgPremium);
        premiumLayout = root.findViewById(R.id.premiumLayout);
        mTimeIcon = (ImageView) root.findViewById(R.id.iv_time);
        mTwitterIconBlog = (ImageView) root.findViewById(R.id.iv_twitter_blog);
        mEmailIconBlog = (ImageView) root.findViewById(R.id.iv_email_blog);
        mExternalUrlButton = (ImageView) root.findViewById(R.id.iv_external_url);
        mExternalUrlText = (STTextView) root.findViewById(R.id.tv_external_url);
        mSubHeadlineText = (STTextView) root.findViewById(R.id.tv_subheadline);
        mExternalUrlLayout = root.findViewById(R.id.rl_external_url_layout);
        mArticleLayout = root.findViewById(R.id.ll_article_view);
        mSubHeadlineLayout = root.findViewById(R.id.sub_headline_layout);
        mAuthorLayout = root.findViewById(R.id.layout_author);
        mBlogLayout = root.findViewById(R.id.layout_blog);
        mArticleGalleryView = root.findViewById(R.id.layout_gallery);
        mRecyclerViewGallery = (RecyclerView) root.findViewById(R.id.recycler_view_gallery);
        mAuthorImage = (ImageView) root.findViewById(R.id.iv_author_blog);
        mGalleryIcon.setOnClickListener(this);
        subscribeButton.setOnClickListener(this);
        loginButton.setOnClickListener(this);
        mNestedScrollView = (NestedScrollView) root.findViewById(R.id.scroll);
        // The recommendation header starts invisible, still taking up space, until
        // RecommendationsCallback shows it for a non-empty result.
        mOBRecommendedLayout.setVisibility(View.INVISIBLE);
        articleApiUrl = "https://pdf.dailypaper.example/mobileapi/api/url/%s?token=%s";
        // Local folder for printed-edition images: external storage root, feed root folder, print
        // date, images folder. updateUI reads from it only when offline and a print date exists.
        mPrintImagesPath = Environment.getExternalStorageDirectory() + FeedConstants.SEPARATOR + FeedConstants.FEED_TAG_ROOT_FOLDER + FeedConstants.SEPARATOR + mPrintDate + FeedConstants.SEPARATOR + FeedConstants.PRINT_IMAGES_FOLDER;
        if (mImageHeightPx == 0) {
            DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
            mImageHeightPx = displayMetrics.heightPixels / 2;
        }

        // The first vertical scroll with no horizontal offset counts as reading the article;
        // isArticleReadFlag stops any further writes.
        mNestedScrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                if (!isArticleReadFlag && scrollX == 0 && scrollY > 0) {
                    isArticleReadFlag = true;
                    cacheArticleRead();
                }
            }
        });

        mArticleWebView = (WebView) root.findViewById(R.id.article_webView);
        mVideoPlayIcon.setOnClickListener(this);
        mOBRecommendedLayout.setOnClickListener(this);

        // Remote debugging of web view contents is switched on only for debuggable builds on API
        // 19 and above.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT
                && (getActivity().getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0) {
            WebView.setWebContentsDebuggingEnabled(true);
        }
        // Two modes: with no web URL the native layout and updateUI are used, otherwise only
        // outbrainWebView is shown and the native layout stays hidden.
        if (mArticleWebUrl == null) {
            outbrainWebView.setVisibility(View.GONE);
            mArticleLayout.setVisibility(View.VISIBLE);
            updateUI();
        } else {
            mArticleLayout.setVisibility(View.GONE);

            outbrainWebView.setVisibility(View.VISIBLE);
            outbrainWebView.getSettings().setJavaScriptEnabled(true);
            // Exposes WebAppInterface to page scripts under the name "Android", which the injected
            // script below calls to finish the host activity.
            outbrainWebView.addJavascriptInterface(new WebAppInterface(getActivity()), "Android");
            WebViewClient webViewClient = new WebViewClient() {
                @Override
                public void onPageFinished(WebView view, final String url) {
                    super.onPageFinished(view, url);
                    // The script runs only on pages whose URL contains "what-is" and no "#"; it
                    // attaches to the first anchor in the page.
                    if (url.contains("what-is") && !url.contains("#")) {
                        // Make the first link on the page close the activity
                        String s = "javascript:" +
                                "var y = document.getElementsByTagName('a'); " +
                                "y[0].onclick = function() {" +
                                "Android.closeActivity()" +
                                "};";
                        view.loadUrl(s);
                    }
                }
            };
            outbrainWebView.setWebViewClient(webViewClient);
            // Loads with an empty header map, so no extra request headers are sent.
            Map<String, String> headers = new HashMap<>();
            outbrainWebView.loadUrl(mArticleWebUrl, headers);
        }
        return root;
    }

    /**
     * Gallery articles skip the web view entirely because the grid replaces the body. For other
     * types the client, JavaScript, full-screen video chrome client and wide-viewport settings are
     * applied before displayArticleContent loads the HTML.
     */
    private void setUpWebViewAndLoadData() {
        if (!mArticleDisplayType.equalsIgnoreCase("gallery")) {
            mArticleWebView.setVisibility(View.VISIBLE);
            mArticleWebView.setWebViewClient(mWebViewClient);
            mArticleWebView.getSettings().setJavaScriptEnabled(true);
            mArticleWebView.setWebChromeClient(new FullScreenVideoWebChromeClient(getActivity()));
            mArticleWebView.getSettings().setLoadWithOverviewMode(true);
            // An alpha of 1 out of 255 makes the background almost fully transparent, so the
            // layout behind shows through.
            mArticleWebView.setBackgroundColor(Color.argb(1, 0, 0, 0));
            mArticleWebView.getSettings().setUseWideViewPort(true);
            displayArticleContent();
        }
    }

    /**
     * Tears the body web view down in order: blank page, stop loading, detach both clients,
     * destroy, then null the field so later null checks skip it.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        mArticleWebView.loadUrl("about:blank");
        mArticleWebView.stopLoading();
        mArticleWebView.setWebChromeClient(null);
        mArticleWebView.setWebViewClient(null);
        mArticleWebView.destroy();
        mArticleWebView = null;
    }

    @Override
    public void onPause() {
        super.onPause();
        // The null check covers the case where onDestroy has already cleared the field.
        if(mArticleWebView!=null)
        mArticleWebView.onPause();
    }

    /**
     * Hides the blog and author layouts first, so when there is no custom byline, no byline of any
     * kind is shown.
     */
    private void showCustomByline() {
        mBlogLayout.setVisibility(View.GONE);
        mAuthorLayout.setVisibility(View.GONE);
        if (mArticle.getMetaData() != null && !TextUtils.isEmpty(mArticle.getMetaData().getCustomByline())) {
            mCustomBylineText.setText(Util.fromHtml(mArticle.getMetaData().getCustomByline()));
            mCustomBylineLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Decodes the stream as UTF-8 in 1024-character chunks and returns an empty string for a null
     * stream. It does not close the stream; getContent closes it after each call.
     */
    public static String streamToString(java.io.InputStream is) throws IOException {
        if (is != null) {
            Writer writer = new StringWriter();
            char[] buffer = new char[1024];

            Reader reader = new BufferedReader(
                    new InputStreamReader(is, "UTF-8"));
            int n;
            while ((n = reader.read(buffer)) != -1) {
                writer.write(buffer, 0, n);
            }
            return writer.toString();
        } else
            return "";

    }

    /**
     * Fills the native layout from mArticle. The whole body is in one try, so an exception stops
     * the remaining setup, is only logged, and leaves the rest of the views with their layout
     * defaults.
     */
    private void updateUI() {
        try {

            String caption = "";
            if (mArticle.getDisplayType() != null) {
                mArticleDisplayType = mArticle.getDisplayType();
            }

            if (!TextUtils.isEmpty(mArticle.getKicker())) {
                mKicker.setVisibility(View.VISIBLE);
                mKicker.setText(mArticle.getKicker());
            } else {
                mKicker.setVisibility(View.GONE);
            }
            // The premium badge appears only when paid is exactly "2"; the blog and display-type
            // branches below restyle its background for that same value.
            if (!TextUtils.isEmpty(mArticle.getPaid()) && mArticle.getPaid().equals("2")) {
                premiumLayout.setVisibility(View.VISIBLE);
            } else {
                premiumLayout.setVisibility(View.GONE);
            }
            // Without an external URL the body loads 100 ms later. The runnable clears the web
            // view, then sets it up only when content is non-empty, and the null checks cover a
            // destroy that happens during the delay.
            if (TextUtils.isEmpty(mArticle.getExternalUrl())) {
                if (mArticleWebView != null) {
                    mArticleWebView.postDelayed(new Runnable() {
                        public void run() {
                            if (mArticleWebView != null) {
                                mArticleWebView.loadData("", "text/html", "utf-8");
                                if (mArticle != null && !TextUtils.isEmpty(mArticle.getContent())) {
                                    mExternalUrlLayout.setVisibility(View.GONE);
                                    setUpWebViewAndLoadData();
                                }
                            }
                        }
                    }, 100);
                }
            } else {
                // With an external URL the body is hidden and a button opens that URL in any app
                // that can view it.
                mArticleWebView.setVisibility(View.GONE);
                mExternalUrlLayout.setVisibility(View.VISIBLE);
                mExternalUrlText.setText(String.format(getActivity().getResources().getString(R.string.text_external_url), mArticle.getHeadline()));
                mExternalUrlButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        try {
                            Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(mArticle.getExternalUrl()));
                            getActivity().startActivity(i);
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                    }
                });
            }
            if (mArticle != null) {
                String time = "";
                if (mArticle.getPublicationDate() != null) {
                    // Util.splitDate is expected to give the date at index 0 and the time at index
                    // 1; formatted time is appended directly after the date with no separator.
                    String[] dateSplit = Util.splitDate(mArticle.getPublicationDate());

                    if (dateSplit != null && dateSplit.length > 1) {
                        time = Util.getFormattedTime(dateSplit[1]);
                        String displayDate = Util.getArticleNewDisplayDate(dateSplit[0]);
                        mArticlePublishedDate.setText("PUBLISHED  " + displayDate + time);
                        // The updated line is shown only when the update date, formatted by
                        // Util.getArticleDisplayDate, differs from the formatted publication date;
                        // otherwise it is hidden.
                        if (mArticle.getUpdateDate() != null && !Util.getArticleDisplayDate(mArticle.getPublicationDate()).equals(Util.getArticleDisplayDate(mArticle.getUpdateDate()))) {
                            dateSplit = Util.splitDate(mArticle.getUpdateDate());
                            if (dateSplit != null && dateSplit.length > 0) {
                                time = Util.getFormattedTime(dateSplit[1]);
                                displayDate = Util.getArticleNewDisplayDate(dateSplit[0]);
                            }
                            mArticleUpdatedDate.setText("UPDATED  " + displayDate + time);
                            mArticleUpdatedDate.setVisibility(View.VISIBLE);
                        } else {
                            mArticleUpdatedDate.setVisibility(View.GONE);
                        }
                    }

                }
                // Longform articles use a separate headline view; exactly one of the two headline
                // views is visible.
                if (mArticle.getDisplayType() != null && mArticle.getDisplayType().equalsIgnoreCase("longform")) {
                    mArticleHeadlineLongForm.setVisibility(View.VISIBLE);
                    mArticleHeadline.setVisibility(View.GONE);
                    mArticleHeadlineLongForm.setText(mArticle.getHeadline());
                } else {
                    mArticleHeadlineLongForm.setVisibility(View.GONE);
                    mArticleHeadline.setVisibility(View.VISIBLE);
                    mArticleHeadline.setText(mArticle.getHeadline());
                }

                // The loop visits every entry but acts only on the first one (indexOf returns 0),
                // which supplies the video URL, id, poster and caption.
                List<VideoGallery> videoGalleries = mArticle.getVideoGalleries();
                if (videoGalleries != null && !videoGalleries.isEmpty()) {
                    mArticleImageView.setOnClickListener(this);
                    for (VideoGallery videoGallery : videoGalleries) {
                        if (videoGalleries.indexOf(videoGallery) == 0) {
                            mVideoUrl = videoGallery.getUrl();
                            mVideoId = videoGallery.getVideoId();
                            videoPosterUrl = videoGallery.getPoster();
                            // For YouTube URLs the id is extracted; if none is found mVideoUrl is
                            // cleared, so the media logic below treats the article as having no
                            // URL video.
                            if (!TextUtils.isEmpty(mVideoUrl) && mVideoUrl.contains("youtube")) {
                                mYoutubeVideoId = Util.extractYoutubeVideoId(mVideoUrl);
                                if (TextUtils.isEmpty(mYoutubeVideoId))
                                    mVideoUrl = null;
                            }
                            if (!TextUtils.isEmpty(videoGallery.getCaption())) {
                                caption = "";
                                String cre = " ";
                                cre = cre + videoGallery.getCaption();
                                caption = videoGallery.getCaption() + caption + cre;
                            }

                            // With no poster but a YouTube id, the video's public thumbnail image
                            // is used as the poster.
                            if (TextUtils.isEmpty(videoPosterUrl) && !TextUtils.isEmpty(mYoutubeVideoId)) {
                                videoPosterUrl = String.format("https://img.youtube.com/vi/%s/0.jpg", mYoutubeVideoId);
                            }
                        }
                    }
                }

                // Photos take priority over video-only display, and blog articles skip this block.
                List<PhotoGallery> photoGalleries = mArticle.getPhotoGalleries();
                if (photoGalleries != null && !photoGalleries.isEmpty() && !mArticleDisplayType.equals("blog")) {
                    mArticleImageView.setOnClickListener(this);
                    PhotoGallery photoGallery = photoGalleries.get(0);
                    if (!TextUtils.isEmpty(photoGallery.getUrl())) {
                        imageUrl = photoGallery.getUrl();
                    }
                    // Caption and credit are joined with a single space and rendered as HTML; with
                    // no caption the caption view is hidden even if a credit exists.
                    if (!TextUtils.isEmpty(photoGallery.getCaption())) {
                        String cre = " ";
                        if (!TextUtils.isEmpty(photoGallery.getCredit()))
                            cre = cre + photoGallery.getCredit();
                        mArticleCaption.setText(Util.fromHtml(photoGallery.getCaption() + cre));
                        mArticleCaption.setVisibility(View.VISIBLE);
                    } else {
                        mArticleCaption.setVisibility(View.GONE);
                    }

                    if (imageUrl != null) {
                        mArticleImageView.setImageURI(Uri.parse(imageUrl));

                        // Offline with a print date and a file name, the image is swapped for the
                        // local copy in the print images folder.
                        if (!Util.isNetworkAvailable(getActivity())) {
                            if (!TextUtils.isEmpty(mPrintDate) && !TextUtils.isEmpty(photoGallery.getFileName())) {
                                Uri filePath = Uri.parse("file://" + mPrintImagesPath + FeedConstants.SEPARATOR + photoGallery.getFileName());
                                mArticleImageView.setImageURI(filePath);
                            }
                        }

                        mArticleImageLayout.setVisibility(View.VISIBLE);
                        mArticleImageView.setAspectRatio(1.5f);
                    } else {
                        mArticleImageLayout.setVisibility(View.GONE);
                    }


                    // When a video is also present, the play icon shows and the poster replaces
                    // the photo in the image view; offline, the icon switches to the no-connection
                    // drawable.
                    if (TextUtils.isEmpty(videoPosterUrl) && TextUtils.isEmpty(mVideoUrl))
                        mVideoPlayIcon.setVisibility(View.GONE);
                    else {
                        if (!Util.isNetworkAvailable(getActivity())) {
                            mVideoPlayIcon.setImageResource(R.drawable.video_no_connection);
                        }
                        mVideoPlayIcon.setVisibility(View.VISIBLE);
                        mArticleImageView.setImageURI(Uri.parse(videoPosterUrl));
                        mArticleImageLayout.setVisibility(View.VISIBLE);
                    }
                } else if (!mArticleDisplayType.equals("blog")) {


                    // Without photos, a non-blog article shows the video poster only when a video
                    // URL remains after the YouTube check.
                    if (!TextUtils.isEmpty(mVideoUrl)) {
                        mArticleImageView.setImageURI(Uri.parse(videoPosterUrl));
                        mArticleImageView.setAspectRatio(1.5f);
                        if (!Util.isNetworkAvailable(getActivity())) {
                            mVideoPlayIcon.setImageResource(R.drawable.video_no_connection);
                        }
                        mVideoPlayIcon.setVisibility(View.VISIBLE);
                        mArticleImageLayout.setVisibility(View.VISIBLE);
                    } else {
                        mArticleImageLayout.setVisibility(View.GONE);
                        mVideoPlayIcon.setVisibility(View.GONE);
                    }

                    if (!TextUtils.isEmpty(caption)) {
                        mArticleCaption.setText(caption);
                        mArticleCaption.setVisibility(View.VISIBLE);

                    } else {
                        mArticleCaption.setVisibility(View.GONE);
                    }
                } else if (!mArticleDisplayType.equals("blog") || videoGalleries == null || videoGalleries.size() == 0) {
                    mArticleImageLayout.setVisibility(View.GONE);
                    mVideoPlayIcon.setVisibility(View.GONE);
                    mArticleCaption.setVisibility(View.GONE);
                }

                // Gallery icon rule for non-blog articles: more than one video or more than one
                // photo shows it. For 2 videos and 1 photo the first check shows it and the second
                // leaves it; for an empty video list and 1 photo it is hidden.
                if(!mArticleDisplayType.equals("blog"))
                    mBlogLayout.setVisibility(View.GONE);
                if (!mArticleDisplayType.equals("blog")) {
                    if (mArticle.getVideoGalleries() != null && mArticle.getVideoGalleries().size() > 1)
                        mGalleryIcon.setVisibility(View.VISIBLE);
                    else
                        mGalleryIcon.setVisibility(View.GONE);

                    if (mArticle.getPhotoGalleries() != null && mArticle.getPhotoGalleries().size() > 1)
                        mGalleryIcon.setVisibility(View.VISIBLE);
                    else if (mArticle.getVideoGalleries() != null && mArticle.getVideoGalleries().size() < 1)
                        mGalleryIcon.setVisibility(View.GONE);
                } else {
                    mGalleryIcon.setVisibility(View.GONE);
                }

                if (!TextUtils.isEmpty(mArticle.getSubHeadline())) {
                    mSubHeadlineLayout.setVisibility(View.VISIBLE);
                    mSubHeadlineText.setText(Util.fromHtml(mArticle.getSubHeadline()));
                } else {
                    mSubHeadlineLayout.setVisibility(View.GONE);
                }

                // Authors are used only when no custom byline exists. Non-blog articles get one
                // dynamically built row per author, and blogs use only the first author in the
                // fixed blog views; otherwise showCustomByline runs.
                if (mArticle.getAuthors() != null && mArticle.getAuthors().size() > 0 && !isCustomBylinePresent()) {

                    if (!mArticleDisplayType.equals("blog")) {
                        mBlogLayout.setVisibility(View.GONE);
                        if (!isCustomBylinePresent()) {
                            for (final Author author : mArticle.getAuthors()) {
                                LinearLayout authorRow = null;
                                // Null authors and authors without a name are skipped, so no row
                                // is added for them.
                                if (author != null) {
                                    authorRow = new LinearLayout(getActivity());
                                    authorRow.setOrientation(LinearLayout.HORIZONTAL);
                                    if (author.getName() != null) {

                                        // Margins and paddings here are raw pixels, while the icon
                                        // sizes below are converted from dp, so spacing varies
                                        // with screen density.
                                        LinearLayout.LayoutParams authorRowLayoutParam = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                                        authorRowLayoutParam.setMargins(20, 0, 20, 0);
                                        authorRowLayoutParam.weight = 1;
                                        authorRow.setLayoutParams(authorRowLayoutParam);
                                        authorRow.requestLayout();

                                        final TextView authorNameView = new TextView(getActivity());
                                        authorNameView.setText(author.getName());
                                        authorNameView.setTextColor(Color.parseColor("#666666"));
                                        authorNameView.setPadding(10, 20, 0, 0);
                                        authorNameView.setTextSize(17);
                                        authorNameView.setId(R.id.tvAuthorName);
                                        // Fonts are applied by asset file name through
                                        // TypefaceHelper; the name and designation views use
                                        // different typefaces.
                                        TypefaceHelper.applyFont(getActivity(), "SelaneWebSTThirty.ttf", new TextView[]{authorNameView});

                                        LinearLayout.LayoutParams authorNameViewLayoutParam = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                                        authorNameViewLayoutParam.weight = 1;

                                        final TextView authorDesignationView = new TextView(getActivity());
                                        authorDesignationView.setText(author.getDesignation());
                                        authorDesignationView.setTextColor(Color.parseColor("#666666"));
                                        if (!TextUtils.isEmpty(author.getDesignation()))
                                            authorDesignationView.setPadding(30, 15, 0, 0);
                                        authorDesignationView.setTextSize(17);
                                        authorDesignationView.setId(R.id.tvAuthorDesignation);
                                        authorDesignationView.setLayoutParams(authorNameViewLayoutParam);
                                        TypefaceHelper.applyFont(getActivity(), "SelaneWebSTOne.ttf", new TextView[]{authorDesignationView});

                                        // Icons are 35 by 30 dp, converted using the density
                                        // stored in STArticlesManager.
                                        LinearLayout.LayoutParams twitterIconParam = new LinearLayout.LayoutParams((int) Util.convertDpToPixel(35, STArticlesManager.getDensity()), (int) Util.convertDpToPixel(30, STArticlesManager.getDensity()));
                                        final ImageView twitterIconView = new ImageView(getActivity());
                                        twitterIconView.setId(R.id.ivAuthorTwitter);
                                        // The icon image and padding are set only when a handle
                                        // exists, but the click listener is attached in every
                                        // case.
                                        if (!TextUtils.isEmpty(author.getTwitterHandler())) {
                                            twitterIconView.setPadding(40, 10, 10, 0);
                                            twitterIconView.setImageResource(R.drawable.twitter);
                                        }
                                        twitterIconView.setLayoutParams(twitterIconParam);
                                        twitterIconView.setOnClickListener(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                launchTwitter(author.getTwitterHandler());
                                            }
                                        });

                                        LinearLayout.LayoutParams emailIconParam = new LinearLayout.LayoutParams((int) Util.convertDpToPixel(35, STArticlesManager.getDensity()), (int) Util.convertDpToPixel(30, STArticlesManager.getDensity()));
                                        final ImageView emailIconView = new ImageView(getActivity());
                                        emailIconView.setId(R.id.ivAuthorEmail);
                                        // As with the handle, the email icon is drawn only when an
                                        // address exists, while the listener calls launchEmail
                                        // with whatever address the author has.
                                        if (!TextUtils.isEmpty(author.getEmail())) {
                                            emailIconView.setPadding(50, 10, 10, 0);
                                            emailIconView.setImageResource(R.drawable.email);
                                        }
                                        emailIconView.setLayoutParams(emailIconParam);

                                        emailIconView.setOnClickListener(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {

                                                launchEmail(author.getEmail());
                                            }
                                        });
                                        authorRow.addView(authorNameView);
                                        authorRow.addView(authorDesignationView);
                                        authorRow.addView(twitterIconView);
                                        authorRow.addView(emailIconView);
                                        mAuthorRowLayout.addView(authorRow);
                                    }
                                }
                            }
                        } else {
                            showCustomByline();
                        }
                    } else {

                        // Blogs show only the first author, using the fixed blog views instead of
                        // dynamic rows.
                        final Author author = mArticle.getAuthors().get(0);
                        if (author != null && !isCustomBylinePresent()) {
                            // A named author hides the standard author layout and gallery icon,
                            // shows the name in the section colour, and gives the headline, kicker
                            // and premium badge the blog background.
                            if (!TextUtils.isEmpty(author.getName())) {
                                mAuthorLayout.setVisibility(View.GONE);
                                mGalleryIcon.setVisibility(View.GONE);
                                mAuthorNameBlogText.setVisibility(View.VISIBLE);
                                mAuthorNameBlogText.setText(author.getName());
                                mArticleHeadline.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.blog_author_bg));

                                if (!TextUtils.isEmpty(mArticle.getKicker())) {
                                    mKicker.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.blog_author_bg));
                                }
                                if (!TextUtils.isEmpty(mSectionColor)) {
                                    mAuthorNameBlogText.setTextColor(Color.parseColor(mSectionColor));
                                }
                                if (!TextUtils.isEmpty(mArticle.getPaid()) && mArticle.getPaid().equals("2")) {
                                    premiumLayout.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.blog_author_bg));
                                }
                            } else {
                                mAuthorRowLayout.setVisibility(View.GONE);
                                mAuthorNameBlogText.setVisibility(View.GONE);
                            }
                            // In the blog branch the dynamic author row container is hidden
                            // whether or not a name exists.
                            mAuthorRowLayout.setVisibility(View.GONE);
                            mAuthorDesignationBlogText.setVisibility(View.VISIBLE);
                            mAuthorDesignationBlogText.setText(author.getDesignation());

                            if (!TextUtils.isEmpty(author.getEmail())) {
                                mEmailIconBlog.setVisibility(View.VISIBLE);
                                mEmailIconBlog.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {

                                        launchEmail(author.getEmail());
                                    }
                                });
                            } else {
                                mEmailIconBlog.setVisibility(View.GONE);
                            }
                            if (!TextUtils.isEmpty(author.getTwitterHandler())) {
                                mTwitterIconBlog.setVisibility(View.VISIBLE);
                                mTwitterIconBlog.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        launchTwitter(author.getTwitterHandler());
                                    }
                                });
                            } else {
                                mTwitterIconBlog.setVisibility(View.GONE);
                            }
                            // mBlogLayout becomes visible only here, and only when the author has
                            // a photo URL.
                            if (!TextUtils.isEmpty(author.getPhotoUrl())) {
                                mAuthorImage.setVisibility(View.VISIBLE);
                                mAuthorImage.setImageURI(Uri.parse(author.getPhotoUrl()));
                                mBlogLayout.setVisibility(View.VISIBLE);
                            }

                        } else {
                            showCustomByline();
                        }
                    }

                } else {
                    showCustomByline();
                }
                if (!TextUtils.isEmpty(mArticleDisplayType)) {
                    // "gallery" is matched case-insensitively, while "feature" and "default" must
                    // match exactly in lower case.
                    if (mArticleDisplayType.equalsIgnoreCase("gallery")) {
                        mTimeIcon.setBackgroundResource(R.drawable.time);
                        // Gallery articles show a two-column grid backed by
                        // ArticleGalleryViewAdapter. The adapter is created once per instance and
                        // reused if updateUI runs again, and the body web view is hidden.
                        GridLayoutManager lLayout = new GridLayoutManager(getActivity(), 2);
                        mRecyclerViewGallery.setLayoutManager(lLayout);
                        mRecyclerViewGallery.setNestedScrollingEnabled(false);
                        mRecyclerViewGallery.setHasFixedSize(true);
                        mRecyclerViewGallery.addItemDecoration(new SpacesItemDecoration(2));

                        if (_adapter == null)
                            _adapter = new ArticleGalleryViewAdapter(getActivity(), mArticle, mSection, mLevel2);

                        mRecyclerViewGallery.setAdapter(_adapter);
                        mArticleWebView.setVisibility(View.GONE);
                        mBlogLayout.setVisibility(View.GONE);
                        mGalleryIcon.setVisibility(View.GONE);
                        mArticleGalleryView.setVisibility(View.VISIBLE);
                        mArticleLayout.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.st_light_blue));
                        mArticleCaption.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.st_light_blue));
                        mKicker.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.st_light_blue));
                        if (!TextUtils.isEmpty(mArticle.getPaid()) && mArticle.getPaid().equals("2")) {
                            premiumLayout.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.st_light_blue));
                        }
                        // With a section colour set, gallery text turns white on the light-blue
                        // background, and the grid container itself gets a white background.
                        if (!TextUtils.isEmpty(mSectionColor)) {
                            mArticleCaption.setTextColor(Color.WHITE);
                            mArticleHeadline.setTextColor(Color.WHITE);
                            mSubHeadlineText.setTextColor(Color.WHITE);
                            mKicker.setTextColor(Color.WHITE);
                            mArticlePublishedDate.setTextColor(Color.WHITE);
                            mArticleUpdatedDate.setTextColor(Color.WHITE);


                            mArticleGalleryView.setBackgroundColor(Color.WHITE);
                            mArticleWebView.setVisibility(View.GONE);
                        }
                    } else if (mArticleDisplayType.equals("feature")) {
                        // Feature articles get the light-blue header styling only when a section
                        // colour is set; the time icon and hidden grid apply in either case.
                        if (!TextUtils.isEmpty(mSectionColor)) {
                            mArticleHeadline.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.st_light_blue));
                            mKicker.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.st_light_blue));
                            if (!TextUtils.isEmpty(mArticle.getPaid()) && mArticle.getPaid().equals("2")) {
                                premiumLayout.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.st_light_blue));
                            }
                            mKicker.setTextColor(Color.WHITE);
                            mArticleHeadline.setTextColor(Color.WHITE);
                        }
                        mTimeIcon.setBackgroundResource(R.drawable.time);
                        mArticleGalleryView.setVisibility(View.GONE);
                    } else if (mArticleDisplayType.equals("default")) {
                        mBlogLayout.setVisibility(View.GONE);
                        mArticleGalleryView.setVisibility(View.GONE);
                        mArticleLayout.setBackgroundColor(Color.parseColor("#ffffff"));
                    }
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends a click event: "Login" (any case) maps to the LOGIN level2 and any other value to
     * SUBSCRIPTIONS, and the passed string is also used as the page name.
     */
    private void trackClick(String loginString) {
        try {
            JSONObject json = new JSONObject();
            json.put(AtiHandler.TreeDataKey.LEVEL2.toString(), loginString.equalsIgnoreCase("Login") ? AtiHandler.Level2.LOGIN.toString() : AtiHandler.Level2.SUBSCRIPTIONS.toString());
            json.put(AtiHandler.TreeDataKey.CHAPTER1.toString(), "Article");
            json.put(AtiHandler.OtherDataKey.CLICK.toString(), AtiHandler.ClickType.ACTION.toString());
            json.put(AtiHandler.CustomVariables.PAGE_NAME.toString(), loginString);
            StraitsTimesApp.getTracker().configure(json);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Sends the mail-to-reporter event, with the first author's name as page name or an empty
     * string when there are no authors.
     */
    private void trackNavigation() {
        try {

            JSONObject json = new JSONObject();
            json.put(AtiHandler.TreeDataKey.LEVEL2.toString(), mLevel2);
            json.put(AtiHandler.TreeDataKey.CHAPTER1.toString(), "mail_to_reporter");
            json.put(AtiHandler.TreeDataKey.CHAPTER2.toString(), mSection);
            json.put(AtiHandler.OtherDataKey.CLICK.toString(), AtiHandler.ClickType.ACTION.toString());
            json.put(AtiHandler.CustomVariables.PAGE_NAME.toString(), mArticle.getAuthors() != null && mArticle.getAuthors().size() > 0 ? mArticle.getAuthors().get(0).getName() : "");
            StraitsTimesApp.getTracker().configure(json);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Sends the video-play event with article metadata. Content category is FREE only when paid is
     * "0". Print category is empty when the print flag is "0". Every "st_" is removed from the
     * document id. Coupon and author fields are added only when present. Because the tracker is
     * called last, any exception before it, such as a null author list, means no event is sent.
     */
    private void trackTag() {
        try {
            JSONObject json = new JSONObject();
            json.put(AtiHandler.TreeDataKey.LEVEL2.toString(), mLevel2);
            json.put(AtiHandler.TreeDataKey.CHAPTER1.toString(), mSection);
            json.put(AtiHandler.CustomVariables.PAGE_NAME.toString(), mArticle.getHeadline());
            JSONObject dataJson = new JSONObject();
            dataJson.put(AtiHandler.CustomVariables.PAGE_NAME.toString(), mArticle.getHeadline());
            dataJson.put(AtiHandler.CustomVariables.URL.toString(), mArticle.getArticleURL());
            dataJson.put(AtiHandler.CustomVariables.CONTENT_TYPE.toString(), AtiHandler.ContentType.VIDEO);
            dataJson.put(AtiHandler.CustomVariables.PAGINATION.toString(), "1");
            dataJson.put(AtiHandler.CustomVariables.VISITOR_CATEGORY.toString(), Login.getVisitorType(getActivity()));
            dataJson.put(AtiHandler.CustomVariables.CONTENT_CATEGORY.toString(), mArticle.getPaid().equals("0") ? AtiHandler.ContentCategory.FREE : AtiHandler.ContentCategory.PREMIUM );
            dataJson.put(AtiHandler.CustomVariables.LOTAME_ID.toString(), DMPSingleton.getInstance().getLotamePID());
            dataJson.put(AtiHandler.CustomVariables.ARTICLE_ID.toString(), mArticle.getDocumentId().replaceAll("st_", ""));
            dataJson.put(AtiHandler.CustomVariables.PRINT_CATEGORY.toString(), mArticle.getPrintFlag().equals("0") ? "" : mSection);
            dataJson.put(AtiHandler.CustomVariables.DEVICE_ID.toString(), Settings.Secure.getString(getActivity().getContentResolver(), Settings.Secure.ANDROID_ID));
            if (RedemptionHandler.getInstance().isOnPromotionAccess())
                dataJson.put(AtiHandler.CustomVariables.COUPON_CODE.toString(), RedemptionHandler.getInstance().checkPromotionCode());
            if (!mArticle.getAuthors().isEmpty())
                dataJson.put(AtiHandler.CustomVariables.AUTHOR.toString(), mArticle.getAuthors().get(0).getName());
            StraitsTimesApp.getTracker().setData(dataJson).configure(json);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * The body is re-rendered on every resume, so a text size changed in STAppSession while the
     * fragment was paused takes effect on return.
     */
    public void onResume() {
        super.onResume();
        if(mArticleWebView!=null)
        mArticleWebView.onResume();
        displayArticleContent();
    }

    @Override
    public void setMenuVisibility(boolean menuVisible) {
        super.setMenuVisibility(menuVisible);
    }

    /**
     * Routes taps on the play icon, gallery icon, header image, recommendation header and the
     * paywall buttons; any exception is only logged.
     */
    @Override
    public void onClick(View v) {
        try {
            // The play icon needs a network. mVideoId opens BrightcoveVideoActivity and sends the
            // tracking event; otherwise a YouTube id opens the YouTube app, or its store page when
            // the app is missing.
            if (v == mVideoPlayIcon) {
                if (Util.isNetworkAvailable(getActivity())) {
                    if (!TextUtils.isEmpty(mVideoId)) {
                        Intent intent = new Intent(getActivity(), BrightcoveVideoActivity.class);
                        intent.putExtra("videoId", mVideoId);
                        startActivity(intent);
                        trackTag();
                    } else if (!TextUtils.isEmpty(mVideoUrl) && !TextUtils.isEmpty(mYoutubeVideoId)) {
                        if (isYoutubeInstalled()) {
                            Intent i = new Intent(Intent.ACTION_VIEW,
                                    Uri.parse("vnd.youtube:" + mYoutubeVideoId));
                            i.putExtra("VIDEO_ID", mYoutubeVideoId);
                            i.putExtra("force_fullscreen", true);
                            startActivity(i);
                        } else {
                            loadYoutubeGooglePlay();
                        }


                    }
                } else {
                    Toast.makeText(getActivity(), "No internet connection detected.", Toast.LENGTH_SHORT).show();

                }
            } else if (v == mGalleryIcon) {
                Intent i = new Intent(getActivity(), GalleryActivity.class);
                i.putExtra(INTENT_GALLERY_SECTION, mSection);
                // The article is handed to GalleryActivity through the static
                // STArticlesManager.setArticle, not through the intent, and the gallery starts at
                // position 0.
                STArticlesManager.getInstance(getActivity());
                STArticlesManager.setArticle(mArticle);
                i.putExtra(INTENT_GALLERY_POSITION, 0);
                i.putExtra(INTENT_GALLERY_LEVEL2, mLevel2);
                getActivity().startActivity(i);
                getActivity().overridePendingTransition(R.anim.anim_slide_in_right, R.anim.slide_to_left_and_fade_out);
            } else if (v == mArticleImageView) {
                // An image tap opens the gallery when there is more than one photo or video. With
                // exactly one video it plays the video: YouTube opens through its web watch URL
                // here, with no app check and no network check.
                if ((mArticle.getPhotoGalleries() != null && mArticle.getPhotoGalleries().size() > 1)
                        || (mArticle.getVideoGalleries() != null && mArticle.getVideoGalleries().size() > 1)) {
                    Intent i = new Intent(getActivity(), GalleryActivity.class);
                    i.putExtra(INTENT_GALLERY_SECTION, mSection);
                    STArticlesManager.getInstance(getActivity());
                    STArticlesManager.setArticle(mArticle);
                    i.putExtra(INTENT_GALLERY_POSITION, 0);
                    i.putExtra(INTENT_GALLERY_LEVEL2, mLevel2);
                    getActivity().startActivity(i);
                    getActivity().overridePendingTransition(R.anim.anim_slide_in_right, R.anim.slide_to_left_and_fade_out);
                } else {
                    if (mArticle.getVideoGalleries() != null && mArticle.getVideoGalleries().size() == 1) {
                        if (!TextUtils.isEmpty(mVideoId)) {
                            Intent intent = new Intent(getActivity(), BrightcoveVideoActivity.class);
                            intent.putExtra("videoId", mVideoId);
                            startActivity(intent);
                            trackTag();
                        } else if (!TextUtils.isEmpty(mVideoUrl) && !TextUtils.isEmpty(mYoutubeVideoId)) {
                            Intent i = new Intent(Intent.ACTION_VIEW,
                                    Uri.parse(String.format("https://www.youtube.com/watch?autoplay=1&v=%s", mYoutubeVideoId)));
                            i.putExtra("force_fullscreen", true);
                            startActivity(i);
                        }
                    }
                }
            } else if (v == mOBRecommendedLayout) {
                try {
                    Intent intent = new Intent(getActivity(), WebViewActivity.class);
                    intent.putExtra("WEB_URL", "http://www.fentario.com/what-is/default/en-mobile");
                    startActivity(intent);
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            } else if (v == subscribeButton) {
                trackClick("Subscribe");
                Intent intent = new Intent(getActivity(), WebViewActivity.class);
                intent.putExtra("WEB_URL", String.format("https://www.paywall-store.example/eshop/?r=products/newsubscriptionpackages&pcode=st&utm_campaign=st_subcription&utm_medium=referral&utm_source=app-st&utm_content=%s&deviceId=%s", "subscribebutton-articlepaywall-aphone", Settings.Secure.getString(getActivity().getContentResolver(), Settings.Secure.ANDROID_ID)));
                intent.putExtra("WEB_TITLE", getString(R.string.app_title));
                startActivity(intent);
            } else if (v == loginButton) {
                trackClick("Login");
                Intent intent = new Intent(getActivity(), LdapLoginActivity.class);
                startActivity(intent);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }


    }

    /**
     * Methods callable from page JavaScript under the name "Android". closeActivity casts the
     * context to Activity, which holds because onCreateView passes getActivity().
     */
    public class WebAppInterface {
        final Context mContext;

        WebAppInterface(Context c) {
            mContext = c;
        }

        @JavascriptInterface
        public void closeActivity() {
            ((Activity) mContext).finish();
        }

        @JavascriptInterface
        public void showToast(String toast) {
            Toast.makeText(mContext, toast, Toast.LENGTH_SHORT).show();
        }
    }


}
