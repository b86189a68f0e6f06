/*
 * Contract for turning a byte array into another and back again; implementations may throw the
 * listed exceptions for bad keys, parameters, padding or block sizes.
 */
package unnamed;

import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;

import javax.crypto.BadPaddingException;
import javax.crypto.IllegalBlockSizeException;

public interface ByteCipher {
    byte[] encrypt(byte[] input) throws InvalidAlgorithmParameterException, InvalidKeyException, BadPaddingException,
            IllegalBlockSizeException;

    byte[] decrypt(byte[] input) throws InvalidAlgorithmParameterException, InvalidKeyException, BadPaddingException,
            IllegalBlockSizeException;
}
