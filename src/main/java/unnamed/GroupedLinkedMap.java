/*
 * Maps each Poolable key to a group of values kept in a circular doubly linked list, headed by a
 * sentinel and ordered by use. get moves the key's group to the front and pops its most recently
 * added value. put appends a new group at the back, or adds to an existing group without moving
 * it. evict walks from the back, returns the first value it finds, and unlinks and forgets emptied
 * groups on the way. When a key already has a group, the passed key is handed back through
 * offer(), and so is the stored key of a discarded group.
 */
package unnamed;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GroupedLinkedMap {
    public final Map keyToEntry = new HashMap();
    /**
     * Sentinel with a null key; since every LinkedEntry starts linked to itself, an empty map has
     * head.next and head.prev both equal to head.
     */
    public final LinkedEntry head = new LinkedEntry(null);

    /**
     * Joins the entry's neighbours and leaves the entry's own links unchanged; makeHead and
     * makeTail overwrite them right after.
     */
    public static void removeSelf(LinkedEntry linkedEntry) {
        LinkedEntry linkedEntry2 = linkedEntry.prev;
        linkedEntry2.next = linkedEntry.next;
        linkedEntry.next.prev = linkedEntry2;
    }

    /**
     * Completes an insertion once entry.prev and entry.next are set, by pointing both neighbours
     * back at the entry.
     */
    public static void updateEntry(LinkedEntry entry) {
        entry.next.prev = entry;
        entry.prev.next = entry;
    }

    /**
     * A missing key still gets a new empty group, stored and moved to the front, so the call
     * returns null but leaves the key in the map.
     */
    public Object get(Poolable key) {
        LinkedEntry linkedEntry = (LinkedEntry) this.keyToEntry.get(key);
        if (linkedEntry == null) {
            linkedEntry = new LinkedEntry(key);
            this.keyToEntry.put(key, linkedEntry);
        } else {
            key.offer();
        }
        // Front placement makes this group the last one evict reaches.
        makeHead(linkedEntry);
        return linkedEntry.removeLast();
    }

    public final void makeHead(LinkedEntry entry) {
        removeSelf(entry);
        entry.prev = head;
        entry.next = head.next;
        updateEntry(entry);
    }

    public final void makeTail(LinkedEntry entry) {
        // For a freshly created, self-linked entry this unlink changes nothing.
        removeSelf(entry);
        entry.prev = head.prev;
        entry.next = head;
        updateEntry(entry);
    }

    /**
     * New groups go to the back, so a key that is only written and never read is the first
     * candidate for eviction.
     */
    public void put(Poolable key, Object obj) {
        LinkedEntry linkedEntry = (LinkedEntry) this.keyToEntry.get(key);
        if (linkedEntry == null) {
            linkedEntry = new LinkedEntry(key);
            makeTail(linkedEntry);
            this.keyToEntry.put(key, linkedEntry);
        } else {
            key.offer();
        }
        linkedEntry.addValue(obj);
    }

    public Object evict() {
        LinkedEntry sentinel = this.head;
        // Scans from the least recently used end toward the front, and one call can discard
        // several empty groups. Example: back-to-front groups A with 0 values and B with 2 values:
        // A is unlinked, dropped from the map and its key offered, then B's last value is
        // returned.
        for (LinkedEntry previous = sentinel.prev; !previous.equals(sentinel); previous = previous.prev) {
            Object removed = previous.removeLast();
            if (removed != null) {
                return removed;
            }
            removeSelf(previous);
            this.keyToEntry.remove(previous.key);
            ((Poolable) previous.key).offer();
        }
        // Null only once every group has been found empty, which leaves the map empty.
        return null;
    }

    @Override
    public String toString() {
        StringBuilder append = new StringBuilder("GroupedLinkedMap( ");
        boolean hasAtLeastOneItem = false;
        LinkedEntry sentinel = this.head;
        for (LinkedEntry i = sentinel.next; !i.equals(sentinel); i = i.next) {
            hasAtLeastOneItem = true;
            append.append('{');
            append.append(i.key);
            append.append(':');
            append.append(i.size());
            append.append("}, ");
        }
        if (hasAtLeastOneItem) {
            // Drops the trailing separator; two groups print as "GroupedLinkedMap( {k1:2}, {k2:0}
            // )".
            append.delete(append.length() - 2, append.length());
        }
        append.append(" )");
        return append.toString();
    }

    /**
     * One group node: a lazily created value list used as a stack, plus the list links.
     */
    public static class LinkedEntry {

        public List values;
        public final Object key;
        public LinkedEntry next = this;
        public LinkedEntry prev = this;

        public LinkedEntry() {
            this(null);
        }

        public LinkedEntry(Object obj) {
            this.key = obj;
        }

        public void addValue(Object obj) {
            if (this.values == null) {
                this.values = new ArrayList();
            }
            this.values.add(obj);
        }

        /**
         * Takes from the end, so values come back last in, first out; returns null when the list
         * is empty or was never created.
         */
        public Object removeLast() {
            int size = size();
            if (size > 0) {
                return this.values.remove(size - 1);
            }
            return null;
        }

        public int size() {
            List list = this.values;
            return list != null ? list.size() : 0;
        }
    }
}
