/*
 * Process-wide singleton exposing two insertion-ordered static sets, primary and secondary; the
 * getters return the same set objects, so callers add to and remove from them directly.
 */
package unnamed;

import java.util.LinkedHashSet;
import java.util.Set;

public final class ListenerRegistry2 {
    public static final ListenerRegistry2 INSTANCE = new ListenerRegistry2();
    public static final Set primaryItems = new LinkedHashSet<>();
    public static final Set secondaryItems = new LinkedHashSet<>();

    public final Set getPrimaryItems() {
        return primaryItems;
    }

    public final Set getSecondaryItems() {
        return secondaryItems;
    }
}
