/*
 * Casts a renderer to CompositionImpl and routes any other value to a ComposeTrace failure instead
 * of returning a usable result.
 */
package unnamed;

public abstract class CompositionUtils {

    public static final CompositionImpl requireComposition(BaseRenderer baseRenderer) {
        CompositionImpl composition = baseRenderer instanceof CompositionImpl ? (CompositionImpl) baseRenderer : null;
        if (composition != null) {
            return composition;
        }
        // A null renderer also arrives here, because instanceof is false for null.
        ComposeTrace.fail("Inconsistent composition");
        NumberParsingErrors.unreachable();
        return null;
    }
}
