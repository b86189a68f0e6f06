/*
 * Supplies touch sizes and slop; the defaults give a 48 by 48 dp minimum touch size and an
 * unbounded maximum slop.
 */
package unnamed;

public interface TouchSizeProvider {
    long getSize();

    long getTouchArea();

    default long getMinTouchSize() {
        return SizeFactory.of(Dp.of(48.0F), Dp.of(48.0F));
    }

    default float getMaxSlop() {
        return Float.MAX_VALUE;
    }

    float getTouchSlop();

    long getPadding();
}
