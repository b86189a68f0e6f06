/*
 * Extends the video-capable web view so that other code can follow its scrolling. One listener,
 * held in a single field, receives each scroll change after the base view has handled it; the
 * listener can be swapped at any time or cleared with null.
 */
package com.selsadex.straitstimes.views.custom.webview;

import android.content.Context;
import android.util.AttributeSet;

import com.selsadex.straitstimes.views.custom.thirdparty.VideoEnabledWebView;

public class SphWebView extends VideoEnabledWebView {

    /**
     * Receives the new horizontal and vertical scroll offsets first, then the previous ones, in
     * the same order as the view's own scroll callback.
     */
    public interface OnScrollChangedListener {
        void onScroll(int l, int t, int oldl, int oldt);
    }

    private OnScrollChangedListener _listener;

    public SphWebView(Context context) {
        super(context);
    }

    public SphWebView(Context context, AttributeSet attr) {
        super(context, attr);
    }

    public SphWebView(Context context, AttributeSet attr, int defStyle) {
        super(context, attr, defStyle);
    }

    public OnScrollChangedListener getScrollChangedListener() {
        return _listener;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);

        // If we have a listener set, send the onScroll call.
        if (_listener != null) {
            _listener.onScroll(l, t, oldl, oldt);
        }
    }

    public void setScrollChangedListener(OnScrollChangedListener listener) {
        _listener = listener;
    }
}
