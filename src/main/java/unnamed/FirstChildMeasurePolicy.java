/*
 * Sizes a layout from a single measured child and places that child at the origin, falling back to
 * an empty layout when no child is measured. The method c measures with tweaked constraints and
 * hands a placement lambda to h.R. Placement runs later through placeChild or placeNothing.
 * INSTANCE is the only instance this code creates, and it holds no state.
 */
package unnamed;

import androidx.compose.ui.layout.h;
import androidx.compose.ui.layout.k;

import java.util.List;

public final class FirstChildMeasurePolicy implements MeasurePolicy {
    public static final FirstChildMeasurePolicy INSTANCE = new FirstChildMeasurePolicy();

    // Measures only the first child with unbounded height and sizes the layout to it.
    @Override
    public final LayoutResult c(h measureScope, List measurables, long constraints) {
        LayoutMeasurable layoutMeasurable = (LayoutMeasurable) ListUtils.s0(measurables);
        // The constraints passed down come from Constraints.d with Integer.MAX_VALUE as one bound.
        // A null measurable skips measuring and leads to the empty-layout branch.
        final k placeable = layoutMeasurable != null ? layoutMeasurable.measure(Constraints.d(constraints, 0, 0, 0, Integer.MAX_VALUE, 3, null)) : null;
        if (placeable != null) {
            // The first size argument always comes from the incoming constraints, and the second
            // comes from the measured placeable.
            return h.R(measureScope, Constraints.l(constraints), placeable.A0(), null, new Mapper() {
                @Override // unnamed.Mapper
                public final Object invoke(Object scopeArg) {
                    return FirstChildMeasurePolicy.placeChild(placeable, (k.a) scopeArg);
                }
            }, 4, null);
        }
        // With nothing to place, the second size argument is fixed at 0.
        return h.R(measureScope, Constraints.l(constraints), 0, null, new Mapper() {
            @Override // unnamed.Mapper
            public final Object invoke(Object scopeArg) {
                return FirstChildMeasurePolicy.placeNothing((k.a) scopeArg);
            }
        }, 4, null);
    }

    public static Unit placeChild(k placeable, k.a placementScope) {
        // Puts the placeable at offset (0, 0).
        k.a.G(placementScope, placeable, 0, 0, 0.0f, 4, null);
        return Unit.a;
    }

    public static Unit placeNothing(k.a placementScope) {
        return Unit.a;
    }
}
