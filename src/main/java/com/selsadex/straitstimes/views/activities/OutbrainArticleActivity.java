/*
 * Shows one article, fetched by its URL, in a pager, with a toolbar for bookmarking, reading aloud
 * by text-to-speech and sharing. onCreate reads the intent extras, loads an HTML and a CSS
 * template from assets, then requests the article list for the URL. On success the list goes to
 * STArticlesManager and then to CacheManager, and only after the cache transaction succeeds is it
 * stored in mArticleList and the pager filled. On failure a flag makes the pager build a URL-based
 * fragment instead. mArticleList and mArticlePosition are the shared state that the toolbar
 * actions, the page-change listener and the analytics helpers read to find the current article.
 */
package com.selsadex.straitstimes.views.activities;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.AssetManager;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.provider.Settings;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.ViewPager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;

import com.comscore.instrumentation.InstrumentedFragmentActivity;
import com.google.android.gms.ads.doubleclick.PublisherAdRequest;
import com.google.android.gms.ads.doubleclick.PublisherAdView;
import com.google.firebase.perf.metrics.AppStartTrace;
import com.selsadex.cachingmodule.manager.CacheManager;
import com.selsadex.cachingmodule.model.Article;
import com.selsadex.cachingmodule.model.Author;
import com.selsadex.cachingmodule.session.STAppSession;
import com.selsadex.speechandroid.SpeechManager;
import com.selsadex.speechandroid.SpeechProgressListener;
import com.selsadex.stcoresdk.STFoundationKitManager;
import com.selsadex.stcoresdk.listener.IArticleCallbackListener;
import com.selsadex.stcoresdk.listener.IRealmTransactionListener;
import com.selsadex.stcoresdk.singleton.STArticlesManager;
import com.selsadex.straitstimes.R;
import com.selsadex.straitstimes.common.StraitsTimesApp;
import com.selsadex.straitstimes.dmp.DMPSingleton;
import com.selsadex.straitstimes.util.AtiHandler;
import com.selsadex.straitstimes.util.RedemptionHandler;
import com.selsadex.straitstimes.util.ShareUtil;
import com.selsadex.straitstimes.views.custom.STTextView;
import com.selsadex.straitstimes.views.custom.thirdparty.VideoEnabledWebChromeClient;
import com.selsadex.straitstimes.views.custom.util.Login;
import com.selsadex.straitstimes.views.custom.util.Util;
import com.selsadex.straitstimes.views.fragments.DetailArticleFragment;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.StringWriter;
import java.io.Writer;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONObject;

/**
 * Acts as the click listener for every toolbar view and as the fullscreen callback for video
 * playback, which swaps window flags and screen orientation.
 */
public class OutbrainArticleActivity extends InstrumentedFragmentActivity implements
        View.OnClickListener, VideoEnabledWebChromeClient.ToggledFullscreenCallback {
    /**
     * Intent extra keys read in onCreate; each is optional, and when one is absent the matching
     * field keeps its initializer value.
     */
    public static final String INTENT_EXTRA_SECTION_TITLE = "section_title";
    public static final String INTENT_EXTRA_ARTICLE_URL = "article_url";
    public static final String INTENT_EXTRA_SECTION_ID = "section_id";
    public static final String INTENT_EXTRA_ARTICLE_POSITION = "article_position";
    public static final String INTENT_EXTRA_CLICK_URL = "click_url";
    public static final String INTENT_EXTRA_ARTICLE_ID = "article_id";
    public static final String INTENT_EXTRA_SECTION_COLOR = "section_color";
    public static final String INTENT_EXTRA_SECTION_SECONDARY_COLOR = "section_secondary_color";
    public static final String INTENT_EXTRA_LEVEL2 = "level2";
    /**
     * Also used as a session cache key, which processOutbrainArticle clears once the list has been
     * shown.
     */
    public static final String INTENT_OUTBRAIN_ARTICLE_LIST = "INTENT_OUTBRAIN_ARTICLE_LIST";
    public static final String INTENT_IS_OUTBRAIN_ARTICLE = "INTENT_IS_OUTBRAIN_ARTICLE";
    public static final String CACHE_READ_ARTICLES = "read_articles";
    private static final String TAG = OutbrainArticleActivity.class.getSimpleName();
    private final int REQUEST_CODE = 82;
    /**
     * Package-private so OutbrainBannerAdListener, in the same package, can reach bannerAdView and
     * mBannerLayout.
     */
    PublisherAdRequest.Builder publisherAdRequestBuilder;
    PublisherAdView bannerAdView;
    FrameLayout mBannerLayout;
    /**
     * Screen metrics whose widthPixels is passed to each fragment the pager builds.
     */
    DisplayMetrics dm;
    PagerAdapter mPagerAdapter;
    private ViewPager mViewPager = null;
    /**
     * Starts empty and is replaced by the fetched list only inside the cache transaction's success
     * callback.
     */
    private List<Article> mArticleList = new ArrayList<Article>();
    private View mBackButton;
    private View mBookmarkButton;
    private View progressBar;
    private STTextView mBookmarkedText;
    private View mShareButton;
    private View mAudioButton;
    private View mBubbleAudioSaved;
    private View mToolbarView;
    private STTextView mTitle;
    /**
     * Stays -1 when the extra is absent; when it equals 777 the bookmark code reads the article's
     * stored copy from CacheManager instead of the in-memory one.
     */
    private int mSectionID = -1;
    private SpeechManager mSpeechManager;
    private String mSectionTitle = "";
    private String mArticleUrl = "";
    /**
     * Index into mArticleList of the article on screen; reset to 0 when a list arrives and updated
     * by onPageSelected, and every toolbar action reads it.
     */
    private int mArticlePosition = 0;
    private String mArticleId = "";
    private String mClickUrl = "";
    private String mSectionColor;
    private String mSectionSecondaryColor;
    private String mLevel2;
    private boolean mIsOutbrainArticle;
    /**
     * HTML and CSS templates read once in onCreate and handed to each fragment; they stay null if
     * the asset cannot be opened.
     */
    private String mInputStreamString;
    private String mCssString;
    /**
     * Set true only by the fetch failure callback; it switches PagerAdapter.getItem to the
     * fragment built from the article URL.
     */
    private boolean toLoadWebview = false;
    boolean mIsPushArticle;
    String mPushArticleId;
    /**
     * Runs 5000 ms in 500 ms ticks; onTick does nothing and only onFinish acts, recording the
     * current article's document id as read.
     */
    private CountDownTimer mCountDownTimer = new CountDownTimer(5000, 500) {
        public void onTick(long millisUntilFinished) {
        }

        public void onFinish() {
            // A null result means nothing has been cached under this key yet, so an empty list is
            // used.
            List<String> listReadArticles = STAppSession.getInstance(OutbrainArticleActivity.this).getCachedList("read_article_ids", String.class);
            if (listReadArticles == null) {
                listReadArticles = new ArrayList<String>();
            }

            // only add if article is not in the read articles id
            if (!listReadArticles.contains(mArticleList.get(mArticlePosition).getDocumentId())) {
                // Above 50 entries the oldest (first) one is dropped before the new id is added. A list of
                // 51 ends at 51 again and a list of 50 grows to 51, so it stays at 51 or fewer.
                if (listReadArticles.size() > 50) {
                    listReadArticles.remove(0);
                }

                listReadArticles.add(mArticleList.get(mArticlePosition).getDocumentId());
                // Writes the updated list back under the same key so the next check sees this id.
                STAppSession.getInstance(OutbrainArticleActivity.this).cacheValue("read_article_ids", listReadArticles, true);
            }

            mCountDownTimer.cancel();
        }
    };

    /**
     * Maps the cached speech level to a rate multiplier: levels 0 and 1 both give 0.8, and, for
     * example, level 5 gives 1.7. A missing value or a level outside 0 to 6 keeps the default 1.2,
     * the same as level 3.
     */
    private float getSpeechRate() {
        Integer speechRate = STAppSession.getInstance(this).getCachedValue("key_speech_rate", Integer.class);
        float rate = 1.2f;

        if (speechRate != null) {
            switch (speechRate) {
                case 0:
                    rate = 0.8f;
                    break;
                case 1:
                    rate = 0.8f;
                    break;
                case 2:
                    rate = 1.0f;
                    break;
                case 3:
                    rate = 1.2f;
                    break;
                case 4:
                    rate = 1.4f;
                    break;
                case 5:
                    rate = 1.7f;
                    break;
                case 6:
                    rate = 1.9f;
                    break;
            }
        }

        return rate;
    }

    /**
     * Reverses the first-run state set in onCreate: the hint bubble is hidden and the three
     * toolbar buttons come back.
     */
    private void hideBubble() {
        mBubbleAudioSaved.setVisibility(View.GONE);
        mBookmarkButton.setVisibility(View.VISIBLE);
        mShareButton.setVisibility(View.VISIBLE);
        mAudioButton.setVisibility(View.VISIBLE);
    }

    /**
     * Requests a banner only when the network is available and a section title is set.
     */
    private void loadBannerAd() {
        if (Util.isNetworkAvailable(this)) {
            if (!TextUtils.isEmpty(mSectionTitle)) {
                bannerAdView.loadAd(publisherAdRequestBuilder.build());
            }
        }
    }

    /**
     * Does nothing for a null or empty list. Otherwise it attaches the adapter, resets to the
     * first article, updates the bookmark icon, sends the page tag for that article and clears the
     * cached list key.
     */
    private void processOutbrainArticle(List<Article> articleList) {
        if (articleList != null && articleList.size() > 0) {
            // The adapter is attached only here and in the failure path because getItem indexes
            // into mArticleList and must not run while the list is empty.
            mViewPager.setAdapter(mPagerAdapter);
            mPagerAdapter.notifyDataSetChanged();

            if (mArticleList != null && mArticleList.size() > 0) {
                mArticlePosition = 0;
                Article outbrainArticle = mArticleList.get(mArticlePosition);
                showOrHideBookmark();
                trackTag(outbrainArticle, "", true);
            }

            STAppSession.getInstance(OutbrainArticleActivity.this).clearCacheValue(INTENT_OUTBRAIN_ARTICLE_LIST);
        }
    }

    /**
     * Works as a toggle: when nothing is being spoken it starts reading the current article and
     * returns true, and when speech is running it stops it and returns false. Any exception, such
     * as an index outside the list, is printed and also gives false.
     */
    private boolean readArticle() {
        try {
            if (!mSpeechManager.isSpeaking()) {
                Article article = mArticleList.get(mArticlePosition);
                String title = article.getHeadline();
                String content = article.getContent();
                mSpeechManager.setSpeechRate(getSpeechRate());
                // Headline and body are joined with no separator and spoken as one long text at
                // the rate from getSpeechRate.
                mSpeechManager.startSpeakingLongText(title + content, new SpeechProgressListener() {
                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void onDone() {
                        // The icon reset is posted through runOnUiThread because view changes must
                        // be made on the UI thread.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                mAudioButton.setBackground(ContextCompat.getDrawable(OutbrainArticleActivity.this, R.drawable.audio));
                            }
                        });
                    }

                    @Override
                    public void onNotSupported() {

                    }
                });

                // The selected icon marks active speech until onDone or stopReading puts the plain
                // icon back.
                mAudioButton.setBackground(ContextCompat.getDrawable(this, R.drawable.audio_selected));

                return true;
            } else {
                stopReading();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }


        return false;
    }

    /**
     * Toggles the current article's bookmark and returns true only when a bookmark was added;
     * removals and exceptions return false. The bookmarked flag is a string, and only "0" counts
     * as not bookmarked. In section 777 a stored copy found by document id is toggled through
     * addBookmark or deleteBookmarkedArticle, and with no stored copy the in-memory article is
     * inserted whole. Other sections use addBookmark and removeBookmark on the in-memory article.
     */
    private boolean saveBookmark() {
        try {
            Article article = mArticleList.get(mArticlePosition);
            if (mSectionID == 777) {
                Article newArticle = CacheManager
                        .getInstance(this)
                        .getArticleByArticleId(article.getDocumentId());
                if (newArticle != null && newArticle.getDocumentId() != null) {
                    if (newArticle.getBookmarked().equals("0")) {
                        newArticle.setBookmarked("1");
                        CacheManager.getInstance(this).addBookmark(newArticle.getDocumentId());
                        mBookmarkButton.setBackgroundResource(R
                                .drawable.bookmark_selected);
                        showBookmarkedText(getResources().getString(R
                                .string.bookmarked_for_later));
                        return true;
                    } else {
                        newArticle.setBookmarked("0");
                        CacheManager.getInstance(this).deleteBookmarkedArticle(newArticle.getDocumentId());
                        mBookmarkButton.setBackgroundResource(R
                                .drawable.bookmark);
                        showBookmarkedText(getResources().getString(R
                                .string.bookmark_removed));
                    }
                } else {
                    // No stored copy exists, so the flag is set to "1" before insertArticle, which
                    // makes the inserted copy already bookmarked.
                    if (article.getBookmarked().equals("0")) {
                        article.setBookmarked("1");
                        CacheManager.getInstance(this).insertArticle(article);
                        mBookmarkButton.setBackgroundResource(R
                                .drawable.bookmark_selected);
                        showBookmarkedText(getResources().getString(R
                                .string.bookmarked_for_later));
                        return true;
                    } else {
                        article.setBookmarked("0");
                        CacheManager.getInstance(this).deleteBookmarkedArticle(article.getDocumentId());
                        mBookmarkButton.setBackgroundResource(R
                                .drawable.bookmark);
                        showBookmarkedText(getResources().getString(R
                                .string.bookmark_removed));
                    }
                }
            } else {
                // Here the in-memory flag is what showOrHideBookmark reads later, so it has to be
                // updated along with the cache call.
                if (article.getBookmarked().equals("0")) {
                    CacheManager.getInstance(this).addBookmark(article.getDocumentId());
                    mBookmarkButton.setBackgroundResource(R.drawable.bookmark_selected);
                    article.setBookmarked("1");

                    showBookmarkedText(getResources().getString(R.string.bookmarked_for_later));
                    return true;
                } else {
                    CacheManager.getInstance(this).removeBookmark(article.getDocumentId());
                    mBookmarkButton.setBackgroundResource(R
                            .drawable.bookmark);
                    article.setBookmarked("0");
                    showBookmarkedText(getResources().getString(R
                            .string.bookmark_removed));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return false;
    }

    /**
     * Sends the section title and login state; it is skipped when the singleton is null. It runs
     * once on create and again on every page change.
     */
    private void sendDMPTag() {
        if (DMPSingleton.getInstance() != null) {
            DMPSingleton.getInstance().sendData(mSectionTitle, Login.isLoggedIn(this));
        }
    }

    /**
     * Builds a plain-text ACTION_SEND intent with the ShareUtil link as the text and the headline
     * as the subject, shown through a chooser titled with the app name. Exceptions are printed and
     * nothing is shown.
     */
    private void shareArticle() {
        try {
            Intent shareIntent = new Intent(android.content.Intent.ACTION_SEND);
            shareIntent.setType("text/plain");
            String articleUrl = mArticleList.get(mArticlePosition).getArticleURL();
            String shareLink = ShareUtil.getShareLink(articleUrl);
            shareIntent.putExtra(Intent.EXTRA_TEXT, shareLink);
            shareIntent.putExtra(Intent.EXTRA_SUBJECT,
                    mArticleList.get(mArticlePosition).getHeadline());
            startActivity(Intent.createChooser(shareIntent, getResources().getText(R.string.app_name)));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Shows the message for 2500 ms. Earlier hide runnables are not removed, so a second call made
     * 2000 ms after the first is hidden by the first runnable only 500 ms later.
     */
    private void showBookmarkedText(String text) {
        mBookmarkedText.setText(text);
        mBookmarkedText.setVisibility(View.VISIBLE);
        mBookmarkedText.postDelayed(new Runnable() {
            @Override
            public void run() {
                mBookmarkedText.setVisibility(View.GONE);
            }
        }, 2500);
    }

    /**
     * Sets the bookmark icon from the flag. Sections other than 777 read the in-memory article;
     * section 777 reads the stored copy and treats a missing copy as not bookmarked.
     */
    private void showOrHideBookmark() {
        try {
            Article article = mArticleList.get(mArticlePosition);
            if (mSectionID != 777) {
                if (article.getBookmarked().equals("0"))
                    mBookmarkButton.setBackgroundResource(R
                            .drawable.bookmark);
                else
                    mBookmarkButton.setBackgroundResource(R
                            .drawable.bookmark_selected);
            } else {
                Article newArticle = CacheManager
                        .getInstance(this)
                        .getArticleByArticleId(article.getDocumentId());
                if (newArticle != null && newArticle.getDocumentId() != null) {
                    if (newArticle.getBookmarked().equals("0")) {
                        mBookmarkButton.setBackgroundResource(R
                                .drawable.bookmark);
                    } else {
                        mBookmarkButton.setBackgroundResource(R
                                .drawable.bookmark_selected);
                    }
                } else {
                    mBookmarkButton.setBackgroundResource(R
                            .drawable.bookmark);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Can be called when nothing is being spoken, and also after onDestroy has cleared the
     * manager; in both cases it still resets the audio icon.
     */
    private void stopReading() {
        if (mSpeechManager != null) {
            mSpeechManager.stopSpeaking();
        }

        mAudioButton.setBackground(ContextCompat.getDrawable(this, R.drawable.audio));
    }

    /**
     * Returns "" for a null stream; otherwise decodes it as UTF-8 in 1024-char chunks. Only the
     * writer is closed here, so the caller must close the input stream, as onCreate does.
     */
    private String streamToString(InputStream in) throws IOException {
        if (in == null) {
            return "";
        }
        Writer writer = new StringWriter();

        char[] buffer = new char[1024];
        try {
            Reader reader = new BufferedReader(
                    new InputStreamReader(in, "UTF-8"));
            int n;
            while ((n = reader.read(buffer)) != -1) {
                writer.write(buffer, 0, n);
            }
        } finally {
            writer.close();
        }
        return writer.toString();
    }

    /**
     * Builds an action-click tree with the level2 value, a CHAPTER1 taken from whichever toolbar
     * button was pressed (left out for any other view), the section title as CHAPTER2, and the
     * headline as the page name. For share, a fixed suffix is appended to that page name.
     */
    private void trackNavigation(View view) {
        try {
            JSONObject treeData = new JSONObject();
            treeData.put(AtiHandler.TreeDataKey.LEVEL2.toString(), mLevel2)
                    .put(AtiHandler.OtherDataKey.CLICK.toString(), AtiHandler.ClickType.ACTION.toString());

            String articleTitle = mArticleList.get(mArticlePosition).getHeadline();
            if (view == mBookmarkButton)
                treeData.put(AtiHandler.TreeDataKey.CHAPTER1.toString(), AtiHandler.Chapters_Click.BOOKMARK.toString());
            else if (view == mAudioButton)
                treeData.put(AtiHandler.TreeDataKey.CHAPTER1.toString(), AtiHandler.Chapters_Click.SPEECH.toString());
            else if (view == mShareButton) {
                treeData.put(AtiHandler.TreeDataKey.CHAPTER1.toString(), AtiHandler.Chapters_Click.SHARE.toString());
                articleTitle = articleTitle.concat("?xtor=CS3-17");
            }

            treeData.put(AtiHandler.TreeDataKey.CHAPTER2.toString(), mSectionTitle)
                    .put(AtiHandler.CustomVariables.PAGE_NAME.toString(), articleTitle);
            StraitsTimesApp.getTracker().configure(treeData);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Builds the navigation tree and the custom variables for one article view and sends both in a
     * single call at the end. Any exception before then, from a null field, a null DMP singleton
     * or an unparseable date, is logged and nothing is sent.
     */
    private void trackTag(Article currentArticle, String callingSource, boolean isContentArticle) {
        try {
            //Navigation
            JSONObject treeData = new JSONObject();
            treeData.put(AtiHandler.TreeDataKey.LEVEL2.toString(), mLevel2)
                    .put(AtiHandler.TreeDataKey.CHAPTER1.toString(), mSectionTitle)
                    .put(AtiHandler.CustomVariables.PAGE_NAME.toString(), currentArticle.getHeadline());

            // Custom Variables
            JSONObject customData = new JSONObject();
            customData.put(AtiHandler.CustomVariables.PAGE_NAME.toString(), currentArticle.getHeadline())
                    .put(AtiHandler.CustomVariables.URL.toString(), currentArticle.getArticleURL())
                    .put(AtiHandler.CustomVariables.PAGINATION.toString(), 1)
                    .put(AtiHandler.CustomVariables.VISITOR_CATEGORY.toString(), Login.getVisitorType(this))
                    .put(AtiHandler.CustomVariables.CONTENT_CATEGORY.toString(), (currentArticle.getPaid().equals("0")) ? (AtiHandler.ContentCategory.FREE) : (AtiHandler.ContentCategory.PREMIUM))
                    .put(AtiHandler.CustomVariables.LOTAME_ID.toString(), DMPSingleton.getInstance().getLotamePID())
                    .put(AtiHandler.CustomVariables.ARTICLE_ID.toString(), currentArticle.getDocumentId().replaceAll("st_", ""))
                    .put(AtiHandler.CustomVariables.PRINT_CATEGORY.toString(), (!currentArticle.getPrintFlag().equals("0")) ? (mSectionTitle) : (""))
                    .put(AtiHandler.CustomVariables.DEVICE_ID.toString(), Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID));

            if (RedemptionHandler.getInstance().isOnPromotionAccess()) {
                customData.put(AtiHandler.CustomVariables.COUPON_CODE.toString(), RedemptionHandler.getInstance().checkPromotionCode());
            }

            if (isContentArticle) {
                customData.put(AtiHandler.CustomVariables.CONTENT_TYPE.toString(), AtiHandler.ContentType.ARTICLE);
            }

            if (currentArticle.getAuthors() != null && currentArticle.getAuthors().size() > 0) {
                customData.put(AtiHandler.CustomVariables.AUTHOR.toString(), ((Author) currentArticle.getAuthors().get(0)).getName());
            }

            // Article count is added only when a calling source is given; every call in this class
            // passes "".
            if (!TextUtils.isEmpty(callingSource)) {
                customData.put(AtiHandler.CustomVariables.ARTICLE_COUNT.toString(), callingSource);
            }

            // Turns the publication date's 'T' separator into a space; parse ignores any text
            // after the seconds. Both formats use the default time zone, so the clock time itself
            // does not change.
            Date articleDate = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss")
                    .parse(currentArticle.getPublicationDate());
            String formattedDT = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
                    .format(articleDate);
            customData.put(AtiHandler.CustomVariables.PUBLICATION_DATE.toString(), formattedDT);

            //Configure - Send event
            StraitsTimesApp.getTracker()
                    .setData(customData)
                    .configure(treeData);
        } catch (Exception ex) {
            Log.e(TAG, ex.getLocalizedMessage(), ex);
        }
    }

    /**
     * The transition is overridden after super.finish so the screen leaves with the slide-to-right
     * animation.
     */
    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(R.anim.slide_from_left_and_fade_in,
                R.anim.slide_to_right_and_fade_out);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode,
                                    Intent intent) {

    }

    /**
     * The back-button check stands apart from the else-if chain, but that view matches none of the
     * later branches, so at most one action runs per click. A tap on the title also closes the
     * screen.
     */
    @Override
    public void onClick(View v) {
        if (v == mBackButton)
            finish();


        if (v == mBookmarkButton) {
            if (saveBookmark()) {

            }
        } else if (v == mAudioButton) {
            if (readArticle()) {

            }
        } else if (v == mShareButton) {
            shareArticle();

        } else if (v == mTitle) {
            finish();

        } else if (v == mBubbleAudioSaved) {
            // Stores the dismissal that onCreate reads, so the bubble stays hidden on later
            // launches.
            STAppSession.getInstance(this).cacheValue("key_bubble_audio_saved", true, true);
            hideBubble();
        }
    }

    /**
     * Binds the views and shows the first-run bubble and the progress bar, then reads the extras,
     * defaults the section title and loads the templates. Last it starts the article fetch, whose
     * callbacks attach the adapter and hide the progress bar.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {

        AppStartTrace.setLauncherActivityOnCreateTime(OutbrainArticleActivity.class.getName());

        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_detail_article);

        mBackButton = findViewById(R.id.btn_back);
        mBookmarkButton = findViewById(R.id.btn_boomark);
        mBannerLayout = (FrameLayout) findViewById(R.id.layout_banner_ad);
        mBubbleAudioSaved = findViewById(R.id.iv_bubble_audio_saved);
        mBookmarkedText = (STTextView) findViewById(R.id.tv_bookmarked);
        mShareButton = findViewById(R.id.btn_share);
        mAudioButton = findViewById(R.id.btn_audio);
        progressBar = findViewById(R.id.progressBar);
        mTitle = (STTextView) findViewById(R.id.tv_title);
        mToolbarView = findViewById(R.id.toolbar);

        mBackButton.setOnClickListener(this);
        mBookmarkButton.setOnClickListener(this);
        mShareButton.setOnClickListener(this);
        mAudioButton.setOnClickListener(this);
        mTitle.setOnClickListener(this);
        mBubbleAudioSaved.setOnClickListener(this);
        mSpeechManager = SpeechManager.getInstance(getApplicationContext());
        dm = getResources().getDisplayMetrics();

        // A null value (never dismissed) or false keeps the bubble up and hides the bookmark,
        // share and audio buttons behind it.
        Boolean isBubbleHidden = STAppSession.getInstance(this).getCachedValue("key_bubble_audio_saved", Boolean.class);
        if (isBubbleHidden == null || !isBubbleHidden) {
            mBookmarkButton.setVisibility(View.GONE);
            mShareButton.setVisibility(View.GONE);
            mAudioButton.setVisibility(View.GONE);
            mBubbleAudioSaved.setVisibility(View.VISIBLE);
        } else {
            hideBubble();
        }

        progressBar.setVisibility(View.VISIBLE);

        // Fullscreen is requested only on API 16 and above.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }

        Intent intent = getIntent();
        if (intent != null) {
            if (intent.hasExtra(INTENT_EXTRA_SECTION_TITLE))
                mSectionTitle = intent
                        .getStringExtra(INTENT_EXTRA_SECTION_TITLE);

            if (intent.hasExtra(INTENT_EXTRA_ARTICLE_URL))
                mArticleUrl = intent
                        .getStringExtra(INTENT_EXTRA_ARTICLE_URL);

            if (intent.hasExtra(INTENT_EXTRA_SECTION_ID))

                mSectionID = intent.getIntExtra(INTENT_EXTRA_SECTION_ID,
                        -1);

            if (intent.hasExtra(INTENT_EXTRA_ARTICLE_POSITION))

                mArticlePosition = intent.getIntExtra(
                        INTENT_EXTRA_ARTICLE_POSITION, 0);

            if (intent.hasExtra(INTENT_EXTRA_CLICK_URL))
                mClickUrl = intent
                        .getStringExtra(INTENT_EXTRA_CLICK_URL);

            if (intent.hasExtra(INTENT_EXTRA_ARTICLE_ID))
                mArticleId = intent
                        .getStringExtra(INTENT_EXTRA_ARTICLE_ID);

            if (intent.hasExtra(INTENT_EXTRA_SECTION_COLOR))
                mSectionColor = intent
                        .getStringExtra(INTENT_EXTRA_SECTION_COLOR);

            if (intent.hasExtra(INTENT_EXTRA_SECTION_SECONDARY_COLOR))
                mSectionSecondaryColor = intent
                        .getStringExtra(INTENT_EXTRA_SECTION_SECONDARY_COLOR);

            // mLevel2 stays null when this extra is absent and is then sent as-is in every
            // tracking call.
            if (intent.hasExtra(INTENT_EXTRA_LEVEL2))
                mLevel2 = getIntent().getStringExtra(INTENT_EXTRA_LEVEL2);

            // Read outside any hasExtra check; a missing extra gives false.
            mIsOutbrainArticle = getIntent().getBooleanExtra(INTENT_IS_OUTBRAIN_ARTICLE, false);

        }

        // Runs before the title default below, so an empty section title is sent when the extra is
        // absent.
        sendDMPTag();


        // The app name becomes the title used by the fragments, the tracking calls and the
        // toolbar.
        if (TextUtils.isEmpty(mSectionTitle)) {
            mSectionTitle = getResources().getString(R.string.app_name);
        }

        mViewPager = (ViewPager) findViewById(R.id.viewPager);
        // Created here, but attached to the pager only in the fetch callbacks.
        mPagerAdapter = new PagerAdapter(getSupportFragmentManager());

        try {
            InputStream is = getAssets().open("template_new.html",
                    AssetManager.ACCESS_BUFFER);
            mInputStreamString = streamToString(is);
            is.close();
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            InputStream is = getAssets().open("style_new.css",
                    AssetManager.ACCESS_BUFFER);
            mCssString = streamToString(is);
            is.close();
        } catch (Exception e) {
            e.printStackTrace();
        }

        // mArticleUrl is overwritten with the stripped value, so the URL-based fallback fragment
        // also receives the stripped URL.
        String token = Util.getToken();
        mArticleUrl = Util.stripParamsFromUrl(mArticleUrl);
        Log.d("Benchmark", "mClickUrl=" + mArticleUrl);

        // The two %s slots take the article URL and then the token, in that order.
        String requestUrl = String.format("https://pdf.news.example/mobileapi/api/url/%s?token=%s", mArticleUrl, token);

        STFoundationKitManager.getInstance(this).getArticleByUrl(requestUrl, new IArticleCallbackListener() {
            @Override
            public void onFail(final String message) {
                // The flag is set before the adapter is attached, so getItem builds the URL-based
                // fragment and never touches the empty article list.
                toLoadWebview = true;
                mViewPager.setAdapter(mPagerAdapter);
                mPagerAdapter.notifyDataSetChanged();
                progressBar.setVisibility(View.GONE);
            }

            @Override
            public void onSuccess(@Nullable final List<Article> articleList) {
                if (articleList != null && articleList != null && articleList.size() > 0) {
                    // The list goes to STArticlesManager first and is then written to the cache
                    // under the current section id.
                    STArticlesManager.getInstance(OutbrainArticleActivity.this).setOutbrainArticles(articleList);

                    CacheManager.getInstance(OutbrainArticleActivity.this)
                            .insertOrUpdateArticles(articleList, mSectionID, false, false, new IRealmTransactionListener() {
                                @Override
                                public void transactionSuccessful() {
                                    // The list is assigned only once the transaction succeeds; on
                                    // failure mArticleList stays empty, the adapter is never
                                    // attached, and only the progress bar is hidden.
                                    mArticleList = articleList;
                                    mArticlePosition = 0;
                                    processOutbrainArticle(mArticleList);
                                    progressBar.setVisibility(View.GONE);
                                }

                                @Override
                                public void transactionFailed() {
                                    progressBar.setVisibility(View.GONE);
                                }
                            });
                }
            }
        });

        // On each page change the position is updated first because the bookmark, tracking and
        // speech helpers all read mArticlePosition. Speech is then stopped so reading does not
        // carry on over a different article.
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                mArticlePosition = position;
                showOrHideBookmark();
                sendDMPTag();
                trackTag(mArticleList.get(position), "", true);
                stopReading();
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        if (!TextUtils.isEmpty(mSectionColor)) {
            // Color.parseColor throws IllegalArgumentException for a string it cannot parse, such
            // as one without a leading '#' that is not a known color name.
            mToolbarView.setBackgroundColor(Color.parseColor(mSectionColor));
            mToolbarView.setAlpha(0.9f);
        }

        if (!TextUtils.isEmpty(mSectionTitle)) {
            // Upper-casing uses the default locale.
            mTitle.setText(mSectionTitle.toUpperCase());
        }
    }

    /**
     * Returns true without inflating anything, so the options menu has no items.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return true;
    }

    /**
     * The reference is cleared after stopping speech, so later stopReading calls skip stopSpeaking
     * but still reset the icon.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();

        if (mSpeechManager != null) {
            stopReading();
            mSpeechManager = null;
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        // Home also closes the screen, and the item is still passed to super.
        if (id == android.R.id.home) {
            finish();
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onPause() {
        // activityPaused and activityResumed are called as a pair from onPause and onResume to
        // report this screen's visibility to the app class.
        super.onPause();
        StraitsTimesApp.activityPaused();
    }

    @Override
    protected void onResume() {
        AppStartTrace.setLauncherActivityOnResumeTime(OutbrainArticleActivity.class.getName());
        super.onResume();
        StraitsTimesApp.activityResumed();
    }

    @Override
    protected void onStart() {
        AppStartTrace.setLauncherActivityOnStartTime(OutbrainArticleActivity.class.getName());
        super.onStart();
    }

    @Override
    protected void onUserLeaveHint() {
        super.onUserLeaveHint();
        stopReading();
    }

    @Override
    public void toggledFullscreen(boolean fullscreen) {
        Window window = this.getWindow();
        if (fullscreen) {
            WindowManager.LayoutParams attrs = window.getAttributes();
            attrs.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;
            attrs.flags |= WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON;
            window.setAttributes(attrs);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
                window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LOW_PROFILE);
            }

            this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
        } else {
            WindowManager.LayoutParams attrs = window.getAttributes();
            attrs.flags &= ~WindowManager.LayoutParams.FLAG_FULLSCREEN;
            attrs.flags &= ~WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON;
            window.setAttributes(attrs);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
                window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
            }

            this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
    }

    /***************************************************************
     * *******************************
     * <p/>
     * Fragment pager adapter
     * <p/>
     * **************************************
     * **************************************************************
     */

    class PagerAdapter extends FragmentStatePagerAdapter {

        public PagerAdapter(FragmentManager fm) {
            super(fm);
        }

        /**
         * getItem picks between two fragment types. Normally it builds one from the article's
         * document id plus the HTML and CSS templates. After a failed fetch it builds one from the
         * article page URL.
         */
        @Override
        public Fragment getItem(int position) {

            // getItem reads mArticleList.get(position), so it may run only once the list holds an
            // entry at that position.
            if (!toLoadWebview) {
                return DetailArticleFragment.newInstance(
                        dm.widthPixels,
                        mSectionTitle,
                        mSectionID,
                        mSectionColor,
                        mSectionSecondaryColor,
                        mArticleList.get(position).getDocumentId(),
                        mInputStreamString, mCssString,
                        mLevel2,
                        null
                );
            } else {
                // This variant takes the article URL and neither the section id nor the templates.
                return DetailArticleFragment.newInstance(
                        dm.widthPixels,
                        mSectionTitle,
                        mSectionColor,
                        mSectionSecondaryColor,
                        mLevel2,
                        mArticleUrl
                );
            }
        }

        @Override
        public int getCount() {
            // A fixed count of 1 means only position 0 is ever requested, so the first fetched
            // article is the one shown even when the list is longer.
            return 1;
        }
    }

}
