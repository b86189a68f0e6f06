/*
 * AbstractCollection whose final size() calls the subclass's computeSize afresh on every call.
 */
package unnamed;

import java.util.AbstractCollection;
import java.util.Collection;

public abstract class SizedCollection extends AbstractCollection implements Collection, g67 {
    public abstract int computeSize();

    @Override
    public final int size() {
        return computeSize();
    }
}
