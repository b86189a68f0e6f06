/*
 * Holds one border width of one dp, computed once when the class loads.
 */
package unnamed;

public abstract class BorderTokens {
    public static final float borderWidth = Dp.of(1.0f);

    public static final float getBorderWidth() {
        return borderWidth;
    }
}
