/*
 * Adapts a one-argument callback to a PointerInteropFilter: each Boolean it receives goes to
 * filter.l while a filter is set.
 */
package unnamed;

import androidx.compose.ui.input.pointer.PointerInteropFilter;

public final class PointerInteropBridge implements Mapper {
    public PointerInteropFilter filter;

    public void dispatchDisallowIntercept(boolean disallowIntercept) {
        PointerInteropFilter filter = this.filter;
        if (filter != null) {
            filter.l(disallowIntercept);
        }
    }

    public final void setFilter(PointerInteropFilter filter) {
        this.filter = filter;
    }

    @Override
    public Object invoke(Object input) {
        // The input must be a non-null Boolean, or the cast or unboxing throws; with no filter set
        // the value is dropped.
        dispatchDisallowIntercept(((Boolean) input).booleanValue());
        return m8f.a;
    }
}
