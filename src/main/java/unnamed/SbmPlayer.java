/*
 * Player that checks its sbm_url setting at construction and, when prepared without preload,
 * creates an SbmWorker for that URL. Stop and pause both release the worker and then report a
 * state code. Position, seeking, volume and mute report fixed values.
 */
package unnamed;

import android.content.Context;
import android.os.Bundle;

import java.util.UUID;

public final class SbmPlayer extends BasePlayer {

    public static final String TAG = Logger5.tag("SbmPlayer");

    public SbmWorker worker;

    public int state;

    public final SbmListener listener = new SbmListener() {};

    public static String generateId() {
        return UUID.randomUUID().toString();
    }

    public SbmPlayer(final Context context, final Bundle settings) {
        super(context, settings);
        String url = settings.getString("sbm_url");
        // The URL must be non-null, start with http and contain sbmid=. If Failures.raise returns,
        // throw null raises a NullPointerException, so construction never completes with a bad
        // URL.
        if (url == null || !url.startsWith("http")) {
            Failures.raise("Invalid settings.SETTINGS_SBM_URL: \"", url, "\"");
            throw null;
        }
        if (!url.contains("sbmid=")) {
            Failures.raise("settings.SETTINGS_SBM_URL doesn't have a \"sbmid\" parameter: \"",
                    url, "\"");
            throw null;
        }
    }

    @Override
    public void setVolume(final float volume) {
        // noop
    }

    /**
     * Interrupts the worker thread, waits up to 500 ms for it to end, then drops pending messages
     * with code 5251. Errors while interrupting or joining are only logged. The worker is cleared
     * even when its thread is already null, and with no worker the call does nothing.
     */
    public final void releaseWorker() {
        SbmWorker worker = this.worker;
        if (worker != null) {
            Thread thread = worker.thread;
            if (thread != null) {
                try {
                    thread.interrupt();
                    worker.thread.join(500L);
                    worker.thread = null;
                } catch (Exception e) {
                    Logger5.logError(SbmWorker.TAG, e, "release()");
                }
                worker.removeMessages(5251);
            }
            this.worker = null;
        }
    }

    @Override
    public String getName() {
        return Logger5.tag("SbmPlayer");
    }

    /**
     * Starts through prepare(false), which creates the worker.
     */
    public void start() {
        prepare(false);
    }

    @Override
    public int getMaxPosition() {
        // The maximum is Integer.MAX_VALUE while getCurrentPosition always returns 0.
        return Integer.MAX_VALUE;
    }

    @Override
    public int getCurrentPosition() {
        return 0;
    }

    @Override
    public boolean isReady() {
        return true;
    }

    @Override
    public boolean isSeeking() {
        return false;
    }

    @Override
    public void reset() {
        // Do nothing
    }

    @Override
    public boolean isMuted() {
        return false;
    }

    @Override
    public void prepare(final boolean preload) {
        // State 201 is reported first. With preload true no worker is created, so only a later
        // call without preload starts one.
        notifyState(201);
        if (!preload) {
            final String url = getSettings().getString("sbm_url");
            this.worker = new SbmWorker(url, listener);
        }
    }

    @Override
    public void stop() {
        releaseWorker();
        // State 204 is reported after the worker is released; pause does the same with 205.
        notifyState(204);
    }

    @Override
    public void pause() {
        releaseWorker();
        notifyState(205);
    }
}
