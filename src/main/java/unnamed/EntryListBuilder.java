/*
 * Accumulates pairs as alternating key then value in one list, dropping null keys, empty keys and
 * null values, then converts the list to ArrayEntries.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

public class EntryListBuilder implements EntriesBuilder {
    public final List entries = new ArrayList<>();

    @Override
    public EntriesBuilder put(EntryKey entry, Object value){
        if (entry != null && !entry.getKey().isEmpty() && value != null) {
            entries.add(entry);
            entries.add(value);
        }
        return this;
    }

    @Override
    public Entries build() {
        Object[] elements = entries.toArray();
        // Exactly one pair bypasses ArrayEntries.of.
        if (entries.size() == 2 && entries.get(0) != null) return new ArrayEntries(elements);
        else return ArrayEntries.of(elements);
    }
}
