/*
 * Builds two layer modifiers that react while the value from state.f().w() is below the one from
 * state.f().o().d(). Both read the same two values and compute the same ratio. The upward variant
 * passes that ratio to F, the downward variant passes its reciprocal, and both pass 1 when there
 * is no gap.
 */
package unnamed;

import androidx.compose.material3.SheetState;

public abstract class SheetScaleModifiers {

    /**
     * Anchori lato alto + scala tutto
     */
    public static final androidx.compose.ui.b scaleWithAnchorUp(androidx.compose.ui.b modifier, SheetState state) {
        // usa graphicsLayer
        return androidx.compose.ui.graphics.k.c(modifier, given0 -> {
            androidx.compose.ui.graphics.l g = (androidx.compose.ui.graphics.l) given0;

            float current = state.f().w();
            float anchorUpOffset = state.f().o().d();

            // amount is the gap below the anchor and 0 when current is at or past it, so a sheet
            // at or beyond the anchor leaves the factor at 1.
            float amount = (current < anchorUpOffset) ? (anchorUpOffset - current) : 0f;

            if (amount > 0f) {
                // the layer size packs the height into the low 32 bits as float bits
                float currentHeight = Float.intBitsToFloat((int) (g.a() & 0xFFFFFFFFL));
                // Numerator and denominator decode the same height h, giving (h + amount) / h: h
                // 400 and amount 100 yield 1.25. A zero height gives Infinity.
                float scaleY = (currentHeight + amount) / Float.intBitsToFloat((int) (g.a() & 0xFFFFFFFFL));
                g.F(scaleY);
            } else {
                g.F(1f);
            }

            g.h0(TransformOrigins.create(0.5f, 0f));

            return UnitInstance.INSTANCE;
        });
    }

    public static final androidx.compose.ui.b scaleWithAnchorDown(androidx.compose.ui.b modifier, SheetState state) {
        // usa graphicsLayer
        return androidx.compose.ui.graphics.k.c(modifier, given0 -> {
            androidx.compose.ui.graphics.l g = (androidx.compose.ui.graphics.l) given0;

            float current = state.f().w();
            float anchorDownOffset = state.f().o().d();

            float amount = (current < anchorDownOffset) ? (anchorDownOffset - current) : 0f;

            if (amount > 0f) {
                // the layer size packs the height into the low 32 bits as float bits
                float currentHeight = Float.intBitsToFloat((int) (g.a() & 0xFFFFFFFFL));
                float scaleY = ((currentHeight + amount) / Float.intBitsToFloat((int) (g.a() & 0xFFFFFFFFL)));
                // Reciprocal of the same ratio: 1.25 becomes 0.8, and an infinite ratio becomes 0.
                float inversion = 1 / scaleY;
                g.F(inversion);
            } else {
                g.F(1f);
            }

            g.h0(TransformOrigins.create(0.5f, 0f));

            return UnitInstance.INSTANCE;
        });
    }


}
