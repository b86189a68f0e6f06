/*
 * Abstract base with a no-argument constructor and a DefaultConstructorMarker constructor that
 * simply delegates to it.
 */
package unnamed;

import kotlin.jvm.internal.DefaultConstructorMarker;

public abstract class MarkerBase {

    public MarkerBase() {
    }

    public MarkerBase(DefaultConstructorMarker marker) {
        this();
    }
}
