/*
 * Abstract adapter that a concrete player subclass fills in, reporting URL, position, duration,
 * playback speed, live offset and buffering, playing, ad and dead states, plus a stream-position
 * callback and an ad-support switch. The Context is set once at construction and is used here to
 * read the device music-stream volume.
 */
package com.cyvinex.s2s.s2sExtension;

import android.content.Context;
import android.media.AudioManager;

import com.cyvinex.s2s.s2sagent.StreamPositionCallback;

/**
 * Binding between the sensic agent and a media player
 *
 */
public abstract class PlayerBinding {

    public final Context context;

    public PlayerBinding(Context context) {
        this.context = context;
    }

    /**
     * @return VideoURL
     */
    public abstract String getVideoURL();

    /**
     *
     * @return Percentage value of the current volume level
     */
    public int getVolume() {
        AudioManager manager = (AudioManager) this.context.getSystemService(Context.AUDIO_SERVICE);
        int maxVolume;
        int currentVolume;
        try {
            maxVolume = manager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
            currentVolume = manager.getStreamVolume(AudioManager.STREAM_MUSIC);
        } catch (Exception ex) {
            // Any failure in the try block, including a null AudioManager, reports volume 0.
            return 0;
        }
        // Integer percentage, truncated: current 7 of max 15 gives 700 / 15 = 46.
        return (currentVolume * 100) / maxVolume;
    }

    public abstract long getCurrentPosition();

    public abstract long getDuration();

    public abstract boolean isBufferingOrIdle();

    public abstract boolean isPlaying();

    public abstract boolean isPlayingAd();

    public abstract boolean isPlayerDead();

    public abstract float getPlayBackSpeed();

    public abstract boolean isLiveStream();

    public abstract long getCurrentLiveOffsetMs();

    public abstract StreamPositionCallback getStreamPositionCallback();

    public abstract void activateAdSupport();
}
