/*
 * Throws IllegalArgumentException every time reject is called, ignoring the argument passed.
 */
package unnamed;

public abstract class ArgumentGuard {

    public static void reject(Object argument) {
        throw new IllegalArgumentException();
    }

}
