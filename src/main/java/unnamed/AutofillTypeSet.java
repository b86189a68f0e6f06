/*
 * Wraps a set of autofill types so it can be passed as androidx.compose.ui.autofill.d.
 */
package unnamed;

import java.util.Set;

public final class AutofillTypeSet implements androidx.compose.ui.autofill.d {
    public final Set types;

    public AutofillTypeSet(Set set) {
        this.types = set;
    }

    public final Set getTypes() {
        return this.types;
    }
}
