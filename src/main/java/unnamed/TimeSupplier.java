/*
 * Singleton callback whose invoke boxes currentTime, which returns
 * ColorValue.Companion.defaultValue() rather than reading a clock.
 */
package unnamed;

public final class TimeSupplier implements Callback3 {
    public static final TimeSupplier INSTANCE = new TimeSupplier();

    public long currentTime() {
        return ColorValue.Companion.defaultValue();
    }

    @Override
    public Object invoke() {
        return ColorValue.box(currentTime());
    }
}
