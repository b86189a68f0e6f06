/*
 * Lets a page's WebView go full screen when the page asks for a custom view, such as a video.
 * onShowCustomView hides the page layout and lays the view over the content root; onHideCustomView
 * takes it away, shows the page again and tells the WebView through the saved callback. customView
 * doubles as the full-screen flag, and the optional listener hears each change.
 */
package com.valtalia.enews.activities.pageview.digital.span;

import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.widget.FrameLayout;

/**
 * Chrome client of a page web view: a custom view the page asks for (full-screen video) is shown
 * over the whole content root while the page's own layout is hidden, and put back on hide.
 */
public class FullscreenChromeClient extends WebChromeClient {

    public interface FullscreenListener {
        void onFullscreenChanged(boolean toFullscreen);
    }

    public final FrameLayout pageLayout;
    public final ViewGroup contentRoot;
    public final View loadingView;
    public final PageWebView webView;
    public View customView;
    public CustomViewCallback customViewCallback;
    public FullscreenListener fullscreenListener;

    public FullscreenChromeClient(FrameLayout pageLayout, ViewGroup contentRoot, View loadingView, PageWebView webView) {
        this.pageLayout = pageLayout;
        this.contentRoot = contentRoot;
        this.loadingView = loadingView;
        this.webView = webView;
    }

    public void setFullscreenListener(FullscreenListener listener) {
        this.fullscreenListener = listener;
    }

    public boolean isFullscreen() {
        return customView != null;
    }

    @Override
    public void onShowCustomView(View view, CustomViewCallback callback) {
        // A second request while one view is shown, or a missing content root, is refused at once
        // through the callback, so the page does not wait on a view that never appears.
        if (customView != null || contentRoot == null) {
            callback.onCustomViewHidden();
            return;
        }
        customView = view;
        customViewCallback = callback;
        // INVISIBLE rather than GONE keeps the page layout's size and position while it is
        // covered.
        pageLayout.setVisibility(View.INVISIBLE);
        contentRoot.addView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        if (fullscreenListener != null) {
            fullscreenListener.onFullscreenChanged(true);
        }
    }

    @Override
    public void onHideCustomView() {
        if (customView == null) {
            return;
        }
        // Clearing customView here makes isFullscreen false before the listener is told.
        contentRoot.removeView(customView);
        customView = null;
        pageLayout.setVisibility(View.VISIBLE);
        // The callback is used once and then dropped, so a later hide does not call it again.
        if (customViewCallback != null) {
            customViewCallback.onCustomViewHidden();
            customViewCallback = null;
        }
        if (fullscreenListener != null) {
            fullscreenListener.onFullscreenChanged(false);
        }
    }
}
