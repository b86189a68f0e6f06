/*
 * Shows one article identified by the "artid" extra. onCreate installs the config and an empty
 * LinearLayout, then asks ArticleAPIManager to load the article. When a matching event arrives,
 * the observer stores the article and appends the view built by getView. That view holds a
 * category header, a divider, a WebView filled by loadArticle and a footer ad slot. Without the
 * extra, an error alert is shown and the screen finishes.
 */
package com.tortalin.st.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import androidx.fragment.app.FragmentActivity;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TableLayout;
import android.widget.TextView;

import com.tortalin.android.event.Event;
import com.tortalin.android.util.QuickUI;
import com.tortalin.st.R;
import com.tortalin.st.activity.controller.PagerAdController;
import com.tortalin.st.api.ad.Ad;
import com.tortalin.st.api.article.Article;
import com.tortalin.st.api.article.ArticleAPIManager;
import com.tortalin.st.api.article.ContentArticle;
import com.tortalin.android.app.AppConfig;
import com.tortalin.st.app.STAppConfig;
import com.tortalin.st.widget.PhotoDialog;

import java.util.Observable;
import java.util.Observer;

public class PushArticleActivity extends FragmentActivity {

    
    private PagerAdController mFooterAdController = null;
    private ContentArticle mCurrentArticle = null;
    private LinearLayout mMainLayout = null;
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppConfig.initConfig(new STAppConfig(this));
        mMainLayout = new LinearLayout(this);
        mMainLayout.setLayoutParams(new TableLayout.LayoutParams(TableLayout.LayoutParams.MATCH_PARENT, TableLayout.LayoutParams.MATCH_PARENT));
        setContentView(mMainLayout);
        if(getIntent().getStringExtra("artid") != null) {
            mFooterAdController = new PagerAdController(this);
            // The extra must be numeric; otherwise Long.valueOf throws NumberFormatException here.
            this.loadArticleFromAPI(Long.valueOf(getIntent().getStringExtra("artid")));
        } else {
            QuickUI.dialogAlert(this, "Error", "Unable to open article", true);
            finish();
        }
    }
    
    private void loadArticleFromAPI(final Long artId) {
        ArticleAPIManager.getInstance(this).loadArticleFromAPI(this, artId, new Observer() {
            @Override
            public void update(Observable observable, Object data) {
                // An event is accepted only if it is "loadArticleFromAPI", its first datum is a
                // Long compared with artId, and its second is a ContentArticle. The observer then
                // removes itself, so later notifications cannot add a second article view.
                if (Event.equals(data, "loadArticleFromAPI") && ((Event) data).datum[0] instanceof Long && artId == ((Event) data).datum[0] && ((Event) data).datum[1] != null && ((Event) data).datum[1] instanceof ContentArticle) {
                    mCurrentArticle = (ContentArticle) ((Event) data).datum[1];
                    mMainLayout.addView(getView());
                    observable.deleteObserver(this);
                }
            }
        });
    }
    
    private View getView() {
        RelativeLayout rootLayout = new RelativeLayout(this);
        rootLayout.setBackgroundResource(R.drawable.pattern1);
        // Registers the root layout as ad slot 0, which is the slot loadAd targets below.
        mFooterAdController.putLayout(0 , rootLayout);
        rootLayout.setLayoutParams(new TableLayout.LayoutParams(TableLayout.LayoutParams.MATCH_PARENT, TableLayout.LayoutParams.MATCH_PARENT));

        RelativeLayout contentLayout = new RelativeLayout(this);
        RelativeLayout.LayoutParams contentLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        contentLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        contentLayout.setLayoutParams(contentLayoutParams);
        rootLayout.addView(contentLayout);

        RelativeLayout headerLayout = new RelativeLayout(this);
        // The ids 10011 and 10012 let the BELOW rules put the divider under the header and the
        // WebView under the divider.
        headerLayout.setId(10011);
        RelativeLayout.LayoutParams headerLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        headerLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        headerLayout.setLayoutParams(headerLayoutParams);
        contentLayout.addView(headerLayout);

        // Example: categories "news" and "asia" give "NEWS | ASIA". Both getters must return
        // non-null values.
        String categoryString = mCurrentArticle.getC1().toUpperCase()+" | "+mCurrentArticle.getC2().toUpperCase();
            
        TextView categoryTV = new TextView(this);
        RelativeLayout.LayoutParams categoryTVParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        categoryTVParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT, RelativeLayout.TRUE);
        categoryTV.setLayoutParams(categoryTVParams);
        categoryTV.setText(categoryString);
        categoryTV.setTextColor(getResources().getColor(R.color.light_gray));
        categoryTV.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
        categoryTV.setGravity(Gravity.RIGHT);
        categoryTV.setPadding(6, 6, 6, 6);
        headerLayout.addView(categoryTV);

        TextView indexTV = new TextView(this);
        RelativeLayout.LayoutParams indexTVParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        indexTVParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
        indexTV.setLayoutParams(indexTVParams);
        indexTV.setText("");
        indexTV.setTextColor(getResources().getColor(R.color.light_gray));
        indexTV.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
        indexTV.setGravity(Gravity.RIGHT);
        indexTV.setPadding(6, 6, 6, 6);
        headerLayout.addView(indexTV);

        RelativeLayout.LayoutParams dividerViewParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, 1);
        dividerViewParams.addRule(RelativeLayout.BELOW, 10011);
        View dividerView = new View(this);
        dividerView.setId(10012);
        dividerView.setLayoutParams(dividerViewParams);
        dividerView.setBackgroundColor(Color.rgb(142, 142, 142));
        contentLayout.addView(dividerView);

        WebView wv = new WebView(this);
        wv.getSettings().setJavaScriptEnabled(true);
        wv.getSettings().setDefaultFontSize(STAppConfig.getInstance().getNewsMinimumFontSize());
        RelativeLayout.LayoutParams wvParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        wvParams.addRule(RelativeLayout.BELOW, 10012);
        wv.setLayoutParams(wvParams);
        contentLayout.addView(wv);

        Article article = mCurrentArticle;
        // mCurrentArticle is typed ContentArticle, so this check holds whenever it is non-null.
        if (article instanceof ContentArticle) {
            // Builds an in-page ad with id 0 and loads it into footer slot 0.
            Ad ad = new Ad(0L, "AdTypeInPage", null, null);
            mFooterAdController.loadAd(ad, 0);
        }

        wv.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                boolean bReturn = true;

                if (url.equals("straitstimes://thumb")) {
                    PhotoDialog p = new PhotoDialog(PushArticleActivity.this, mCurrentArticle);
                    p.show();
                } else if (url.equals("straitstimes://paywall")) {
                    startActivity(new Intent(PushArticleActivity.this, NonSubscriberArticleActivity.class));
                } else {
                    bReturn = false;
                }

                return bReturn;
            }
        });

        if (article instanceof ContentArticle)
            loadArticle(wv, mCurrentArticle);
        return rootLayout;
    }
    
    private void loadArticle(WebView webView, final ContentArticle article) { 
        webView.getSettings().setAllowFileAccess(false);
        String content = article.getContent();
        // Points the subscribe images in the HTML at bundled assets.
        content = content.replace("Subscribe-box2-button.png", "file:///android_asset/subscribe_button.png");
        content = content.replace("Subscribe-box2.png", "file:///android_asset/subscribe_box.png");
        // Loads the rewritten HTML as text/html against a fixed base URL, with no encoding and no
        // history URL given.
        webView.loadDataWithBaseURL("fake://something/fake", content, "text/html", null, null);
    }
}
