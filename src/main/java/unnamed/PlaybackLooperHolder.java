/*
 * Shares one playback Looper among callers by reference counting under a single lock. acquire
 * starts an audio-priority HandlerThread on first use and raises the count; release lowers it and
 * quits the thread at zero. Each acquire needs a matching release.
 */
package unnamed;

import android.os.HandlerThread;
import android.os.Looper;
import android.os.Process;

import com.google.common.base.Preconditions;

public final class PlaybackLooperHolder {

    public final Object lock;

    public Looper looper;

    public HandlerThread thread;

    public int refCount;

    public PlaybackLooperHolder() {
        this(null);
    }

    /**
     * A looper passed in here is never quit, because release only tears down a thread this class
     * created itself.
     */
    public PlaybackLooperHolder(Looper looper) {
        this.lock = new Object();
        this.looper = looper;
        thread = null;
        refCount = 0;
    }

    public Looper acquire() {
        synchronized (lock) {
            if (looper == null) {
                Preconditions.checkState(refCount == 0 && thread == null);
                thread = new HandlerThread("ExoPlayer:Playback", Process.THREAD_PRIORITY_AUDIO);
                thread.start();
                looper = thread.getLooper();
            }
            refCount++;
            return looper;
        }
    }

    public void release() {
        synchronized (lock) {
            Preconditions.checkState(refCount > 0);
            if (--refCount == 0 && thread != null) {
                thread.quit();
                thread = null;
                looper = null;
            }
        }
    }
}
