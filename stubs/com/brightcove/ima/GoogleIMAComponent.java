// Stand-in for the Brightcove IMA plugin's GoogleIMAComponent (the vendor SDK is not served by any
// registry): ties a video view's event emitter to an IMA video ad player; requests and plays no ads.
package com.brightcove.ima;

import com.brightcove.player.event.EventEmitter;
import com.brightcove.player.view.BaseVideoView;
import com.google.ads.interactivemedia.v3.api.AdDisplayContainer;
import com.google.ads.interactivemedia.v3.api.player.AdMediaInfo;
import com.google.ads.interactivemedia.v3.api.player.VideoAdPlayer;
import com.google.ads.interactivemedia.v3.api.player.VideoProgressUpdate;
import com.google.ads.interactivemedia.v3.api.AdPodInfo;

public class GoogleIMAComponent {

    private final BaseVideoView videoView;
    private final EventEmitter eventEmitter;
    private final boolean useClientSideAdPlayback;
    private AdDisplayContainer adDisplayContainer;

    private final VideoAdPlayer videoAdPlayer = new VideoAdPlayer() {
        @Override public void loadAd(AdMediaInfo info, AdPodInfo podInfo) { }
        @Override public void playAd(AdMediaInfo info) { }
        @Override public void pauseAd(AdMediaInfo info) { }
        @Override public void stopAd(AdMediaInfo info) { }
        @Override public void release() { }
        @Override public void addCallback(VideoAdPlayerCallback callback) { }
        @Override public void removeCallback(VideoAdPlayerCallback callback) { }
        @Override public VideoProgressUpdate getAdProgress() { return VideoProgressUpdate.VIDEO_TIME_NOT_READY; }
        @Override public int getVolume() { return 100; }
    };

    public GoogleIMAComponent(BaseVideoView videoView, EventEmitter eventEmitter, boolean useClientSideAdPlayback) {
        this.videoView = videoView;
        this.eventEmitter = eventEmitter;
        this.useClientSideAdPlayback = useClientSideAdPlayback;
    }

    public VideoAdPlayer getVideoAdPlayer() {
        return videoAdPlayer;
    }

    /** The display container the component's ads loader shows ads in. */
    public void setAdDisplayContainer(AdDisplayContainer container) {
        adDisplayContainer = container;
    }

    public AdDisplayContainer getAdDisplayContainer() {
        return adDisplayContainer;
    }
}
