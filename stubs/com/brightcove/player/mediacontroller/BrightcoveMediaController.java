// Stand-in for the Brightcove Player SDK's BrightcoveMediaController (the vendor SDK is not served by any registry).
package com.brightcove.player.mediacontroller;

import android.view.LayoutInflater;
import android.view.View;
import com.brightcove.player.view.BaseVideoView;

/** Inflates the given control-bar layout for a video view. */
public class BrightcoveMediaController {
    private final BaseVideoView videoView;
    private final View controlBar;

    public BrightcoveMediaController(BaseVideoView videoView, int layoutId) {
        this.videoView = videoView;
        this.controlBar = LayoutInflater.from(videoView.getContext()).inflate(layoutId, videoView, false);
    }

    public BrightcoveMediaController(BaseVideoView videoView) {
        this.videoView = videoView;
        this.controlBar = null;
    }

    public BaseVideoView getVideoView() {
        return videoView;
    }

    public View getControlBar() {
        return controlBar;
    }
}
