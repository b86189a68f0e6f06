/*
 * A Function type whose static builder returns a new j1d made with null.
 */
package unnamed;

import java.util.function.Function;

public interface BuilderFunction extends Function {

    public static j1d builder() {
        return new j1d(null);
    }
}
