/*
 * A two-way mapping between Cast MediaQueueItem objects and MediaEntry.
 */
package unnamed;

import com.google.android.gms.cast.MediaQueueItem;

public interface MediaQueueItemConverter  {
    public MediaEntry toMediaItem(MediaQueueItem queueItem);

    public MediaQueueItem toQueueItem(MediaEntry item);
}
