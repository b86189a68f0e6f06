/*
 * Keeps four independent listener lists, one each for created, started, resumed and destroyed
 * events, and exposes each list through a getter. Callers can therefore iterate a list while
 * others add or remove entries without a ConcurrentModificationException, at the cost of copying
 * the array on every write.
 */
package unnamed;

import java.util.concurrent.CopyOnWriteArrayList;

public final class ListenerRegistry {
    public final CopyOnWriteArrayList createdListeners = new CopyOnWriteArrayList();
    public final CopyOnWriteArrayList startedListeners = new CopyOnWriteArrayList();
    public final CopyOnWriteArrayList resumedListeners = new CopyOnWriteArrayList();
    public final CopyOnWriteArrayList destroyedListeners = new CopyOnWriteArrayList();

    public final CopyOnWriteArrayList getCreatedListeners() {
        return this.createdListeners;
    }

    public final CopyOnWriteArrayList getDestroyedListeners() {
        return this.destroyedListeners;
    }

    public final CopyOnWriteArrayList getResumedListeners() {
        return this.resumedListeners;
    }
    public final CopyOnWriteArrayList getStartedListeners() {
        return this.startedListeners;
    }
}
