/*
 * Fixed size and shape values for a floating action button, held as static dp floats on a
 * singleton. Only the height and the two icon sizes have getters, and both icon sizes are 28 dp.
 */
package unnamed;

import androidx.compose.material3.tokens.ShapeKeyTokens;

public final class FabTokens {
    public static final FabTokens INSTANCE = new FabTokens();
    public static final float containerHeight = Dp.of(96.0f);
    public static final ShapeKeyTokens containerShape = ShapeKeyTokens.CornerExtraLarge;
    public static final float paddingHorizontal = Dp.of(20.0f);
    public static final float minWidth = Dp.of(32.0f);
    public static final float iconSize = Dp.of(28.0f);
    public static final float focusIconSize = Dp.of(28.0f);

    public FabTokens() {
    }

    public final float getContainerHeight() {
        return containerHeight;
    }

    public final float getIconSize() {
        return iconSize;
    }

    public final float getFocusIconSize() {
        return focusIconSize;
    }
}
