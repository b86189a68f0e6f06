/*
 * Records whether a web video is full screen and forwards each change to the registered callback.
 * It adds and removes no views itself; FullScreenVideoWebChromeClient does that and then calls
 * these methods through super.
 */
package com.selsadex.straitstimes.views.custom.thirdparty;

import android.view.View;
import android.webkit.WebChromeClient;

/** Chrome client that tells its ToggledFullscreenCallback when a web video enters or leaves full screen. */
public class VideoEnabledWebChromeClient extends WebChromeClient {

    public interface ToggledFullscreenCallback {
        void toggledFullscreen(boolean fullscreen);
    }

    /**
     * When null, changes are only recorded.
     */
    private ToggledFullscreenCallback toggledFullscreenCallback;
    private boolean isVideoFullscreen;

    public void setOnToggledFullscreen(ToggledFullscreenCallback callback) {
        toggledFullscreenCallback = callback;
    }

    /**
     * Reflects the last show or hide call that reached this class.
     */
    public boolean isVideoFullscreen() {
        return isVideoFullscreen;
    }

    @Override
    public void onShowCustomView(View view, CustomViewCallback callback) {
        isVideoFullscreen = true;
        if (toggledFullscreenCallback != null) {
            toggledFullscreenCallback.toggledFullscreen(true);
        }
    }

    @Override
    public void onHideCustomView() {
        isVideoFullscreen = false;
        if (toggledFullscreenCallback != null) {
            toggledFullscreenCallback.toggledFullscreen(false);
        }
    }
}
