/*
 * Shows one piece of content, passed in by intent extra, in a full-screen WebView with a close
 * button that tears down the WebView and ends the activity. The extra is treated as inline HTML
 * markup when it contains both "html" and "<"; otherwise it is treated as an address to load. With
 * no extra, the activity finishes at once. Links tapped in the page are routed by the nested
 * client back into the same WebView.
 */
package com.selsadex.straitstimes.pdf.views;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageButton;

import com.google.firebase.perf.metrics.AppStartTrace;
import com.selsadex.straitstimes.R;

public class ClassifiedWebviewActivity extends Activity{

    WebView classifiedWebView;
    ImageButton closeButton;
    String url;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        AppStartTrace.setLauncherActivityOnCreateTime("com.selsadex.straitstimes.pdf.views.ClassifiedWebviewActivity");
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_classified_webview);
        classifiedWebView = (WebView) findViewById(R.id.classifiedWebView);
        closeButton = (ImageButton) findViewById(R.id.closeButton);
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Destroying before finish releases the WebView's resources; the view must not be
                // touched after this call.
                classifiedWebView.destroy();
                finish();
            }
        });
        classifiedWebView.getSettings().setAllowFileAccess(true);
        classifiedWebView.getSettings().setJavaScriptEnabled(true);
        classifiedWebView.getSettings().setDisplayZoomControls(false);
        classifiedWebView.getSettings().setLoadWithOverviewMode(true);
        classifiedWebView.getSettings().setUseWideViewPort(true);
        classifiedWebView.getSettings().setBuiltInZoomControls(true);
        classifiedWebView.setWebViewClient(new myWebViewClient());

        Intent intent = getIntent();
        if (intent != null) {
            // url stays null when there is no intent or no such extra, which sends control to
            // finish below.
            url = intent.getStringExtra("intent_webview_url");
        }
        if (url != null) {
            // Example: "<html><body>Ad</body></html>" holds both markers and is rendered as data,
            // while a plain address has no "<" and goes to loadUrl.
            if (url.contains("html") && url.contains("<")) {
                classifiedWebView.loadData(url, "text/html", "utf-8");
            } else {
                classifiedWebView.loadUrl(url);
            }
        } else {
            finish();
        }
    }

    /**
     * Keeps navigation inside this activity instead of handing tapped links to another app.
     */
    public class myWebViewClient extends WebViewClient
    {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url)
        {
            // Loading the address here and returning true tells the WebView that the load is
            // already handled.
            view.loadUrl(url);
            return true;

        }
    }

    @Override
    protected void onResume()
    {
        AppStartTrace.setLauncherActivityOnResumeTime("com.selsadex.straitstimes.pdf.views.ClassifiedWebviewActivity");
        super.onResume();
    }

    @Override
    protected void onStart()
    {
        AppStartTrace.setLauncherActivityOnStartTime("com.selsadex.straitstimes.pdf.views.ClassifiedWebviewActivity");
        super.onStart();
    }
}
