/*
 * Shows a swipeable ViewPager of article fragments, one page per article. onCreate reads intent
 * extras, then picks the article list from the push list, the shared articles manager, bookmarks
 * or the section cache, and resolves the starting position. It then loads an HTML template and CSS
 * from assets into strings that every fragment receives, attaches the adapter, and wires the
 * toolbar buttons to onClick. mArticleList and mArticlePosition are the shared state: the page
 * listener updates the position, and bookmarking, sharing, speech, tracking and the read-article
 * timer all index the list with it. Ad hooks exist, but with showAds false and zero ad offsets
 * every page is an article.
 */
package com.selsadex.straitstimes.views.activities;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.res.AssetManager;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.provider.Settings;
import com.google.android.material.snackbar.Snackbar;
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
import com.selsadex.cachingmodule.session.STAppSession;
import com.selsadex.nativeadsmodule.AdObjectWithAdTypeInfo;
import com.selsadex.nativeadsmodule.NativeAdFragment;
import com.selsadex.nativeadsmodule.NativeAdListener;
import com.selsadex.nativeadsmodule.NativeAdManager;
import com.selsadex.speechandroid.SpeechManager;
import com.selsadex.speechandroid.SpeechProgressListener;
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

import io.realm.Realm;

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
 * Also serves as the click listener for its toolbar views, as the native-ad listener that
 * refreshes the pager, and as the video fullscreen callback that switches window flags and
 * orientation.
 */
public class DetailArticleActivity extends InstrumentedFragmentActivity implements View.OnClickListener, NativeAdListener, VideoEnabledWebChromeClient.ToggledFullscreenCallback {

    public static final String CACHE_READ_ARTICLES = "read_articles";
    /**
     * Extra for caching the article
     */
    public static final String INTENT_CACHE_ARTICLE = "intent_cache_article";
    /**
     * Extra for receiving current article id
     */
    public static final String INTENT_EXTRA_ARTICLE_ID = "article_id";
    /**
     * Extra for receiving current article position
     */
    public static final String INTENT_EXTRA_ARTICLE_POSITION = "article_position";
    /**
     * Extra flagging whether the articles come from more stories
     */
    public static final String INTENT_EXTRA_IS_MORE_STORIES = "more_stories";
    /**
     * Extra is level2
     */
    public static final String INTENT_EXTRA_LEVEL2 = "level2";
    /**
     * Non-empty values are converted with Util.getFolderDateFormat in onCreate before they reach
     * each fragment.
     */
    public static final String INTENT_EXTRA_PRINT_DATE = "print_date";
    /**
     * Extra to store section color
     */
    public static final String INTENT_EXTRA_SECTION_COLOR = "section_color";
    /**
     * Extra for receiving current section id
     */
    public static final String INTENT_EXTRA_SECTION_ID = "section_id";
    /**
     * Passed unchanged to each DetailArticleFragment, together with the primary section color.
     */
    public static final String INTENT_EXTRA_SECTION_SECONDARY_COLOR = "section_secondary_color";
    /**
     * Extra for receiving current section title
     */
    public static final String INTENT_EXTRA_SECTION_TITLE = "section_title";
    /**
     * Extra set to true when opened for a push article
     */
    public static final String INTENT_IS_PUSH_ARTICLE = "INTENT_IS_PUSH_ARTICLE";
    /**
     * String extra that onCreate copies into mPushArticleId when present.
     */
    public static final String INTENT_PUSH_ARTICLE_ID = "INTENT_PUSH_ARTICLE_ID";
    public static final String INTENT_PUSH_ARTICLE_LIST = "INTENT_PUSH_ARTICLE_LIST";
    /**
     * Key for storing newly retrieved push article
     */
    public static final String SESSION_PUSH_ARTICLE = "session_push_article";
    private static final String TAG = DetailArticleActivity.class.getSimpleName();
    /**
     * Anchor view for the offline Snackbar shown by shareArticle.
     */
    View articleRootLayout;
    /**
     * Package-visible so BannerAdListener can attach it to mBannerLayout, or hide that layout when
     * this is null.
     */
    PublisherAdView bannerAdView;
    /**
     * Only widthPixels is used; it is passed to each fragment as the page width.
     */
    DisplayMetrics dm;
    /* Speech */
    private View mAudioButton;
    /* Toolbar */
    private View mBackButton;
    /**
     * Shown on article pages and hidden on ad pages by the page listener; BannerAdListener fills
     * or hides it.
     */
    FrameLayout mBannerLayout;
    private View mBookmarkButton;
    private STTextView mBookmarkedText;
    private View mBubbleAudioSaved;
    /**
     * Contents of style_new.css, read once in onCreate; stays null if reading fails.
     */
    private String mCssString;
    /**
     * Contents of template_new.html, read once in onCreate; stays null if reading fails.
     */
    private String mInputStreamString;
    /**
     * Defaults to "0" when the extra is absent; "1" makes onCreate take the list from
     * STArticlesManager.
     */
    private String mIsMoreStories;
    /**
     * Set from INTENT_IS_PUSH_ARTICLE; when true the push list is used and bookmarking inserts the
     * article into the cache.
     */
    boolean mIsPushArticle;
    /**
     * Level-2 value sent in every tracking call and handed to each fragment.
     */
    private String mLevel2;
    private NativeAdManager mNativeAdManager;
    /**
     * Package-visible; notified after the list is replaced and on native-ad and pause events.
     */
    PagerAdapter mPagerAdapter;
    String mPushArticleId;
    private String mSectionColor;
    private String mSectionSecondaryColor;
    private View mShareButton;
    private SpeechManager mSpeechManager;
    private STTextView mTitle;
    private View mToolbarView;
    /**
     * Request builder that loadBannerAd builds a fresh request from on each call.
     */
    PublisherAdRequest.Builder publisherAdRequestBuilder;
    /**
     * Default Realm, opened in onCreate for the bookmarked-articles query and closed in onDestroy.
     */
    Realm realm;
    protected String mPrintDate = "";
    private final String INTENT_EXTRA_QUOTA = "article_quota";
    private final int REQUEST_CODE = 82;
    private final int AD_COUNT = 3;
    /**
     * Lists of 8 or fewer articles take the short paths in isArticlePosition and getCount.
     */
    private final int AD_SPACING = 8;
    /* Views */
    private ViewPager mViewPager = null;
    /**
     * Replaced wholesale in onCreate and in the delayed retry, so the adapter must be notified
     * after each replacement.
     */
    private List<Article> mArticleList = new ArrayList<>();
    /**
     * -1 means no section id came with the intent; the section cache is then not queried in
     * onCreate.
     */
    private int mSectionID = -1;
    private String mSectionTitle = "";
    /**
     * Index into mArticleList of the page in view; -1 until onCreate resolves it from the extras,
     * the push list or an id match.
     */
    private int mArticlePosition = -1;
    /**
     * Matched against document ids ignoring case to find the starting position.
     */
    private String mArticleId = "";
    List<String> bookmarkedIds = new ArrayList<>();
    /**
     * Makes onNativeAdLoaded refresh the pager only for the first ad it reports.
     */
    private boolean mNotSeenFirstNativeAd = true;
    /**
     * Countdown timer to track how long the user has been focusing on this page
     */
    private CountDownTimer mCountDownTimer = new CountDownTimer(5000, 500) {

        /**
         * When the timer finishes, add the article id to the list of read articles in session
         */
        @Override
        public void onFinish() {
            // Reads the current list from the session each time; a missing list becomes empty, so
            // the first read article is still recorded.
            List<String> readArticleIds = STAppSession.getInstance(DetailArticleActivity.this).getCachedList("read_article_ids", String.class);
            if (readArticleIds == null) {
                readArticleIds = new ArrayList<>();
            }

            // Ids already present are skipped, so revisiting an article neither re-saves the list
            // nor moves its entry.
            if (!readArticleIds.contains(mArticleList.get(mArticlePosition).getDocumentId())) {
                // When the list already holds more than 50 ids, its oldest (first) entry is dropped before
                // appending. A list of 51 therefore stays at 51 and never grows past that here.
                if (readArticleIds.size() > 50) {
                    readArticleIds.remove(0);
                }
                readArticleIds.add(mArticleList.get(mArticlePosition).getDocumentId());
                STAppSession.getInstance(DetailArticleActivity.this).cacheValue("read_article_ids", readArticleIds, true);
            }

            mCountDownTimer.cancel();
        }

        @Override
        public void onTick(long l) {

        }
    };

    /**
     * Number of ads placed before the given position; ads are not interleaved, so always 0
     */
    private int getAdOccurence(int position) {
        // Because this returns 0, isArticlePosition only rejects position -1 and getCount adds
        // nothing to the list size.
        return 0;
    }

    /**
     * Offset of the article index caused by ads before the given position; always 0
     */
    private int getAdOffset(int position) {
        // Returning 0 keeps the page index and the article index equal, e.g. page 5 shows
        // mArticleList.get(5).
        return 0;
    }

    /**
     * Maps the stored speech-rate index to a multiplier for SpeechManager. Indexes 0 and 1 both
     * give 0.8, and a missing index or one outside 0–6 keeps the 1.2 default; e.g. index 4 gives
     * 1.4 and index 9 gives 1.2.
     */
    private float getSpeechRate() {
        float parsedSpeechRate = 1.2F;
        Integer speechIndex = STAppSession.getInstance(DetailArticleActivity.this).getCachedValue("key_speech_rate", Integer.class);

        // The null check comes first because switching on a null Integer would throw while
        // unboxing.
        if (speechIndex != null) {
            switch (speechIndex) {
                case 0:
                    parsedSpeechRate = 0.8F;
                    break;
                case 1:
                    parsedSpeechRate = 0.8F;
                    break;
                case 2:
                    parsedSpeechRate = 1.0F;
                    break;
                case 3:
                    parsedSpeechRate = 1.2F;
                    break;
                case 4:
                    parsedSpeechRate = 1.4F;
                    break;
                case 5:
                    parsedSpeechRate = 1.7F;
                    break;
                case 6:
                    parsedSpeechRate = 1.9F;
                    break;
            }
        }

        return parsedSpeechRate;
    }

    /**
     * Hide audio saved bubble on tap
     */
    private void hideBubble() {
        // Reverses the onCreate branch that hides the three action buttons while the bubble is
        // showing.
        mBubbleAudioSaved.setVisibility(View.GONE);
        mBookmarkButton.setVisibility(View.VISIBLE);
        mShareButton.setVisibility(View.VISIBLE);
        mAudioButton.setVisibility(View.VISIBLE);
    }

    /**
     * Returns false only for a pager index that would hold an ad: with n ads before it, the ad
     * sits at n*AD_SPACING + n - 1, so n=1 gives index 8. With getAdOccurence returning 0 the
     * check becomes position != -1, so every real page is an article.
     */
    private boolean isArticlePosition(int position) {
        // Lists of 8 or fewer never get ad slots, so every index is an article.
        if (mArticleList.size() <= AD_SPACING) {
            return true;
        }
        int adOccurences = getAdOccurence(position);
        return position != (adOccurences * (AD_SPACING)) + adOccurences - 1;
    }

    /**
     * Prepare and ad request to load banner Ad at the top
     */
    private void loadBannerAd() {
        // Skips the request when offline or when the section title is empty. onCreate replaces an
        // empty title with the app name, so after onCreate only the network check can stop it.
        if (!Util.isNetworkAvailable(this) || TextUtils.isEmpty(mSectionTitle)) {
            return;
        }
        bannerAdView.loadAd(publisherAdRequestBuilder.build());
    }

    /**
     * Read article
     */
    private boolean readArticle() {
        // Works as a toggle: starts speech when idle and returns true, otherwise stops it and
        // returns false. Any exception, such as an invalid position, is printed and also yields
        // false.
        try {
            if (!mSpeechManager.isSpeaking()) {
                Article article = mArticleList.get(mArticlePosition);

                String textToSpeak = null;
                String headline = article.getHeadline();

                Log.d("Testing", "Login.isPaywallOff=" + Login.isPaywallOff(this));
                Log.d("Testing", "Login.isLoggedIn()=" + Login.isLoggedIn(this));
                Log.d("Testing", "article.getPaid()=" + article.getPaid());


                // The full text is read when the paywall is off, the user is logged in, or the
                // paid flag is not "2". Otherwise only the headline, the preview and a
                // subscription prompt are spoken.
                if (Login.isPaywallOff(this) || Login.isLoggedIn(this) || !article.getPaid().equals("2")) {
                    textToSpeak = headline + article.getContent();
                } else {
                    textToSpeak = headline + article.getContentPreview() + "Please subscribe to read full Premium articles";
                }

                // The rate is re-read from the session on every start, so a changed setting
                // applies from the next reading.
                mSpeechManager.setSpeechRate(getSpeechRate());

                mSpeechManager.startSpeakingLongText(textToSpeak, new SpeechProgressListener() {
                    @Override
                    public void onDone() {
                        // The completion callback may arrive off the main thread, so the icon
                        // reset is posted to the UI thread.
                        DetailArticleActivity.this.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                mAudioButton.setBackground(ContextCompat.getDrawable(DetailArticleActivity.this, R.drawable.audio));
                            }
                        });
                    }

                    @Override
                    public void onNotSupported() {

                    }

                    @Override
                    public void onStart() {

                    }
                });
                // The selected icon is set right after speech starts; onDone or stopReading
                // switches it back.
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
     * Remove bookmark
     */
    private void removeBookmarkPreference(String id) {
        // Re-reads the session list instead of trusting the bookmarkedIds field, removes one
        // occurrence of the id, and writes back only when the list was non-empty.
        try {
            bookmarkedIds = STAppSession.getInstance(DetailArticleActivity.this).getCachedList("bookmarked_article_ids", String.class);
            if (bookmarkedIds == null) {
                bookmarkedIds = new ArrayList<String>();
            }

            if (!bookmarkedIds.isEmpty()) {
                bookmarkedIds.remove(id);
                STAppSession.getInstance(DetailArticleActivity.this).cacheValue("bookmarked_article_ids", bookmarkedIds, true);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Save bookmark state
     */
    private boolean saveBookmark() {
        // Toggles the current article's bookmark and returns true only when a bookmark was added;
        // removals and exceptions return false. Each branch keeps the Article flag, the cache
        // bookmark and the session id list in step, and updates the icon and toast text.
        try {
            Article article = mArticleList.get(mArticlePosition);

            // For section 777 the cached copy found by document id decides the state. When no
            // cached copy exists, bookmarking inserts the in-memory article into the cache,
            // already flagged "1".
            if (mSectionID == 777) {
                Article articleSelected = CacheManager.getInstance(this).getArticleByArticleId(article.getDocumentId());
                if (articleSelected != null && articleSelected.getDocumentId() != null) {
                    if (articleSelected.getBookmarked().equals("0")) {
                        saveBookmarkPreference(article.getDocumentId());

                        articleSelected.setBookmarked("1"); // Set bookmarked
                        CacheManager.getInstance(this).addBookmark(articleSelected.getDocumentId()); // Bookmark article
                        mBookmarkButton.setBackgroundResource(R.drawable.bookmark_selected);
                        showBookmarkedText(getResources().getString(R.string.bookmarked_for_later));
                        return true;
                    } else {
                        articleSelected.setBookmarked("0"); // Set un-bookmarked
                        removeBookmarkPreference(article.getDocumentId());
                        CacheManager.getInstance(this).removeBookmark(articleSelected.getDocumentId()); // Un-Bookmark article
                        mBookmarkButton.setBackgroundResource(R.drawable.bookmark);
                        showBookmarkedText(getResources().getString(R.string.bookmark_removed));
                        // Persists the cached copy's un-bookmarked state through the articles
                        // manager.
                        STArticlesManager.getInstance(this).updateArticle(articleSelected);
                    }
                } else {
                    if (article.getBookmarked().equals("0")) {
                        article.setBookmarked("1"); // Set bookmarked
                        saveBookmarkPreference(article.getDocumentId());

                        CacheManager.getInstance(this).insertArticle(article); // Insert article in cache
                        mBookmarkButton.setBackgroundResource(R.drawable.bookmark_selected);
                        showBookmarkedText(getResources().getString(R.string.bookmarked_for_later));
                        return true;
                    } else {
                        article.setBookmarked("0"); // Set un-bookmarked
                        removeBookmarkPreference(article.getDocumentId());
                        CacheManager.getInstance(this).removeBookmark(article.getDocumentId()); // Un-Bookmark article
                        mBookmarkButton.setBackgroundResource(R.drawable.bookmark);
                        showBookmarkedText(getResources().getString(R.string.bookmark_removed));
                        STArticlesManager.getInstance(this).updateArticle(article);
                    }
                }
            } else {
                if (article.getBookmarked().equals("0")) {
                    // Push articles are inserted into the cache first; other sections only call
                    // addBookmark with the id.
                    if (mIsPushArticle) {
                        CacheManager.getInstance(this).insertArticle(article); // Insert article in cache.
                    }
                    CacheManager.getInstance(this).addBookmark(article.getDocumentId());
                    mBookmarkButton.setBackgroundResource(R.drawable.bookmark_selected);
                    article.setBookmarked("1"); // Set bookmarked
                    saveBookmarkPreference(article.getDocumentId());
                    showBookmarkedText(getResources().getString(R.string.bookmarked_for_later));
                    return true;
                } else {
                    CacheManager.getInstance(this).removeBookmark(article.getDocumentId());
                    mBookmarkButton.setBackgroundResource(R.drawable.bookmark);
                    article.setBookmarked("0"); // Set un-bookmarked
                    removeBookmarkPreference(article.getDocumentId());
                    showBookmarkedText(getResources().getString(R.string.bookmark_removed));
                    STArticlesManager.getInstance(this).updateArticle(article);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Appends the id without checking for duplicates, so the session list stays consistent only
     * because saveBookmark calls this solely when the flag was "0".
     */
    private void saveBookmarkPreference(String id) {
        try {
            bookmarkedIds = STAppSession.getInstance(DetailArticleActivity.this).getCachedList("bookmarked_article_ids", String.class);
            if (bookmarkedIds == null) {
                bookmarkedIds = new ArrayList<String>();
            }
            bookmarkedIds.add(id);
            STAppSession.getInstance(DetailArticleActivity.this).cacheValue("bookmarked_article_ids", bookmarkedIds, true);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Send DMP Tags
     */
    private void sendDMPTag() {
        // Runs on create and on each article page change; nothing is sent while the singleton is
        // null.
        if (DMPSingleton.getInstance() != null) {
            DMPSingleton.getInstance().sendData(mSectionTitle, Login.isLoggedIn(this));
        }
    }

    /**
     * Share the current article
     */
    private void shareArticle() {
        try {
            // Online, it shares the article's share link as text, with the headline as subject,
            // through a chooser. Offline, a Snackbar is shown only on Lollipop and later.
            if (Util.isNetworkAvailable(this)) {
                Intent sharingIntent = new Intent(Intent.ACTION_SEND);
                sharingIntent.setType("text/plain");
                sharingIntent.putExtra(Intent.EXTRA_TEXT, ShareUtil.getShareLink(mArticleList.get(mArticlePosition).getArticleURL()));
                sharingIntent.putExtra(Intent.EXTRA_SUBJECT, mArticleList.get(mArticlePosition).getHeadline());
                startActivity(Intent.createChooser(sharingIntent, getResources().getText(R.string.app_name)));
            } else {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    Snackbar.make(articleRootLayout, "Please connect to internet and try again.", Snackbar.LENGTH_LONG).show();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Shows the message and hides it 2500 ms later through a runnable posted on the text view.
     */
    private void showBookmarkedText(String bookmarkedText) {
        mBookmarkedText.setText(bookmarkedText);
        mBookmarkedText.setVisibility(View.VISIBLE);

        mBookmarkedText.postDelayed(new Runnable() {
            @Override
            public void run() {
                mBookmarkedText.setVisibility(View.GONE);
            }
        }, 2500);
    }

    /**
     * Show or hide article bookmark
     */
    private void showOrHideBookmark() {
        // Uses the same source as saveBookmark: for section 777 the cached copy decides the icon
        // and a missing copy shows the plain icon; for other sections the in-memory article's flag
        // decides.
        try {
            Article article = mArticleList.get(mArticlePosition);
            if (mSectionID != 777) {
                if (article.getBookmarked().equals("0")) {
                    mBookmarkButton.setBackgroundResource(R.drawable.bookmark);
                } else {
                    mBookmarkButton.setBackgroundResource(R.drawable.bookmark_selected);
                }
            } else {
                Article articleSelected = CacheManager.getInstance(this).getArticleByArticleId(article.getDocumentId());
                if (articleSelected != null && articleSelected.getDocumentId() != null) {
                    if (articleSelected.getBookmarked().equals("0")) {
                        mBookmarkButton.setBackgroundResource(R.drawable.bookmark);
                    } else {
                        mBookmarkButton.setBackgroundResource(R.drawable.bookmark_selected);
                    }
                } else {
                    mBookmarkButton.setBackgroundResource(R.drawable.bookmark);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Resets the audio icon even when no speech manager is set.
     */
    private void stopReading() {
        if (mSpeechManager != null) {
            mSpeechManager.stopSpeaking();
        }
        mAudioButton.setBackground(ContextCompat.getDrawable(this, R.drawable.audio));
    }

    /**
     * Read streams from input steam and return String content
     */
    private String streamToString(InputStream paramInputStream) throws IOException {
        // A null stream yields an empty string rather than an exception.
        if (paramInputStream == null) return "";
        Writer localWriter = new StringWriter();
        // Decodes as UTF-8 in 1024-char chunks; only the writer is closed here, so callers close
        // the input stream themselves.
        char[] arrayOfChar = new char[1024];
        try {
            Reader localInputStreamReader = new BufferedReader(new InputStreamReader(paramInputStream, "UTF-8"));
            int i;
            while ((i = localInputStreamReader.read(arrayOfChar)) != -1) {
                localWriter.write(arrayOfChar, 0, i);
            }
        } finally {
            localWriter.close();
        }
        return localWriter.toString();
    }

    /**
     * Track ati navigation
     */
    private void trackNavigation(final View view) {
        // Builds and sends the click event on a new thread. mArticleList and mArticlePosition are
        // read when the thread runs, not when the click happened.
        Thread thread = new Thread() {
            @Override
            public void run() {
                try {
                    JSONObject treeData = new JSONObject();
                    treeData.put(AtiHandler.TreeDataKey.LEVEL2.toString(), mLevel2)
                            .put(AtiHandler.OtherDataKey.CLICK.toString(), AtiHandler.ClickType.ACTION.toString());

                    String pageName = mArticleList.get(mArticlePosition).getHeadline();
                    // The clicked view is compared by identity with the toolbar buttons to choose
                    // CHAPTER1; any other view leaves it unset.
                    if (view == mBookmarkButton) {
                        treeData.put(AtiHandler.TreeDataKey.CHAPTER1.toString(), AtiHandler.Chapters_Click.BOOKMARK.toString());
                    } else if (view == mAudioButton) {
                        treeData.put(AtiHandler.TreeDataKey.CHAPTER1.toString(), AtiHandler.Chapters_Click.SPEECH.toString());
                    } else if (view == mShareButton) {
                        treeData.put(AtiHandler.TreeDataKey.CHAPTER1.toString(), AtiHandler.Chapters_Click.SHARE.toString());
                        // Share clicks get a fixed query suffix on the page name; the headline
                        // itself is unchanged.
                        pageName = pageName.concat("?xtor=CS3-17");
                    }

                    treeData.put(AtiHandler.TreeDataKey.CHAPTER2.toString(), mSectionTitle)
                            .put(AtiHandler.CustomVariables.PAGE_NAME.toString(), pageName);

                    StraitsTimesApp.getTracker().configure(treeData);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };
        thread.start();
    }

    /**
     * Track ati tagging
     */
    private void trackTag(Article article, String articleCount, boolean callComscore) {
        // Builds tree data (level2, section, headline) and custom variables for one article view,
        // then passes both to the tracker. Any exception, including a failed date parse, is
        // logged, and then nothing is sent.
        try {
            JSONObject treeData = new JSONObject();
            treeData.put(AtiHandler.TreeDataKey.LEVEL2.toString(), mLevel2)
                    .put(AtiHandler.TreeDataKey.CHAPTER1.toString(), mSectionTitle)
                    .put(AtiHandler.CustomVariables.PAGE_NAME.toString(), article.getHeadline());

            JSONObject extraData = new JSONObject();
            extraData.put(AtiHandler.CustomVariables.PAGE_NAME.toString(), article.getHeadline())
                    .put(AtiHandler.CustomVariables.URL.toString(), article.getArticleURL())
                    .put(AtiHandler.CustomVariables.PAGINATION.toString(), 1)
                    .put(AtiHandler.CustomVariables.VISITOR_CATEGORY.toString(), Login.getVisitorType(this))
                    .put(AtiHandler.CustomVariables.CONTENT_CATEGORY.toString(), article.getPaid().equals("2") ? AtiHandler.ContentCategory.PREMIUM : AtiHandler.ContentCategory.FREE)
                    .put(AtiHandler.CustomVariables.LOTAME_ID.toString(), DMPSingleton.getInstance().getLotamePID())
                    .put(AtiHandler.CustomVariables.ARTICLE_ID.toString(), article.getDocumentId().replaceAll("st_", ""))
                    .put(AtiHandler.CustomVariables.PRINT_CATEGORY.toString(), article.getPrintFlag().equals("0") ? "" : mSectionTitle)
                    .put(AtiHandler.CustomVariables.DEVICE_ID.toString(), Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID));


            // The stored user type is read only for this debug log; the tracked visitor category
            // comes from Login.getVisitorType.
            SharedPreferences shared = getSharedPreferences("ST_ANDROID", Context.MODE_PRIVATE);
            String user_types = (shared.getString("pref_user_type",null));
            String visitorcat = Login.getVisitorType(this);
            Log.d("ATIDebug", " User="+ user_types + ",type="+visitorcat);

            // COUPON CODE
            if (RedemptionHandler.getInstance().isOnPromotionAccess()) {
                // The promotion code is added only while promotion access is active.
                extraData.put(AtiHandler.CustomVariables.COUPON_CODE.toString(), RedemptionHandler.getInstance().checkPromotionCode());
            }

            // CONTENT TYPE
            if (callComscore) {
                // The content-type variable is sent only when the caller asks for it through
                // callComscore.
                extraData.put(AtiHandler.CustomVariables.CONTENT_TYPE.toString(), AtiHandler.ContentType.ARTICLE);
            }

            // AUTHOR
            if (article.getAuthors() != null && !article.getAuthors().isEmpty()) {
                // Only the first author is reported.
                extraData.put(AtiHandler.CustomVariables.AUTHOR.toString(), article.getAuthors().get(0).getName());
            }

            // ARTICLE COUNT
            if (!TextUtils.isEmpty(articleCount)) {
                extraData.put(AtiHandler.CustomVariables.ARTICLE_COUNT.toString(), articleCount);
            }

            // Publication Date
            SimpleDateFormat serverDateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
            // Re-formats the server timestamp by replacing the T separator with a space; an
            // unparsable value throws into the catch.
            Date date = serverDateFormat.parse(article.getPublicationDate());
            SimpleDateFormat analyticsDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            extraData.put(AtiHandler.CustomVariables.PUBLICATION_DATE.toString(), analyticsDateFormat.format(date));

            StraitsTimesApp.getTracker().setData(extraData).configure(treeData);
        } catch (Exception e) {
            Log.e(TAG, e.getLocalizedMessage(), e);
        }
    }

    @Override
    public void finish() {
        super.finish();
        // Applies the exit slide animation on every finish, whether from the back button, the
        // title or the home item.
        overridePendingTransition(R.anim.slide_from_left_and_fade_in, R.anim.slide_to_right_and_fade_out);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    /**
     * Handle clicking on buttons
     **/
    @Override
    public void onClick(View v) {
        // The back check is a separate if, not part of the else-if chain below, which matches the
        // remaining views by identity.
        if (v == mBackButton) {
            finish();
        }
        if (v == mBookmarkButton) {
            saveBookmark();
        } else if (v == mAudioButton) {
            readArticle();
        } else if (v == mShareButton) {
            shareArticle();
        } else if (v == mTitle) {
            finish();
        } else if (v == mBubbleAudioSaved) {
            // Persisting the flag makes later onCreate calls hide the bubble and show the action
            // buttons immediately.
            STAppSession.getInstance(this).cacheValue("key_bubble_audio_saved", true, true);
            hideBubble();
        }
    }

    /**
     * Initialise necessary UI components
     **/
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Steps run in order: views and listeners are set up, extras choose the list and position,
        // the assets are loaded, and only then is the adapter attached. That way the first
        // fragments already receive the template strings.
        AppStartTrace.setLauncherActivityOnCreateTime("com.selsadex.straitstimes.views.activities.DetailArticleActivity");
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_detail_article);

        articleRootLayout = findViewById(R.id.article_detail_layout);

        mBackButton = findViewById(R.id.btn_back);
        mBookmarkButton = findViewById(R.id.btn_boomark);
        mBannerLayout = (FrameLayout) findViewById(R.id.layout_banner_ad);
        mBubbleAudioSaved = findViewById(R.id.iv_bubble_audio_saved);
        mBookmarkedText = (STTextView) findViewById(R.id.tv_bookmarked);
        mShareButton = findViewById(R.id.btn_share);
        mAudioButton = findViewById(R.id.btn_audio);
        mTitle = (STTextView) findViewById(R.id.tv_title);
        mToolbarView = findViewById(R.id.toolbar);

        mBackButton.setOnClickListener(this);
        mBookmarkButton.setOnClickListener(this);
        mShareButton.setOnClickListener(this);
        mAudioButton.setOnClickListener(this);
        mTitle.setOnClickListener(this);
        mBubbleAudioSaved.setOnClickListener(this);

        mSpeechManager = SpeechManager.getInstance(getApplicationContext());

        mViewPager = (ViewPager) findViewById(R.id.viewPager);

        mPagerAdapter = new PagerAdapter(getSupportFragmentManager());

        realm = Realm.getDefaultInstance();

        dm = getResources().getDisplayMetrics();

        Boolean alreadySavedAudio = STAppSession.getInstance(this).getCachedValue("key_bubble_audio_saved", Boolean.class);
        // Until the bubble has been dismissed once, the action buttons stay hidden and the bubble
        // is shown in their place.
        if (alreadySavedAudio != null && alreadySavedAudio) {
            hideBubble();
        } else {
            mBookmarkButton.setVisibility(View.GONE);
            mShareButton.setVisibility(View.GONE);
            mAudioButton.setVisibility(View.GONE);
            mBubbleAudioSaved.setVisibility(View.VISIBLE);
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            // Hides the status bar for the article view on Jelly Bean and later.
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }

        /** Check intent contents*/
        Intent intent = getIntent();
        if (intent != null) {
            if (intent.hasExtra(INTENT_EXTRA_SECTION_TITLE)) {
                mSectionTitle = intent.getStringExtra(INTENT_EXTRA_SECTION_TITLE);
            }

            if (intent.hasExtra(INTENT_EXTRA_SECTION_ID)) {
                mSectionID = intent.getIntExtra(INTENT_EXTRA_SECTION_ID, -1);
            }

            if (intent.hasExtra(INTENT_EXTRA_ARTICLE_POSITION)) {
                mArticlePosition = intent.getIntExtra(INTENT_EXTRA_ARTICLE_POSITION, -1);
            }

            if (intent.hasExtra(INTENT_EXTRA_IS_MORE_STORIES)) {
                mIsMoreStories = intent.getStringExtra(INTENT_EXTRA_IS_MORE_STORIES);
            }

            // Defaulting to "0" keeps the equals call in the list selection from hitting null.
            if (mIsMoreStories == null) {
                mIsMoreStories = "0";
            }

            if (intent.hasExtra(INTENT_EXTRA_ARTICLE_ID)) {
                mArticleId = intent.getStringExtra(INTENT_EXTRA_ARTICLE_ID);
            }

            if (intent.hasExtra(INTENT_EXTRA_SECTION_COLOR)) {
                mSectionColor = intent.getStringExtra(INTENT_EXTRA_SECTION_COLOR);
            }

            if (intent.hasExtra(INTENT_EXTRA_SECTION_SECONDARY_COLOR)) {
                mSectionSecondaryColor = intent.getStringExtra(INTENT_EXTRA_SECTION_SECONDARY_COLOR);
            }

            if (intent.hasExtra(INTENT_EXTRA_PRINT_DATE)) {
                mPrintDate = intent.getStringExtra(INTENT_EXTRA_PRINT_DATE);
                if (!TextUtils.isEmpty(mPrintDate)) {
                    // Only non-empty print dates are converted; an empty extra stays empty.
                    mPrintDate = Util.getFolderDateFormat(mPrintDate);
                }
            }

            if (intent.hasExtra(INTENT_PUSH_ARTICLE_ID)) {
                mPushArticleId = getIntent().getStringExtra(INTENT_PUSH_ARTICLE_ID);
            }

            if (intent.hasExtra(INTENT_EXTRA_LEVEL2)) {
                mLevel2 = getIntent().getStringExtra(INTENT_EXTRA_LEVEL2);
            }

            mIsPushArticle = getIntent().getBooleanExtra(INTENT_IS_PUSH_ARTICLE, false);

            if (mIsPushArticle) {
                // Push launches use the manager's push list and open its last entry, e.g. a list
                // of 3 opens index 2; an empty list gives -1.
                STArticlesManager.getInstance(this);
                mArticleList = STArticlesManager.getPushArticleList();

                mArticlePosition = mArticleList.size() - 1;
            }
        }

        // Get article list
        if (mIsPushArticle && mArticleList.size() > 0) {
            Article firstArticle = mArticleList.get(0);
        } else { // Regular launch
            // Live blog, search and more-stories launches all share the list already held by
            // STArticlesManager.
            if (Util.isLiveBlogSection(mSectionTitle) || Util.isSearchSection(mSectionTitle) || mIsMoreStories.equals("1")) {
                mArticleList = STArticlesManager.getInstance(this).getArticles();
            } else {
                if (Util.isBookmarksSection(mSectionTitle)) {
                    mArticleList = CacheManager.getInstance(this).getBookmarkedArticles(realm);
                } else {
                    if (mSectionID != -1) {
                        mArticleList = CacheManager.getInstance(this).getArticlesBySectionId(mSectionID);
                        // Section articles are also stored in STArticlesManager so it holds the
                        // same list as this pager.
                        STArticlesManager.getInstance(this).setArticles(mArticleList);
                    }

                    // Retry loading the section articles shortly if none are cached yet
                    if (mArticleList == null || (mArticleList != null && mArticleList.size() == 0)) {
                        // Runs once after 1.5 s on the main thread. It reloads the section by id,
                        // refreshes the adapter and reselects mArticlePosition, which by then
                        // holds the intent position.
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                mArticleList = CacheManager.getInstance(DetailArticleActivity.this).getArticlesBySectionId(mSectionID);
                                STArticlesManager.getInstance(DetailArticleActivity.this).setArticles(mArticleList);
                                mPagerAdapter.notifyDataSetChanged();
                                if (mArticlePosition != -1) {
                                    mViewPager.setCurrentItem(mArticlePosition);
                                }
                            }
                        }, 1500);
                    }
                }
            }

            // An article whose id matches mArticleId, ignoring case, overrides the intent
            // position; without a match the intent position stays.
            if (mArticleList != null && mArticleList.size() > 0) {
                for (Article article : mArticleList) {
                    if (article.getDocumentId().equalsIgnoreCase(mArticleId)) {
                        mArticlePosition = mArticleList.indexOf(article);
                        break;
                    }
                }
            }

            // showOrHideBookmark indexes the list, so it runs only when there is a resolved
            // position and a non-empty list.
            if (mArticlePosition != -1 && mArticleList != null && !mArticleList.isEmpty()) {
                showOrHideBookmark();
            }
        }

        sendDMPTag();

        // This fallback runs after sendDMPTag, so the DMP call gets the raw and possibly empty
        // title, while the toolbar and fragments get the app name.
        if (TextUtils.isEmpty(mSectionTitle)) {
            mSectionTitle = getResources().getString(R.string.app_name);
        }

        try {
            // A failure leaves mInputStreamString null, and fragments then receive null as the
            // template.
            InputStream input = getAssets().open("template_new.html", AssetManager.ACCESS_BUFFER);
            mInputStreamString = streamToString(input);
            input.close();
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            InputStream input = getAssets().open("style_new.css", AssetManager.ACCESS_BUFFER);
            mCssString = streamToString(input);
            input.close();
        } catch (Exception e) {
            e.printStackTrace();
        }

        mViewPager.setAdapter(mPagerAdapter);
        mPagerAdapter.notifyDataSetChanged();
        if (mArticlePosition != -1) {
            // Adding the ad occurrences, currently 0, converts the article index into a pager
            // index.
            mViewPager.setCurrentItem(mArticlePosition + getAdOccurence(mArticlePosition));
        }
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // An article page updates mArticlePosition, refreshes the bookmark icon, resends
                // the DMP tag and stops any speech still reading the previous article. An ad page
                // only hides the banner.
                if (isArticlePosition(position)) {
                    mArticlePosition = position - getAdOffset(position);
                    mBannerLayout.setVisibility(View.VISIBLE);

                    if (!mArticleList.isEmpty()) {
                        showOrHideBookmark();
                    }
                    sendDMPTag();
                    stopReading();
                } else {
                    mBannerLayout.setVisibility(View.GONE);
                }


            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });

        if (!TextUtils.isEmpty(mSectionTitle)) {
            // The title is never empty here because of the earlier fallback; it is shown in upper
            // case.
            mTitle.setText(mSectionTitle.toUpperCase());
        }

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return true;
    }

    @Override
    public void onDestroy() {
        // Realm is closed before super. Speech is stopped and the manager reference cleared, so
        // stopReading's null check covers any later calls.
        if (realm != null && !realm.isClosed()) {
            realm.close();
        }

        super.onDestroy();
        if (mSpeechManager != null) {
            stopReading();
            mSpeechManager = null;
        }
    }

    @Override
    public void onNativeAdFailed(int errorCode) {
        Log.d("Banner", "onNativeAdFailed=" + errorCode);
        // Refreshing makes the pager re-query its count and pages after a failed ad.
        if (mPagerAdapter != null)
            mPagerAdapter.notifyDataSetChanged();
    }

    @Override
    public void onNativeAdLoaded() {
        // Only the first reported ad triggers a refresh; later loads change nothing.
        if (mNotSeenFirstNativeAd) {
            mNotSeenFirstNativeAd = false;
            if (mPagerAdapter != null) {
                mPagerAdapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The home item finishes the activity, and the item is still passed on to super.
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onPause() {
        if (mPagerAdapter != null) {
            mPagerAdapter.notifyDataSetChanged();
        }
        super.onPause();
        // Paired with activityResumed in onResume to report foreground state to the app class.
        StraitsTimesApp.activityPaused();
    }

    @Override
    protected void onResume() {
        // Records the resume time for startup tracing before the framework resume runs.
        AppStartTrace.setLauncherActivityOnResumeTime("com.selsadex.straitstimes.views.activities.DetailArticleActivity");
        super.onResume();

        StraitsTimesApp.activityResumed();
    }

    @Override
    protected void onStart() {
        AppStartTrace.setLauncherActivityOnStartTime("com.selsadex.straitstimes.views.activities.DetailArticleActivity");
        super.onStart();
    }

    @Override
    protected void onUserLeaveHint() {
        super.onUserLeaveHint();
        // Stops speech when the user leaves the activity, e.g. by pressing home.
        stopReading();
    }

    /**
     * Called by the video chrome client. Entering fullscreen sets the fullscreen and
     * keep-screen-on flags, dims the system bars and allows either landscape side; leaving clears
     * both flags, restores the bars and locks portrait.
     */
    @Override
    public void toggledFullscreen(boolean fullscreen) {
        Window window = getWindow();
        if (fullscreen) {

            WindowManager.LayoutParams layoutParams = window.getAttributes();
            layoutParams.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;
            layoutParams.flags |= WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON;
            window.setAttributes(layoutParams);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
                window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LOW_PROFILE);
            }
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
        } else {
            WindowManager.LayoutParams layoutParams = window.getAttributes();
            layoutParams.flags &= ~WindowManager.LayoutParams.FLAG_FULLSCREEN;
            layoutParams.flags &= ~WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON;
            window.setAttributes(layoutParams);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
                window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
            }
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
    }

    /**
     * We define the Fragment Adapter to provide access to
     * various sections related to the article
     */
    class PagerAdapter extends FragmentStatePagerAdapter {
        /**
         * Uses the activity's support fragment manager, which retains page state across adapter
         * refreshes.
         */
        public PagerAdapter(FragmentManager fm) {
            super(fm);
        }

        /**
         * Returns 0 for a null list and the list size for 8 or fewer articles. Longer lists add
         * getAdOccurence of the size, minus one when ads are shown and the size is a multiple of
         * 8. With showAds false and zero occurrences the count equals the list size, e.g. 20
         * articles give 20 pages.
         */
        @Override
        public int getCount() {
            // Calculate the number of ads
            int temp = 0;
            boolean showAds = false;
            if (mArticleList == null) {
                temp = 0;
            } else if (mArticleList.size() <= (AD_SPACING)) {
                temp = mArticleList.size();
            } else
                temp = mArticleList.size() + (showAds && mArticleList != null && !mArticleList.isEmpty() && mArticleList.size() % AD_SPACING == 0 ? getAdOccurence(mArticleList.size()) - 1 : getAdOccurence(mArticleList.size()));
            return temp;
        }

        @Override
        public Fragment getItem(int position) {
            Fragment fragment;

            boolean showAds = false;
            if (!isArticlePosition(position) && showAds) {
                AdObjectWithAdTypeInfo ad = mNativeAdManager.getAd(getApplicationContext());
                NativeAdFragment nativeAdFragment = new NativeAdFragment();
                nativeAdFragment.setNativeAd(ad);
                fragment = nativeAdFragment;
            } else {
                // The article is looked up through getAdOffset so the page index maps back to the
                // list index; currently they are equal.
                Article article = mArticleList.get(position - getAdOffset(position));
                /** Return a DetailArticleFragment with the article id according to its position within ViewPager*/
                fragment = DetailArticleFragment.newInstance(dm.widthPixels, mSectionTitle, mSectionID, mSectionColor, mSectionSecondaryColor, article.getDocumentId(), mInputStreamString, mCssString, mLevel2, mPrintDate);
            }
            return fragment;
        }

    }
}
