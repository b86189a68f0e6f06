/*
 * Keeps key/value Node entries in a doubly linked list in insertion order and finds them by a
 * linear scan that compares keys with equals. Every iterator it hands out is registered in a weak
 * map, and remove passes the node to each live iterator before unlinking it, so the iterator can
 * step past it. AscendingIterator and DescendingIterator stop at an end node fixed when they were
 * created, while ForwardIterator follows next links live and also reaches entries appended later.
 */
package unnamed;

import java.util.Iterator;
import java.util.Map;
import java.util.WeakHashMap;

public class LinkedEntryList implements Iterable {

    /**
     * Weak keys let an iterator the caller has dropped be collected, after which it no longer
     * receives removal calls; the Boolean values carry nothing.
     */
    public final WeakHashMap<NodeListener, Boolean> iterators = new WeakHashMap<>();
    public Node head;
    /**
     * Kept in step by add and remove, so size needs no walk.
     */
    public int count = 0;
    public Node tail;

    public LinkedEntryList() {
    }

    public Map.Entry getFirst() {
        return head;
    }

    public Iterator descendingIterator() {
        DescendingIterator descendingIterator = new DescendingIterator(tail, head);
        iterators.put(descendingIterator, Boolean.FALSE);
        return descendingIterator;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof LinkedEntryList)) {
            return false;
        }
        LinkedEntryList other = (LinkedEntryList) obj;
        // A size mismatch ends the comparison before any entry is walked.
        if (size() != other.size()) {
            return false;
        }
        Iterator thisIterator = iterator();
        Iterator otherIterator = other.iterator();
        while (thisIterator.hasNext() && otherIterator.hasNext()) {
            Map.Entry thisEntry = (Map.Entry) thisIterator.next();
            Object otherEntry = otherIterator.next();
            if ((thisEntry == null && otherEntry != null) || (thisEntry != null && !(thisEntry.equals(otherEntry)))) {
                return false;
            }
        }
        return !thisIterator.hasNext() && !otherIterator.hasNext();
    }

    public ForwardIterator forwardIterator() {
        ForwardIterator forwardIterator = new ForwardIterator();
        iterators.put(forwardIterator, Boolean.FALSE);
        return forwardIterator;
    }

    public Map.Entry getLast() {
        return tail;
    }

    /**
     * Makes no duplicate check, so adding the same key twice makes two nodes and findNode returns
     * the first. Iterators are not told about the new node, so bounded iterators created earlier
     * still stop at the old tail.
     */
    public Node add(Object key, Object value) {
        Node node = new Node(key, value);
        count++;
        Node oldTail = tail;
        if (oldTail == null) {
            head = node;
            tail = node;
            return node;
        }
        oldTail.next = node;
        node.prev = oldTail;
        tail = node;
        return node;
    }

    @Override
    public int hashCode() {
        // Summing makes the result independent of order even though equals is not; equal lists
        // still hash alike, and overflow simply wraps.
        Iterator it = iterator();
        int i = 0;
        while (it.hasNext()) {
            i += ((Map.Entry) it.next()).hashCode();
        }
        return i;
    }

    public Node findNode(Object key) {
        Node node = head;
        // Calls equals on the stored key, so stored keys must be non-null. A null or unmatched
        // argument walks to the end and returns null.
        while (node != null && !(node.key.equals(key))) {
            node = node.next;
        }
        return node;
    }

    @Override
    public Iterator iterator() {
        AscendingIterator ascendingIterator = new AscendingIterator(head, tail);
        iterators.put(ascendingIterator, Boolean.FALSE);
        return ascendingIterator;
    }

    /**
     * Leaves an existing entry untouched and returns its value; returns null after adding.
     */
    public Object putIfAbsent(Object key, Object value) {
        Node findNode = findNode(key);
        if (findNode != null) {
            return findNode.value;
        }
        add(key, value);
        return null;
    }

    public Object remove(Object key) {
        Node findNode = findNode(key);
        if (findNode == null) {
            return null;
        }
        count--;
        // Iterators are notified before unlinking because they use the removed node's prev and
        // next links to move past it.
        if (!iterators.isEmpty()) {
            for (NodeListener nodeListener : iterators.keySet()) {
                nodeListener.onNodeRemoved(findNode);
            }
        }
        Node prevNode = findNode.prev;
        Node nextNode = findNode.next;
        if (prevNode != null) {
            prevNode.next = nextNode;
        } else {
            head = nextNode;
        }
        if (nextNode != null) {
            nextNode.prev = prevNode;
        } else {
            tail = prevNode;
        }
        findNode.prev = null;
        findNode.next = null;
        return findNode.value;
    }

    public int size() {
        return count;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append('[');
        Iterator it = iterator();
        while (it.hasNext()) {
            sb.append(((Map.Entry) it.next()).toString());
            if (it.hasNext()) {
                sb.append(',').append(' ');
            }
        }
        sb.append(']');
        return sb.toString();
    }

    /**
     * Immutable entry whose equals and hashCode call methods on key and value, so both must be
     * non-null. hashCode XORs the two hashes, e.g. key hash 3 and value hash 5 give 6.
     */
    public static class Node implements Map.Entry {
        public final Object key;
        public final Object value;
        public Node prev;
        public Node next;

        public Node(Object key, Object value) {
            this.key = key;
            this.value = value;
        }

        @Override
        public boolean equals(Object obj) {
            if (obj == this) {
                return true;
            }
            if (!(obj instanceof Node)) {
                return false;
            }
            else {
                Node node = (Node) obj;
                return this.key.equals(node.key) && this.value.equals(node.value);
            }
        }

        @Override
        public Object getKey() {
            return key;
        }

        @Override
        public Object getValue() {
            return value;
        }

        @Override
        public int hashCode() {
            return key.hashCode() ^ value.hashCode();
        }

        @Override
        public Object setValue(Object newValue) {
            throw new UnsupportedOperationException("An entry modification is not supported");
        }

        @Override
        public String toString() {
            return key + "=" + value;
        }
    }

    /**
     * Walks from head to tail; stepBack is used only to pull the end bound back when the end node
     * is removed.
     */
    public static class AscendingIterator extends BaseIterator {
        public AscendingIterator(Node start, Node end) {
            super(start, end);
        }

        @Override
        public Node stepForward(Node from) {
            return from.next;
        }

        @Override
        public Node stepBack(Node from) {
            return from.prev;
        }
    }

    /**
     * Mirror of AscendingIterator: stepping forward follows prev links from the tail toward the
     * head.
     */
    public static class DescendingIterator extends BaseIterator {
        public DescendingIterator(Node start, Node end) {
            super(start, end);
        }

        @Override
        public Node stepForward(Node from) {
            return from.prev;
        }

        @Override
        public Node stepBack(Node from) {
            return from.next;
        }
    }

    public abstract static class NodeListener {
        public abstract void onNodeRemoved(Node node);
    }

    /**
     * next is the node the next call returns and end is the last node to visit; only onNodeRemoved
     * moves them apart from normal stepping.
     */
    public abstract static class BaseIterator extends NodeListener implements Iterator {
        public Node end;
        public Node next;

        public BaseIterator(Node start, Node end) {
            this.end = end;
            this.next = start;
        }

        @Override
        public void onNodeRemoved(Node node) {
            // If the removed node is both next and end, both are cleared and iteration ends. With
            // A,B,C ascending, removing end C while next is B moves end back to B. Removing next B
            // while end is C advances next to C through B's still intact link.
            if (end == node && node == next) {
                next = null;
                end = null;
            }
            if (end == node) {
                end = stepBack(end);
            }
            if (next == node) {
                next = findNext();
            }
        }

        @Override
        public boolean hasNext() {
            return next != null;
        }

        @Override
        public Map.Entry next() {
            // Returns the stored node and precomputes the following one, so hasNext only checks
            // for null.
            Node node = next;
            next = findNext();
            return node;
        }

        public final Node findNext() {
            // Reaching the end node, or an end cleared by a removal, finishes the walk.
            if (next == end || end == null) {
                return null;
            }
            return stepForward(next);
        }

        public abstract Node stepForward(Node node);

        public abstract Node stepBack(Node node);
    }

    /**
     * Inner class that reads the list's live head; initial means no element has been returned yet.
     */
    public class ForwardIterator extends NodeListener implements Iterator {
        public Node current;
        public boolean initial = true;

        @Override
        public void onNodeRemoved(Node node) {
            // Steps back to the predecessor, whose next link points past the removed node once it
            // is unlinked. For example, with A,B,C and current B, removing B leaves current at A
            // and the next call returns C. Removing the head resets initial, so iteration restarts
            // at the new head.
            if (node == current) {
                current = current.prev;
                initial = current == null;
            }
        }

        @Override
        public boolean hasNext() {
            // Before the first call this is true exactly when the list is non-empty.
            if (initial) {
                return head != null;
            }
            return current != null && current.next != null;
        }

        @Override
        public Map.Entry next() {
            if (initial) {
                initial = false;
                current = head;
            } else {
                current = current == null ? null : current.next;
            }
            return current;
        }
    }
}
