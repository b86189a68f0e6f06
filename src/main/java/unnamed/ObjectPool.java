/*
 * Recycles Poolable items. acquire reuses a queued item and calls the subclass's createItem only
 * when the queue is empty. release requeues an item only while fewer than 20 are held.
 */
package unnamed;

import java.util.Queue;

public abstract class ObjectPool {

    // Keeps at most 20 items for reuse
    public final Queue pool = QueueUtils.createQueue(20);

    public abstract Poolable createItem();

    public Poolable acquire() {
        Poolable item = (Poolable) this.pool.poll();
        if (item == null) {
            item = this.createItem();
        }
        return item;
    }

    public void release(Poolable item) {
        if (this.pool.size() < 20) {
            this.pool.offer(item);
        }
    }
}
