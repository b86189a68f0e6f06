/*
 * Exposes a raw, untyped Set of items through its single getter.
 */
package unnamed;

import java.util.Set;

public interface ItemSetProvider {
    Set getItems();
}
