/*
 * A measure policy that ignores its children: it sizes the layout to the maximum width and height
 * of the incoming constraints and places nothing. One shared instance and one shared placement
 * mapper are kept in static fields.
 */
package unnamed;

import java.util.List;

public final class LayoutMeasurePolicy implements MeasurePolicy {

    public static final LayoutMeasurePolicy instance = new LayoutMeasurePolicy();

    /**
     * The mapper discards its scope and returns Unit, so no measurable is placed even when the
     * list is non-empty.
     */
    public static final Mapper sizeMapper = scope -> placeNothing((androidx.compose.ui.layout.k.a) scope);

    // Placement block that places no children.
    public static Unit placeNothing(androidx.compose.ui.layout.k.a scope) {
        return Unit.INSTANCE;
    }

    @Override
    public LayoutResult measure(androidx.compose.ui.layout.h scope, List measurables, long constraints) {
        int maxWidth = Constraints.getMaxWidth(constraints);
        int maxHeight = Constraints.getMaxHeight(constraints);
        return androidx.compose.ui.layout.h.R(
                scope,
                maxWidth,
                maxHeight,
                null,
                sizeMapper,
                4,
                null
        );
    }
}
