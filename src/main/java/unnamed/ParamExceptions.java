/*
 * Throws an InvalidAlgorithmParameterException carrying the given message; the method never
 * returns normally.
 */
package unnamed;

import java.security.InvalidAlgorithmParameterException;

public final class ParamExceptions {
    public static void throwInvalid(String str) throws InvalidAlgorithmParameterException {
        throw new InvalidAlgorithmParameterException(str);
    }
}
