// Stand-in for the Brightcove Player SDK's BaseVideoView (the vendor SDK is not served by any registry).
// No decoding or playback: it keeps the playlist and play state and emits the SDK's events.
package com.brightcove.player.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.MediaController;
import com.brightcove.player.display.VideoDisplayComponent;
import com.brightcove.player.event.EventEmitter;
import com.brightcove.player.mediacontroller.BrightcoveMediaController;
import com.brightcove.player.model.Video;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BaseVideoView extends FrameLayout {
    private final EventEmitter eventEmitter = new EventEmitter();
    private final VideoDisplayComponent videoDisplay = new VideoDisplayComponent();
    private final List<Video> videos = new ArrayList<>();
    private BrightcoveMediaController mediaController;
    private boolean playing;
    private int currentIndex = -1;

    public BaseVideoView(Context context) {
        super(context);
    }

    public BaseVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public EventEmitter getEventEmitter() {
        return eventEmitter;
    }

    public VideoDisplayComponent getVideoDisplay() {
        return videoDisplay;
    }

    public void finishInitialization() {
        eventEmitter.emit("readyToPlay");
    }

    public void add(Video video) {
        videos.add(video);
        if (currentIndex < 0) {
            currentIndex = 0;
            Map<String, Object> props = new HashMap<>();
            props.put("video", video);
            eventEmitter.emit("didSetVideo", props);
        }
    }

    public void clear() {
        videos.clear();
        currentIndex = -1;
        playing = false;
    }

    public List<Video> getList() {
        return Collections.unmodifiableList(videos);
    }

    public Video getCurrentVideo() {
        return currentIndex >= 0 && currentIndex < videos.size() ? videos.get(currentIndex) : null;
    }

    public void start() {
        // Only "play" is emitted; with no player behind it, none of the SDK's follow-up events
        // such as "didPlay" come.
        if (getCurrentVideo() == null || playing) return;
        playing = true;
        eventEmitter.emit("play");
    }

    public void pause() {
        if (!playing) return;
        playing = false;
        eventEmitter.emit("pause");
    }

    public void stopPlayback() {
        playing = false;
        eventEmitter.emit("stop");
    }

    public boolean isPlaying() {
        return playing;
    }

    public BrightcoveMediaController getMediaController() {
        return mediaController;
    }

    public void setMediaController(BrightcoveMediaController controller) {
        this.mediaController = controller;
    }

    public void setMediaController(MediaController controller) {
        this.mediaController = null;
    }

    public void removeListeners() {
        eventEmitter.removeAllListeners();
    }
}
