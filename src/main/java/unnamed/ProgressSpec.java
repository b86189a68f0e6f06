/*
 * Describes the minimum and maximum progress of an animation, each of which may depend on a
 * LottieComposition. FixedProgress ignores the composition and returns the two floats it was built
 * with. Its equality and hash both use min and max.
 */
package unnamed;

import kotlin.jvm.internal.DefaultConstructorMarker;
import com.airbnb.lottie.LottieComposition;

public abstract class ProgressSpec {
    public ProgressSpec() {
    }

    public ProgressSpec(DefaultConstructorMarker marker) {
        this();
    }

    public abstract float getMax(LottieComposition composition);

    public abstract float getMin(LottieComposition composition);


    public static final class FixedProgress extends ProgressSpec {


        public final float min;
        public final float max;

        /**
         * min and max are stored as given, and nothing checks that min is not above max.
         */
        public FixedProgress(float min, float max) {
            super(null);
            this.min = min;
            this.max = max;
        }

        @Override
        public float getMax(LottieComposition composition) {
            return this.max;
        }

        @Override
        public float getMin(LottieComposition composition) {
            return this.min;
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) {
                return true;
            }
            if (!(o instanceof ProgressSpec.FixedProgress)) {
                return false;
            }
            // Float.compare treats NaN as equal to NaN and 0.0f as different from -0.0f. This
            // matches Float.hashCode, so equal objects hash alike.
            if (Float.compare(this.min, ((ProgressSpec.FixedProgress) o).min) != 0) {
                return false;
            }
            return Float.compare(this.max, ((ProgressSpec.FixedProgress) o).max) == 0;
        }

        @Override
        public int hashCode() {
            // The hash is min's hash times 31 plus max's hash, so swapping min and max usually
            // changes it.
            return Float.hashCode(this.max) + (Float.hashCode(this.min) * 0x1F);
        }

        @Override
        public String toString() {
            return "Progress(min=" + this.min + ", max=" + this.max + ')';
        }
    }

}
