/*
 * Keeps a named, insertion-ordered map from string keys to page entries and loads missing items on
 * demand. Every index lookup copies the map's keys or values into a fresh list, so positions
 * follow insertion order. loadAt finds the key at an index and returns its entry if that entry has
 * an item. Otherwise it asks the loader, stores the result and notifies the listener. After
 * release, loadAt returns null for entries without an item. limit starts equal to capacity and is
 * changed only through setLimit.
 */
package unnamed;

import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Set;

import kotlin.collections.CollectionsKt;

public final class PageStore {
    public final String name;
    public final int capacity;
    public final LinkedHashMap entries;
    public PageListener listener;
    public PageLoader loader;
    public int limit;

    public PageStore(String name, int capacity, LinkedHashMap entries, PageListener listener, PageLoader loader) {
        this.name = name;
        this.capacity = capacity;
        this.entries = entries;
        this.listener = listener;
        this.loader = loader;
        this.limit = capacity;
    }

    public final PageEntry entryAt(int index) {
        Collection values = this.entries.values();

        // An out-of-range index makes List.get throw IndexOutOfBoundsException, whereas keyAt
        // returns null for the same index.
        return (PageEntry) CollectionsKt.toList((Iterable) values).get(index);
    }

    public final PageEntry getEntry(String key) {
        return (PageEntry) this.entries.get(key);
    }

    public final String keyAt(int index) {
        Set keys = this.entries.keySet();

        List keyList = CollectionsKt.toList((Iterable) keys);
        if (index < keyList.size() && index >= 0) {
            return (String) keyList.get(index);
        }

        return null;
    }

    public final Integer indexOf2(String key) {
        Integer index;
        PageEntry entry = this.getEntry(key);
        if (entry != null) {
            Collection values = this.entries.values();

            // indexOf compares with equals, so if an equal entry is stored under an earlier key,
            // the earlier position is returned.
            index = CollectionsKt.toList((Iterable) values).indexOf(entry);
        } else {
            index = null;
        }

        return index;
    }

    public final int getLimit() {
        return this.limit;
    }

    public final int size() {
        return this.entries.size();
    }

    public final boolean isEmpty() {
        return this.entries == null || this.entries.isEmpty();
    }

    public final void release() {
        this.loader = null;
        this.listener = null;
    }

    public final void put(String key, PageEntry item) {
        this.entries.put(key, item);
    }

    // Returns the cached entry at the index, or loads it and notifies the listener when it has no item yet.
    public final PageEntry loadAt(int index) {
        PageEntry loaded = null;
        String key = this.keyAt(index);
        if (key == null) {
            return null;
        } else {
            PageEntry entry = (PageEntry) this.entries.get(key);
            if ((entry != null ? entry.getItem() : null) != null) {
                return entry;
            } else {
                // The loader field is read once into a local, so the null check and the call use
                // the same reference even if release runs in between.
                PageLoader loader = this.loader;
                if (loader != null) {
                    loaded = loader.load(key);
                    // A null result from the loader is stored as well, and the listener is still
                    // told about the key.
                    this.entries.put(key, loaded);

                    PageListener localListener = this.listener;
                    if (localListener != null) {
                        localListener.onLoaded(key);
                    }
                }

                return loaded;
            }
        }
    }

    public final void setLimit(int limit) {
        this.limit = limit;
    }
}
