/*
 * Plays one Brightcove video, chosen by the videoId intent extra, with ads requested from a fixed
 * VAST ad tag through the IMA plugin. onCreate prepares the view and controller, runs the base
 * player setup, then wires logging, the ad helper and a catalog lookup whose callback adds and
 * starts the video. Back press and destroy both stop playback, and create, start and resume each
 * record a Firebase app start timestamp.
 */
package com.selsadex.straitstimes.brightcove;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.brightcove.player.edge.Catalog;
import com.brightcove.player.edge.VideoListener;
import com.brightcove.player.event.EventEmitter;
import com.brightcove.player.event.EventLogger;
import com.brightcove.player.mediacontroller.BrightcoveMediaController;
import com.brightcove.player.model.Video;
import com.brightcove.player.view.BrightcoveExoPlayerVideoView;
import com.brightcove.player.view.BrightcovePlayer;
import com.google.firebase.perf.metrics.AppStartTrace;
import com.selsadex.straitstimes.R;

public class BrightcoveVideoActivity extends BrightcovePlayer {

    private static final String TAG = BrightcoveVideoActivity.class.getSimpleName();

    private EventEmitter mEventEmitter;
    private BrightcoveMediaController mediaController;
    private String mVideoId;

    /**
     * Stops playback and clears the video view if it is playing.
     */
    private void cleanup() {
        if (brightcoveVideoView.isPlaying()) {
            brightcoveVideoView.stopPlayback();
            brightcoveVideoView.clear();
        }
    }

    @Override
    public void onBackPressed() {
        cleanup();
        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The timestamp is taken before setContentView, so the trace also covers layout inflation.
        AppStartTrace.setLauncherActivityOnCreateTime("com.selsadex.straitstimes.brightcove.BrightcoveVideoActivity");
        setContentView(R.layout.player);
        // The view is assigned and given its media controller before super.onCreate, because the
        // BrightcovePlayer base setup works with brightcoveVideoView.
        this.brightcoveVideoView = (BrightcoveExoPlayerVideoView) findViewById(R.id.video_view);

        mediaController = new BrightcoveMediaController(brightcoveVideoView);
        brightcoveVideoView.setMediaController(mediaController);

        super.onCreate(savedInstanceState);

        final Intent intent = getIntent();
        if (null == intent) {
            // With no intent there is no video id, so the activity closes and none of the player
            // setup below runs.
            finish();
        } else {
            mVideoId = intent.getStringExtra("videoId");

            /*
             * Get the Brightcove event emitter from the video view,
             * and set up the event logger.
             */
            mEventEmitter = brightcoveVideoView.getEventEmitter();
            new EventLogger(mEventEmitter, /*debugOn*/ true, "EVENT_LOGGER");

            /*
             * Initialize the Google IMA plugin for Brightcove with the VAST ad tag URL.
             */
            final String adTagUrl = "https://pubads.g.doubleclick.net/gampad/ads?sz=640x960&iu=/5908/STapp_android/preroll&impl=s&gdfp_req=1&env=vp&output=vast&unviewed_position_start=1&url=[referrer_url]&description_url=[description_url]&correlator=[timestamp]";
            // Created before the catalog lookup, so its adsRequestForVideo listener is already
            // registered when the callback adds and starts the video.
            new VastAdRulesHelper(brightcoveVideoView, adTagUrl);

            /*
             * Set up a Catalog object and find the video by its ID.
             */
            final Catalog catalog = new Catalog.Builder(mEventEmitter, "YOUR_BRIGHTCOVE_ACCOUNT_ID").setPolicy("YOUR_BRIGHTCOVE_POLICY_KEY").build();
            // The id is passed on unchecked, even when the extra is missing and the id is null;
            // playback starts only from the onVideo callback.
            catalog.findVideoByID(mVideoId, new VideoListener() {
                @Override
                public void onVideo(Video video) {
                    Log.d(TAG, "onVideo: Loaded video!");
                    brightcoveVideoView.add(video);
                    brightcoveVideoView.start();
                }
            });
        }
    }

    @Override
    protected void onDestroy() {
        this.cleanup();
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        AppStartTrace.setLauncherActivityOnResumeTime("com.selsadex.straitstimes.brightcove.BrightcoveVideoActivity");
        super.onResume();
    }

    @Override
    protected void onStart() {
        AppStartTrace.setLauncherActivityOnStartTime("com.selsadex.straitstimes.brightcove.BrightcoveVideoActivity");
        super.onStart();
    }
}
