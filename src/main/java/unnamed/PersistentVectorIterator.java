/*
 * Iterates a 32-way trie in which each level consumes 5 bits of the index. The iterator keeps the
 * chain of nodes from the root to the current leaf in currentPath. Moving next or previous changes
 * the index, then rebuilds only the levels whose 5-bit chunk changed. The atRootLeaf flag marks
 * the position equal to end; there the path still points at the leaf of the last element, so
 * previous can read it directly. The reset method reuses the same iterator and path array for
 * another trie.
 */
package unnamed;

public final class PersistentVectorIterator extends ReadOnlyListIterator {
    /**
     * Index 0 holds the root and index depth-1 holds the leaf array that contains the current
     * element.
     */
    public Object[] currentPath;
    public int depth;
    /**
     * True only when index equals end, the case in which the path was built for index-1.
     */
    public boolean atRootLeaf;

    public PersistentVectorIterator(Object[] root, int index, int end, int depth) {
        super(index, end);
        root.getClass();
            this.depth = depth;
            this.currentPath = new Object[depth];
            boolean atRoot = index == end;
            this.atRootLeaf = atRoot;
            this.currentPath[0] = root;
            // Starting at end builds the path for the last element, so an immediate previous does
            // not need to descend again.
            fillPath(index - (atRoot ? 1 : 0), 1);
    }

    private final Object currentElement() {
            // The low 5 bits pick the slot within the 32-element leaf, so for example index 37
            // reads slot 5.
            int index = getIndex() & 31;
            Object obj = this.currentPath[this.depth - 1];
            obj.getClass();
            return ((Object[]) obj)[index];
    }

    // Each trie level consumes 5 bits of the index.
    private final void fillPath(int index, int startLevel) {
            // The first level refilled uses shift (depth - startLevel) * 5, and each deeper level
            // uses 5 less. For example, with depth 3 and startLevel 1, level 1 reads the chunk at
            // shift 10 and level 2 reads the chunk at shift 5.
            int shift = (this.depth - startLevel) * 5;
            for(int i = startLevel; i < this.depth; i++) {
                Object[] objArr = this.currentPath;
                Object obj = objArr[i - 1];
                obj.getClass();
                objArr[i] = ((Object[]) obj)[BitUtils.extractChunk(index, shift)];
                shift -= 5;
            }
    }

    private final void shiftToLeaf(int nextIndex) {
            int shift = 0;
            // Counts how many low chunks of the new index equal nextIndex: 0 after a carry when
            // moving forward, 31 after a borrow when moving back. Only the levels above those
            // chunks are refilled.
            while(BitUtils.extractChunk(getIndex(), shift) == nextIndex) {
                shift += 5;
            }
            if(shift > 0) {
                // For example, with depth 3, next moving from 31 to 32 finds chunk 0 at shift 0
                // and stops at shift 5, which calls fillPath(32, 2) and replaces only the leaf.
                fillPath(getIndex(), (this.depth - 1) - (shift / 5) + 1);
            }
    }

    public final void reset(Object[] root, int index, int end, int depth) {
            root.getClass();
            setIndex(index);
            setEnd(end);
            this.depth = depth;
            // The path array is reallocated only when it is too short, so a deeper trie needs a
            // new array but a shallower one reuses the old.
            if (this.currentPath.length < depth) {
                this.currentPath = new Object[depth];
            }
            this.currentPath[0] = root;
            boolean atRoot = index == end;
            this.atRootLeaf = atRoot;
            fillPath(index - (atRoot ? 1 : 0), 1);
    }

    @Override
    public Object next() {
            if (hasNext()) {
                Object obj = currentElement();
                setIndex(getIndex() + 1);
                // Reaching end keeps the path on the last leaf and sets the flag, instead of
                // descending to a leaf that does not exist.
                if(getIndex() == getEnd()) {
                    this.atRootLeaf = true;
                    return obj;
                } else {
                    shiftToLeaf(0);
                    return obj;
                }
            } else {
                CollectionErrors.noSuchElement();
                return null;
            }
    }

    @Override
    public Object previous() {
            if (hasPrevious()) {
                setIndex(getIndex() - 1);
                // Stepping back from end needs no refill, because the path already points at
                // element end-1.
                if(this.atRootLeaf) {
                    this.atRootLeaf = false;
                    return currentElement();
                } else {
                    shiftToLeaf(31);
                    return currentElement();
                }
            } else {
                CollectionErrors.noSuchElement();
                return null;
            }
    }
}
