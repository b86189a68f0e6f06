/*
 * A mutable iterator over a PersistentHashMapBuilder that supports remove and value updates during
 * iteration. Each next compares builder.d() with expectedModCount and raises a concurrent
 * modification error on mismatch. remove and setValue refresh expectedModCount after their own
 * changes. When entries remain, they also rebuild the path array through buildPath from
 * builder.e() down to the key the iterator was on.
 */
package unnamed;

import java.util.Iterator;

import kotlinx.collections.immutable.implementations.immutableMap.PersistentHashMapBuilder;

public class PersistentHashMapIterator extends kotlinx.collections.immutable.implementations.immutableMap.a implements Iterator,
        KMappedMarker {
    public final PersistentHashMapBuilder builder;
    public int expectedModCount;
    public Object lastKey;
    public boolean canRemove;

    public PersistentHashMapIterator(PersistentHashMapBuilder builder, kotlinx.collections.immutable.implementations.immutableMap.c[] path) {
        super(builder.e(), path);
        builder.getClass();
        path.getClass();
        this.builder = builder;
        this.expectedModCount = builder.d();
    }

    private final void checkCanRemove() {
        if (this.canRemove) {
            return;
        }
        StateErrors.illegalState();
    }

    private final void checkModCount() {
        if (this.builder.d() != this.expectedModCount) {
            IteratorErrors.concurrentModification();
        }
    }

    // Rebuilds the iterator path down to the given key
    public final void buildPath(int keyHash, kotlinx.collections.immutable.implementations.immutableMap.b node, Object key, int pathIndex) {
        // When pathIndex reaches 7, pathIndex * 5 exceeds 30 and the 32-bit hash has no segments
        // left. The entries at this level are then stepped through one by one until the current
        // one equals key.
        if (pathIndex * 5 > 30) {
            this.f()[pathIndex].l(node.m(), node.m().length, 0);
            while(!Intrinsics.c(this.f()[pathIndex].c(), key)) {
                this.f()[pathIndex].i();
            }
            this.h(pathIndex);
            return;
        }
        // The hash segment at bit offset pathIndex * 5 (bit 10 at pathIndex 2) becomes a one-bit
        // mask for probing node.
        int keyPositionMask = 1 << HashSegments.indexSegment(keyHash, pathIndex * 5);
        // When node.n accepts the mask, the path ends at this level. Otherwise this level's index
        // is recorded and the search recurses one level deeper.
        if(node.n(keyPositionMask)) {
            int keyIndex = node.j(keyPositionMask);
            this.f()[pathIndex].l(node.m(), node.i() * 2, keyIndex);
            this.h(pathIndex);
            return;
        }
        int nodeIndex = node.J(keyPositionMask);
        kotlinx.collections.immutable.implementations.immutableMap.b targetNode = node.I(nodeIndex);
        this.f()[pathIndex].l(node.m(), node.i() * 2, nodeIndex);
        this.buildPath(keyHash, targetNode, key, pathIndex + 1);
    }

    @Override
    public Object next() {
        this.checkModCount();
        // lastKey is saved before super.next advances, because remove deletes that key.
        this.lastKey = this.d();
        this.canRemove = true;
        return super.next();
    }

    @Override
    public void remove() {
        this.checkCanRemove();
        // The upcoming key is captured before the removal so the path can be rebuilt to it
        // afterward. When no entries remain, the removal needs no rebuild.
        if (this.hasNext()) {
            Object currentKey = this.d();
            TypeCasts.asMutableMap(this.builder).remove(this.lastKey);
            // A null key is hashed as 0.
            this.buildPath((currentKey == null ? 0 : currentKey.hashCode()), this.builder.e(), currentKey, 0);
        }
        else {
            TypeCasts.asMutableMap(this.builder).remove(this.lastKey);
        }
        // Clearing canRemove makes a second remove without an intervening next fail in
        // checkCanRemove.
        this.lastKey = null;
        this.canRemove = false;
        // Resyncing after this iterator's own change keeps the next call to next from treating
        // that change as a concurrent modification.
        this.expectedModCount = this.builder.d();
    }

    public final void setValue(Object key, Object value) {
        // Keys not already in the builder are ignored, so setValue never adds entries.
        if (!this.builder.containsKey(key)) {
            return;
        }
        if (this.hasNext()) {
            Object currentKey = this.d();
            this.builder.put(key, value);
            this.buildPath((currentKey == null ? 0 : currentKey.hashCode()), this.builder.e(), currentKey, 0);
        }
        else {
            this.builder.put(key, value);
        }
        this.expectedModCount = this.builder.d();
    }
}
