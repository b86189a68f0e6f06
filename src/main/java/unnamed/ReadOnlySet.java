/*
 * A Set type that also carries the read-only collection and mapped markers.
 */
package unnamed;

import java.util.Set;

public interface ReadOnlySet extends Set, ReadOnlyCollectionMarker, MappedMarker {
}
