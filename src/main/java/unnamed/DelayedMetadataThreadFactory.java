/*
 * Names each new thread with a per-factory counter that starts at 0, giving names ending in -0,
 * -1, and so on.
 */
package unnamed;

import java.util.concurrent.ThreadFactory;

public class DelayedMetadataThreadFactory implements ThreadFactory {
    public int m_threadCount = 0;

    @Override
    public final Thread newThread(Runnable r)  {
        return new Thread(r, "StreamingProxy StreamContainerDecoder delayedMetadataThread-" + m_threadCount++);
    }
}
