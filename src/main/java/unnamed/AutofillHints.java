package unnamed;

import java.util.Collection;

/**
 * Converts between [String] autofill hints and compose's [androidx.compose.ui.autofill.d].
 */
public abstract class AutofillHints {
    /**
     * Wraps a single hint in a set of one.
     */
    public static final androidx.compose.ui.autofill.d of(String type) {
        return new AutofillTypeSet(SingletonSets.of(type));
    }

    /**
     * Returns the hints held by [autofillType] as an array.
     */
    public static final String[] toArray(
            androidx.compose.ui.autofill.d autofillType
    ) {
        // The argument must be an AutofillTypeSet; any other type fails the cast.
        return (String[]) ((Collection) ((AutofillTypeSet) autofillType).getTypes()).toArray(new String[0]);
    }
}
