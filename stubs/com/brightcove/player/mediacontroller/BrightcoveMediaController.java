// Stand-in for the Brightcove Player SDK's BrightcoveMediaController (the vendor SDK is not served by any registry).
package com.brightcove.player.mediacontroller;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import com.brightcove.player.view.BaseVideoView;

/** Holds the control bar inflated from the given layout for a video view. */
public class BrightcoveMediaController extends FrameLayout {
    private final BaseVideoView videoView;
    private final View controlBar;

    public BrightcoveMediaController(BaseVideoView videoView, int layoutId) {
        super(videoView.getContext());
        this.videoView = videoView;
        this.controlBar = LayoutInflater.from(videoView.getContext()).inflate(layoutId, this, false);
        addView(controlBar);
    }

    public BrightcoveMediaController(BaseVideoView videoView) {
        super(videoView.getContext());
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
