package unnamed;

import java.util.Map;

public final class MapEntryIterator2 extends MapEntryIteratorBase {
    @Override
    public Map.Entry next() {
        Checks.ensure(hasRemaining());
        // Example: from index 4, the index moves to 6 and the entry reads slots 4 and 5.
        setIndex(getIndex() + 2);
        // Keys and values are stored side by side in one array.
        return new SimpleMapEntry(getKeysAndValues()[getIndex() - 2], getKeysAndValues()[getIndex() - 1]);
    }
}
