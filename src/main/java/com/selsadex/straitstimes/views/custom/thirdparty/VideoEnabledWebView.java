/*
 * WebView subclass whose three constructors only pass their arguments on. Full-screen video comes
 * from the chrome client set on it, such as FullScreenVideoWebChromeClient.
 */
package com.selsadex.straitstimes.views.custom.thirdparty;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

/** WebView whose HTML5 videos may go full screen through a VideoEnabledWebChromeClient. */
public class VideoEnabledWebView extends WebView {

    public VideoEnabledWebView(Context context) {
        super(context);
    }

    public VideoEnabledWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public VideoEnabledWebView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
