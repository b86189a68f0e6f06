// Stand-in for the Brightcove Player SDK's BrightcovePlayer activity (the vendor SDK is not served by
// any registry): an activity holding the video view that subclasses set before onCreate; it stops
// playback when the activity pauses.
package com.brightcove.player.view;

import android.app.Activity;

public class BrightcovePlayer extends Activity {

    protected BrightcoveExoPlayerVideoView brightcoveVideoView;

    @Override
    protected void onPause() {
        super.onPause();
        if (brightcoveVideoView != null && brightcoveVideoView.isPlaying()) {
            brightcoveVideoView.pause();
        }
    }
}
