// Stand-in for the Brightcove Player SDK's VideoListener (the vendor SDK is not served by any registry):
// the callback of a catalog look-up.
package com.brightcove.player.edge;

import com.brightcove.player.model.Video;

public abstract class VideoListener {
    public abstract void onVideo(Video video);

    public void onError(String error) {
    }
}
