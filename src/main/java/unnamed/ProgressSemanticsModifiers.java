/*
 * Adds progress semantics to what it is given: a clamped determinate range with a step count, or
 * an indeterminate range. Both merge their semantics by passing true.
 */
package unnamed;

import androidx.compose.ui.semantics.SemanticsPropertiesKt;

public abstract class ProgressSemanticsModifiers {

    public static final androidx.compose.ui.b progressSemantics(androidx.compose.ui.b modifier, final float value, final RangeSet rangeSet, final int steps) {
        return SemanticsModifiers.semantics(modifier, true, receiver -> {
            // The value is clamped into rangeSet before the range info is built. Example: 1.5 with
            // a 0 to 1 range is reported as 1.0.
            SemanticsPropertiesKt.M((SemanticsReceiver) receiver, new RangeInfo(((Number) RangeUtils.coerceIn(Float.valueOf(value), rangeSet)).floatValue(), rangeSet, steps));
            return Unit.INSTANCE;
        });
    }

    public static final androidx.compose.ui.b indeterminateSemantics(androidx.compose.ui.b modifier) {
        return SemanticsModifiers.semantics(modifier, true, receiver -> {
            SemanticsPropertiesKt.M((SemanticsReceiver) receiver, RangeInfo.Companion.getIndeterminate());
            return Unit.INSTANCE;
        });
    }
}
