package com.selsadex.straitstimes.brightcove;

import com.brightcove.ima.GoogleIMAComponent;
import com.brightcove.player.event.Event;
import com.brightcove.player.event.EventListener;
import com.brightcove.player.view.BaseVideoView;
import com.google.ads.interactivemedia.v3.api.AdDisplayContainer;
import com.google.ads.interactivemedia.v3.api.AdsRequest;
import com.google.ads.interactivemedia.v3.api.ImaSdkFactory;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * Sets up IMA ad playback with a fixed VAST ad tag URL whenever an ads request
 * is made for a video.
 */
public class VastAdRulesHelper implements EventListener {

    /**
     * Weak references keep the helper from holding the view and IMA component alive. Once either
     * is collected, processEvent returns without answering the event.
     */
    private WeakReference<BaseVideoView> videoViewWeakReference;
    private WeakReference<GoogleIMAComponent> googleIMAComponentWeakReference;
    String mAdUrl = "";

    /**
     * Construct an instance and register for the <code>adsRequestForVideo</code> event.
     *
     * @param videoView the <code>BrightcoveVideoView</code> to add the Google IMA plugin to.
     * @param adUrl the VAST ad tag URL to request ads from.
     */
    public VastAdRulesHelper(BaseVideoView videoView, String adUrl) {
        videoViewWeakReference = new WeakReference<>(videoView);
        // The IMA component runs with client-side ad playback enabled.
        GoogleIMAComponent googleIMAComponent = new GoogleIMAComponent(videoView, videoView.getEventEmitter(), /*useClientSideAdPlayback*/true);
        googleIMAComponentWeakReference = new WeakReference<>(googleIMAComponent);
        mAdUrl = adUrl;
        // Each construction adds another listener. Two helpers on one view would each answer every
        // ads request.
        videoView.getEventEmitter().on("adsRequestForVideo", this);
    }

    /**
     * Builds an IMA ads request for the configured ad tag URL and attaches it
     * to the event properties.
     *
     * @see com.brightcove.player.event.EventListener#processEvent(com.brightcove.player.event.Event)
     */
    @Override
    public void processEvent(Event event) {
        // Guards against references cleared by the garbage collector.
        if (videoViewWeakReference == null || googleIMAComponentWeakReference == null) {
            return;
        }
        BaseVideoView videoView = videoViewWeakReference.get();
        GoogleIMAComponent googleIMAComponent = googleIMAComponentWeakReference.get();
        if (videoView == null || googleIMAComponent == null) {
            return;
        }
        // A new display container and request are built on every event, so each video asks the
        // same ad tag again.
        ImaSdkFactory sdkFactory = ImaSdkFactory.getInstance();
        AdDisplayContainer container = sdkFactory.createAdDisplayContainer();
        container.setPlayer(googleIMAComponent.getVideoAdPlayer());
        container.setAdContainer(videoView);
        AdsRequest request = sdkFactory.createAdsRequest();
        request.setAdTagUrl(mAdUrl);
        // The served IMA SDK takes the display container at the ads loader (the IMA component).
        googleIMAComponent.setAdDisplayContainer(container);

        /*
         * Add the ads requests to the event properties. This will be retrieved
         * later by the IMA plugin.
         */
        List<AdsRequest> adsRequests = new ArrayList<>(1);
        adsRequests.add(request);
        event.properties.put("adsRequests", adsRequests);

        // Respond to the event.
        videoView.getEventEmitter().respond(event);
    }
}
