/*
 * Full-screen pager over the current article's video and photo galleries. It opens at a given
 * position and has a page counter, a share button and a close button. onCreate takes the article
 * from STArticlesManager, fills mAssetList with videos before photos, and hands the list to
 * GalleryPagerAdapter; the page listener keeps mPosition and the counter in step. trackNavigation
 * and trackTag build analytics JSON for the app tracker from the article, the section, the level2
 * value and the current page.
 */
package com.selsadex.straitstimes.views.activities;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import androidx.viewpager.widget.ViewPager;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;

import com.comscore.analytics.comScore;
import com.selsadex.cachingmodule.model.Article;
import com.selsadex.cachingmodule.model.Author;
import com.selsadex.cachingmodule.model.PhotoGallery;
import com.selsadex.cachingmodule.model.VideoGallery;
import com.selsadex.stcoresdk.singleton.STArticlesManager;
import com.selsadex.straitstimes.R;
import com.selsadex.straitstimes.common.BaseActivity;
import com.selsadex.straitstimes.common.StraitsTimesApp;
import com.selsadex.straitstimes.dmp.DMPSingleton;
import com.selsadex.straitstimes.util.AtiHandler;
import com.selsadex.straitstimes.util.RedemptionHandler;
import com.selsadex.straitstimes.views.adapters.GalleryPagerAdapter;
import com.selsadex.straitstimes.views.custom.STTextView;
import com.selsadex.straitstimes.views.custom.util.Login;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class GalleryActivity extends BaseActivity {

    /**
     * Mixed VideoGallery and PhotoGallery items in pager order. trackTag tells them apart with
     * instanceof.
     */
    List<Object> mAssetList = new ArrayList<>();
    private GalleryPagerAdapter mGalleryAdapter;
    private ViewPager mGalleryViewPager;
    private ImageView mCloseView, mShareView;
    private STTextView mCurrentPageText, mpageCountText;
    private String mLevel2;
    private String mSection;
    private Article mArticle;
    private final String TAG = GalleryActivity.class.getSimpleName();
    /**
     * Zero-based index of the page being shown. It starts from the intent and is updated on every
     * page selection.
     */
    int mPosition = 0;

    /**
     * Builds a share-click event. It uses the fixed chapters "share" and "photo", the section and
     * level2 from the intent, and the headline with "?xtor=CS3-17" appended as the page name.
     */
    private void trackNavigation(){
        try {
            final JSONObject obj = new JSONObject();
            obj.put(AtiHandler.TreeDataKey.LEVEL2.toString(), mLevel2)
                    .put(AtiHandler.TreeDataKey.CHAPTER1.toString(), "share").put(AtiHandler.TreeDataKey.CHAPTER2.toString(), mSection).put(AtiHandler.TreeDataKey.CHAPTER3.toString(), "photo")
                    .put(AtiHandler.OtherDataKey.CLICK.toString(), AtiHandler.ClickType.ACTION.toString())
                    .put(AtiHandler.CustomVariables.PAGE_NAME.toString(), mArticle.getHeadline().concat("?xtor=CS3-17"));
            StraitsTimesApp.getTracker().configure(obj);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends page data as two objects on the same tracker: varJson goes to configure() and
     * customVarsJson to setData(). Any failure, such as get(mPosition) throwing on an empty asset
     * list, is caught and printed, and nothing is sent.
     */
    private void trackTag() {
        try {

            final JSONObject varJson = new JSONObject();
            varJson.put(AtiHandler.TreeDataKey.LEVEL2.toString(), mLevel2).put
                    (AtiHandler.TreeDataKey.CHAPTER1.toString(), mSection).put(AtiHandler.CustomVariables.PAGE_NAME.toString(), mArticle.getHeadline());

            final JSONObject customVarsJson = new JSONObject();
            // Pagination is read from the on-screen counter, so it is the one-based page, e.g. "3"
            // for mPosition 2. A paid value of "0" maps to FREE and any other value to PREMIUM. A
            // print flag of "0" leaves the print category empty; otherwise it repeats the section.
            // replaceAll removes every "st_" from the document id, so "st_123" is sent as "123".
            customVarsJson.put(AtiHandler.CustomVariables.PAGE_NAME.toString(), mArticle.getHeadline()).put(AtiHandler.CustomVariables.URL.toString(), mArticle.getArticleURL()).put
                    (AtiHandler.CustomVariables.PAGINATION.toString(), mCurrentPageText.getText())
                    .put(AtiHandler.CustomVariables.VISITOR_CATEGORY.toString(), Login.getVisitorType(GalleryActivity.this))
                    .put(AtiHandler.CustomVariables.CONTENT_CATEGORY.toString(), mArticle.getPaid().equals("0") ? AtiHandler.ContentCategory.FREE : AtiHandler.ContentCategory.PREMIUM)
                    .put(AtiHandler.CustomVariables.LOTAME_ID.toString(), DMPSingleton.getInstance().getLotamePID()).put(AtiHandler.CustomVariables.ARTICLE_ID.toString(), mArticle
                    .getDocumentId().replaceAll("st_",""))
                    .put(AtiHandler.CustomVariables.PRINT_CATEGORY.toString(), mArticle.getPrintFlag().equals("0") ? "" : mSection)
                    .put(AtiHandler.CustomVariables.DEVICE_ID.toString(), Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID));

            // The coupon code is added only while RedemptionHandler reports promotion access.
            if (RedemptionHandler.getInstance().isOnPromotionAccess()) {
                customVarsJson.put(AtiHandler.CustomVariables.COUPON_CODE.toString(), RedemptionHandler.getInstance().checkPromotionCode());
            }

            // The content type follows the asset on the current page. An item of neither class
            // gets no content type.
            if (mAssetList.get(mPosition) instanceof PhotoGallery) {
                customVarsJson.put(AtiHandler.CustomVariables.CONTENT_TYPE.toString(), AtiHandler.ContentType.PHOTO);
            } else if (mAssetList.get(mPosition) instanceof VideoGallery) {
                customVarsJson.put(AtiHandler.CustomVariables.CONTENT_TYPE.toString(), AtiHandler.ContentType.VIDEO);
            }
            // Only the first author's name is sent.
            if (!mArticle.getAuthors().isEmpty()) {
                customVarsJson.put(AtiHandler.CustomVariables.AUTHOR.toString(), ((Author) mArticle.getAuthors().get(0)).getName());
            }

            StraitsTimesApp.getTracker().setData(customVarsJson).configure(varJson);


        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Every finish, including the one from the close button, plays the slide-right exit animation.
     */
    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(R.anim.slide_from_left_and_fade_in, R.anim.slide_to_right_and_fade_out);
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        com.google.firebase.perf.metrics.AppStartTrace.setLauncherActivityOnCreateTime("com.selsadex.straitstimes.views.activities.GalleryActivity");

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gallery);
        mCurrentPageText = (STTextView) findViewById(R.id.tv_page_number);
        mCloseView = (ImageView) findViewById(R.id.iv_close);
        mShareView = (ImageView) findViewById(R.id.iv_share);
        mpageCountText = (STTextView) findViewById(R.id.tv_page_number_total);
        mGalleryViewPager = (ViewPager) findViewById(R.id.viewpager_gallery);
        // Hide status bar
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            // The full-screen flag hides the status bar. The SDK check limits it to JELLY_BEAN and
            // later.
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
        mSection = getIntent().getStringExtra("intent_gallery_section");

        // The gallery shows whichever article STArticlesManager currently holds. With none, no
        // share listener is set and the pager gets no adapter.
        STArticlesManager.getInstance(this);
        mArticle = STArticlesManager.getArticle();

        mPosition = getIntent().getIntExtra("intent_gallery_position", 0);
        mLevel2 = getIntent().getStringExtra("intent_gallery_level2");
        if (mArticle != null) {

            // Videos are added first, so their indices come before all photos.
            if (mArticle.getVideoGalleries() != null) {
                for (VideoGallery videoGallery : mArticle.getVideoGalleries()) {
                    mAssetList.add(videoGallery);
                    Log.d(TAG, "### AssetList[" + mAssetList.indexOf(videoGallery) + "]: video poster=" + videoGallery.getPoster());
                }
            }

            if (mArticle.getPhotoGalleries() != null) {
                // Photos are added only when there are several of them or at least one video. With
                // 0 videos and 1 photo the list stays empty and no adapter is set. With 0 videos
                // and 2 photos there are 2 pages. With 1 video and 1 photo there are 2 pages, and
                // the photo is at index 1.
                if (mArticle.getPhotoGalleries().size() > 1 || mAssetList.size() > 0) {
                    for (PhotoGallery photoGallery : mArticle.getPhotoGalleries()) {
                        mAssetList.add(photoGallery);
                        Log.d(TAG, "### AssetList[" + mAssetList.indexOf(photoGallery) + "]: Photo large=" + photoGallery.getLarge());
                    }
                }
            }

            mShareView.setOnClickListener(new View.OnClickListener() {
                public void onClick(final View v) {
                    try {
                        // Shares the article URL as plain text, with the headline as the subject,
                        // through the system chooser.
                        Intent sharingIntent = new Intent(android.content.Intent.ACTION_SEND);
                        sharingIntent.setType("text/plain");
                        sharingIntent.putExtra(android.content.Intent.EXTRA_TEXT, mArticle.getArticleURL());
                        sharingIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, mArticle.getHeadline());
                        startActivity(Intent.createChooser(sharingIntent, "Select"));
                    } catch (final Exception e) {
                        e.printStackTrace();
                    }
                }
            });

            if (!mAssetList.isEmpty()) {
                mGalleryAdapter = new GalleryPagerAdapter(getApplicationContext(), mAssetList);
                mGalleryViewPager.setAdapter(mGalleryAdapter);
                mGalleryViewPager.setCurrentItem(mPosition);
                // The counter is one-based against the total: mPosition 2 out of 5 items shows "3"
                // and "of 5".
                mCurrentPageText.setText(mPosition + 1 + "");
                mpageCountText.setText("of " + mAssetList.size() + "");
            }
        }

        mGalleryViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageScrolled(final int position, final float positionOffset, final int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(final int position) {
                // Keeps mPosition in step with the pager, so trackTag reads the page being shown.
                mCurrentPageText.setText(position + 1 + "");
                mPosition = position;
            }

            @Override
            public void onPageScrollStateChanged(final int state) {

            }
        });

        mCloseView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                finish();
            }
        });
        comScore.setAppContext(this.getApplicationContext());
    }

    @Override
    protected boolean portraitOnly() {
        return false;
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Same StraitsTimesApp pause/resume pairing and comScore foreground reporting as the other
        // activities.
        StraitsTimesApp.activityPaused();
        comScore.onExitForeground();
    }

    @Override
    protected void onResume() {
        com.google.firebase.perf.metrics.AppStartTrace.setLauncherActivityOnResumeTime("com.selsadex.straitstimes.views.activities.GalleryActivity");

        super.onResume();
        StraitsTimesApp.activityResumed();
        comScore.getCore().setCurrentActivityName(this.getClass().getSimpleName());

        comScore.onEnterForeground();
    }

    @Override
    protected void onStart() {
        // Records the start time in Firebase Performance's app-start trace before the super call.
        com.google.firebase.perf.metrics.AppStartTrace.setLauncherActivityOnStartTime("com.selsadex.straitstimes.views.activities.GalleryActivity");

        super.onStart();
    }
}
