/*
 * Holds a single SharedValue, created once when the class loads, from SharedValueFactory with
 * TimeSupplier.INSTANCE.
 */
package unnamed;

public abstract class SharedValueHolder {
    public static final SharedValue sharedValue = SharedValueFactory.create(null, TimeSupplier.INSTANCE, 1, null);

    public static final SharedValue getSharedValue() {
        return sharedValue;
    }
}
