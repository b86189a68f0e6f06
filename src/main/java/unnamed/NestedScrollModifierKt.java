/*
 * Attaches nested-scroll handling to a Compose modifier by chaining an element that carries the
 * connection and an optional dispatcher.
 */
package unnamed;

import androidx.compose.ui.input.nestedscroll.NestedScrollDispatcher;

public abstract class NestedScrollModifierKt {
    public static final androidx.compose.ui.b nestedScroll(androidx.compose.ui.b modifier, ScrollConnection connection, NestedScrollDispatcher dispatcher) {
        return modifier.g(new NestedScrollModifierElement(connection, dispatcher));
    }

    public static androidx.compose.ui.b nestedScroll$default(androidx.compose.ui.b modifier, ScrollConnection connection, NestedScrollDispatcher dispatcher, int mask, Object unused) {
        // bit 1 of the mask marks an omitted dispatcher
        if ((mask & 2) != 0) {
            dispatcher = null;
        }
        return nestedScroll(modifier, connection, dispatcher);
    }
}
