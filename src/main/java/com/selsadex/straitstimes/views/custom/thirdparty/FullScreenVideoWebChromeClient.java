/*
 * When a page asks for full screen, onShowCustomView lays the player view over the whole window by
 * adding it to the decor view. super then records full screen and notifies the callback.
 * onHideCustomView removes the view, releases the WebView through the saved callback, and calls
 * super. customView allows only one full-screen view at a time.
 */
package com.selsadex.straitstimes.views.custom.thirdparty;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * Shows a web video's full-screen view over the activity's window and, when the activity is a
 * ToggledFullscreenCallback, tells it when full screen starts and ends.
 */
public class FullScreenVideoWebChromeClient extends VideoEnabledWebChromeClient {

    private final Activity activity;
    private View customView;
    private CustomViewCallback customViewCallback;

    public FullScreenVideoWebChromeClient(Activity activity) {
        this.activity = activity;
        // Registered only when the activity implements the interface; otherwise full-screen
        // changes are recorded but nobody is told.
        if (activity instanceof ToggledFullscreenCallback) {
            setOnToggledFullscreen((ToggledFullscreenCallback) activity);
        }
    }

    @Override
    public void onShowCustomView(View view, CustomViewCallback callback) {
        // A second request while one view is shown is refused at once by telling the WebView that
        // its view is hidden.
        if (customView != null) {
            callback.onCustomViewHidden();
            return;
        }
        customView = view;
        customViewCallback = callback;
        ((ViewGroup) activity.getWindow().getDecorView()).addView(view,
                new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        super.onShowCustomView(view, callback);
    }

    @Override
    public void onHideCustomView() {
        // A hide that comes without a matching show is ignored.
        if (customView == null) {
            return;
        }
        ((ViewGroup) activity.getWindow().getDecorView()).removeView(customView);
        customView = null;
        if (customViewCallback != null) {
            // Tells the WebView the full-screen view is gone. The callback is cleared so it is not
            // called twice.
            customViewCallback.onCustomViewHidden();
            customViewCallback = null;
        }
        super.onHideCustomView();
    }
}
