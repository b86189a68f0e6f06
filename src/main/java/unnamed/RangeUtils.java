/*
 * Checks that a range step is positive, raising an argument error that includes the step when it
 * is not, and creates float ranges from two bounds.
 */
package unnamed;

public abstract class RangeUtils {
    public static final void checkStepPositive(boolean condition, Number step) {
        step.getClass();
        if (condition) {
            return;
        }
        ArgumentErrors.raise("Step must be positive, was: ", step, 46);
    }

    public static RangeSet createFloatRange(float start, float end) {
        return new FloatRangeImpl(start, end);
    }
}
