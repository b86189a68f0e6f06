/*
 * Turns strings into bytes and back; either call may throw SecurityModuleMissingException.
 */
package unnamed;

import com.moengage.core.internal.exception.SecurityModuleMissingException;

public interface CryptoProvider {
    byte[] decrypt(String data) throws SecurityModuleMissingException;

    String encrypt(byte[] data) throws SecurityModuleMissingException;
}
