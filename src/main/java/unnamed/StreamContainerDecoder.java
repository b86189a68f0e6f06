/*
 * Base for decoders fed by a streaming proxy client. The client callback a copies incoming bytes
 * into a 16 KB ring buffer. Decoded output is reported through notifyConfig and notifyData to the
 * data listener, and metadata reaches the metadata listener once elapsed playback time reaches its
 * timestamp. start must run before data can be accepted: it sets running, creates the scheduler
 * and buffer, resets the clock and then calls onStart. stop clears running, shuts down the
 * scheduler, closes and drops the buffer and then calls onStop.
 */
package unnamed;

import com.tritondigital.net.streaming.proxy.client.Client;
import com.tritondigital.net.streaming.proxy.decoder.AudioConfig;

import java.util.Map;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.TimeUnit;

public abstract class StreamContainerDecoder implements Client.a {

    public final String TAG = "StreamContainerDecoder";

    public interface MetadataListener {
        void onMetadata(Map metadata);
    }

    public interface DataListener {
        void onConfig(AudioConfig config);
        void onData(byte[] data, int timestamp, int duration);
    }

    public DataListener m_dataListener;
    public MetadataListener m_metadataListener;
    /**
     * Null before start and after stop; a reads it once into a local, so a concurrent stop cannot
     * null it between the check and the write.
     */
    public volatile RingBuffer m_buffer;

    public ScheduledExecutorService m_scheduler;

    public long m_lastStartTime;

    public boolean running;

    public final ThreadFactory m_threadFactory = new DelayedMetadataThreadFactory();

    @Override
    public boolean a(byte[] data, int size) {
        RingBuffer buffer = m_buffer;
        // Returns false when the decoder has not been started or has been stopped.
        if (buffer == null) return false;
        buffer.write(data, size);
        return true;
    }

    public void notifyConfig(AudioConfig config) {
        if (m_dataListener != null) {
            m_dataListener.onConfig(config);
        }
    }

    public void notifyData(byte[] data, int offset, int length) {
        if (m_dataListener != null) {
            m_dataListener.onData(data, offset, length);
        }
    }

    public void scheduleMetadata(final Map metadata, int timestamp) {
        // The timestamp is in milliseconds since resetTimer. With a timestamp of 5000 and 3000 ms
        // elapsed, delivery is scheduled 2000 ms later; a result of 0 or less delivers at once on
        // the caller's thread.
        int timeRemaining = timestamp - (int) (System.currentTimeMillis() - m_lastStartTime);
        if (timeRemaining <= 0) {
            if (m_metadataListener != null) {
                m_metadataListener.onMetadata(metadata);
            }
        } else {
            Runnable task = () -> {
                // Checked when the task runs, because stop may have cleared running or the
                // listener may have been removed after scheduling.
                if (running && m_metadataListener != null) {
                    m_metadataListener.onMetadata(metadata);
                }
            };
            m_scheduler.schedule(task, timeRemaining, TimeUnit.MILLISECONDS);
        }
    }

    public void setDataListener(DataListener dataListener) {
        m_dataListener = dataListener;
    }

    public void setMetadataListener(MetadataListener metadataListener) {
        m_metadataListener = metadataListener;
    }

    public void resetTimer() {
        m_lastStartTime = System.currentTimeMillis();
    }

    public void start() {
        running = true;
        m_scheduler = Executors.newSingleThreadScheduledExecutor(m_threadFactory);
        m_buffer = new RingBuffer(16 * 1024);
        resetTimer();
        onStart();
    }

    abstract public void onStart();

    public void stop() {
        running = false;
        if (m_scheduler != null) {
            m_scheduler.shutdownNow();
        }
        try {
            if (m_buffer != null) {
                DebugLog.logWarning(TAG, "Stopping");
                m_buffer.close();
                m_buffer = null;
            }
        } catch (Exception ex) {
            // ignore
        }
        onStop();
    }

    abstract public void onStop();

}
