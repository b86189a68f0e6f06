/*
 * Provides, through its companion, rendering of a type parameter's name prefixed with its
 * variance.
 */
package unnamed;

import kotlin.reflect.KVariance;

public abstract class TypeProjectionRenderer extends AbstractSimpleBase {

    public static final Companion INSTANCE = new Companion(null);

    public static final class Companion {
        public Companion() {
        }

        public Companion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }

        /**
         * INVARIANT adds no prefix, IN adds "in " and OUT adds "out "; for example, an OUT
         * parameter named T renders as "out T". A null parameter throws at the getClass check, and
         * any other variance reaches noWhenBranchMatched and returns null.
         */
        public final String renderVariance(TypeParameterInfo typeParameter) {
            typeParameter.getClass();
            StringBuilder sb = new StringBuilder();
            KVariance variance = typeParameter.getVariance();
            switch (variance) {
                case INVARIANT:
                    Unit unit = Unit.INSTANCE;
                    break;
                case IN:
                    sb.append("in ");
                    break;
                case OUT:
                    sb.append("out ");
                    break;
                default:
                    NoWhenBranchKt.noWhenBranchMatched();
                    return null;
            }
            sb.append(typeParameter.getName());
            return sb.toString();
        }
    }
}
