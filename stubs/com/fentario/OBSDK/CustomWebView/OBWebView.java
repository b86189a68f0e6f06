// Stand-in for the recommendations SDK (outside code, not served): web view that shows the widget.
package com.fentario.OBSDK.CustomWebView;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

public class OBWebView extends WebView {
    public OBWebView(Context context) {
        super(context);
    }

    public OBWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
