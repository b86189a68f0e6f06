/*
 * Appends a ProcessingStepElement to a Modifier chain only when enabled. When disabled, the chain
 * gains only Modifier.Companion.
 */
package unnamed;

import androidx.compose.ui.Modifier;

public abstract class ModifierUtils {
    public static final Modifier applyModifier(Modifier modifier, ProcessingStep processingStep, boolean z) {
        return modifier.then(z ? new ProcessingStepElement(processingStep) : Modifier.Companion);
    }

    public static Modifier applyModifier$default(Modifier modifier, ProcessingStep processingStep, boolean z, int i, Object obj) {
        // Bit 2 of the mask marks z as omitted, so it defaults to true.
        if ((i & 2) != 0) {
            z = true;
        }
        return applyModifier(modifier, processingStep, z);
    }
}
