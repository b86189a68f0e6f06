/*
 * Always throws CouldNotCreateViewException whose message ends with the position's string form; it
 * never returns normally.
 */
package unnamed;

import com.moengage.inapp.internal.exceptions.CouldNotCreateViewException;

public final class InAppPositionValidator {
    public static void throwUnsupportedPosition(Object position) throws CouldNotCreateViewException {
        throw new CouldNotCreateViewException("Unsupported InApp position: " + position);
    }
}
