/*
 * Holds singleton descriptor instances; getDescriptor returns the shared ObjectDescriptor. Neither
 * descriptor class declares any member beyond its INSTANCE.
 */
package unnamed;

public final class ObjectSerializers {

    public static final ObjectSerializers INSTANCE = new ObjectSerializers();

    public static final ObjectDescriptor descriptor = ObjectDescriptor.INSTANCE;

    public static final class ObjectDescriptor {
        public static final ObjectDescriptor INSTANCE = new ObjectDescriptor();
    }

    public static final class PrimitiveDescriptor {
        public static final PrimitiveDescriptor INSTANCE = new PrimitiveDescriptor();
    }

    public final ObjectDescriptor getDescriptor() {
        return descriptor;
    }
}
