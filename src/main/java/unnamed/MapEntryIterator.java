/*
 * Entry iterator over a StateMap. next() advances the shared iterator state and wraps the current
 * entry in a snapshot whose setValue writes back to the map. A write happens only while the map's
 * modification count equals the count the iterator expects.
 */
package unnamed;

import java.util.Iterator;
import java.util.Map;

public final class MapEntryIterator extends StateMapIterator implements Iterator, KMappedMarker {
     public MapEntryIterator(StateMap s, Iterator u) {
        super(s, u);
    }

    public Map.Entry next() {
        advance();
        final Map.Entry current = getCurrent();

        if (current!=null) {
            final class MapEntry implements Map.Entry, MutableMapMarker.Entry {
                public final Object key;
                public Object value;

                public void setCachedValue(Object newValue) {
                    this.value = newValue;
                }
                public Object getKey() {
                    return this.key;
                }

                public Object getValue() {
                    return this.value;
                }

                // Writes through to the map only while it has not been modified elsewhere
                public Object setValue( Object newValue) {
                    if ((getMap().getModification() == StateMapIterator.getExpectedModification(MapEntryIterator.this))) {
                        Object oldValue = this.getValue();
                        Object k = this.getKey();
                        getMap().put(k, newValue);
                        // Recording the new count after put keeps this entry's own write from
                        // counting as an outside change on later calls.
                        StateMapIterator.setExpectedModification(MapEntryIterator.this, getMap().getModification());
                        this.setCachedValue(newValue);
                        return oldValue;
                    } else {
                        ConcurrencyErrors.concurrentModification();
                        return null;
                    }
                }

                {
                    Map.Entry entry = (Map.Entry)MapEntryIterator.this.getCurrent();

                    // getClass() acts as a null check, throwing NullPointerException if there is
                    // no current entry.
                    entry.getClass();
                    // Key and value are copied once, so later map changes show in this entry only
                    // through its own setValue.
                    this.key = entry.getKey();
                    entry = (Map.Entry)MapEntryIterator.this.getCurrent();
                    entry.getClass();
                    this.value = entry.getValue();
                }
            }

            return (Map.Entry)(new MapEntry());
        } else {
            // With no current entry, the missing element is reported through IteratorErrors
            // instead of returning an entry.
            IteratorErrors.noSuchElement();
            return null;
        }
    }
}
