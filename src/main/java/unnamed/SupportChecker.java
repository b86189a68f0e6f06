/*
 * Null-checks the type through getClass, then lets TypeSupport.isSupported decide.
 */
package unnamed;

public final class SupportChecker {

    public static final SupportChecker instance = new SupportChecker();

    public static final boolean isSupportedType(TypeInfo type) {
        type.getClass();
        return TypeSupport.isSupported(type);
    }
}
