package sg.com.selsadex.network.util

import java.security.Key
import javax.crypto.Cipher
import javax.crypto.spec.SecretKeySpec
import sg.com.selsadex.network.util.oldcrypto.BASE64Decoder
import sg.com.selsadex.network.util.oldcrypto.BASE64Encoder

/**
 * A class for encrypting and decrypting strings.
 *
 * @property key The encryption key to be used.
 */
class LoginCrypto(val key: String) {

    private val algorithm = "AES"

    /**
     * Decrypts the given encrypted data using a secret key.
     *
     * @param encryptedData The encrypted string to be decrypted.
     * @return The decrypted string.
     */
    fun decrypt(encryptedData: String): String {
        var data = ""

        if (encryptedData.isNotEmpty()) {
            try {
                val keyData = key.toByteArray()
                val ks: Key = SecretKeySpec(keyData, algorithm)

                val c = Cipher.getInstance(algorithm)
                c.init(Cipher.DECRYPT_MODE, ks)

                val decoder = BASE64Decoder()
                val decodedData: ByteArray = c.doFinal(decoder.decodeBuffer(encryptedData))
                data = String(decodedData)
            } catch (e: Exception) {
                // Falls back to an empty string.
            }
        }

        return data
    }

    /**
     * Encrypts the given data using a secret key.
     *
     * @param data The string to be encrypted.
     * @return The encrypted string.
     */
    fun encrypt(data: String): String {
        var ciphertext = ""

        if (data.isNotEmpty()) {
            try {
                val keyData = key.toByteArray()
                val ks: Key = SecretKeySpec(keyData, algorithm)

                val c = Cipher.getInstance(algorithm)
                c.init(Cipher.ENCRYPT_MODE, ks)

                val encryptedData: ByteArray = c.doFinal(data.toByteArray())
                val encoder = BASE64Encoder()
                ciphertext = encoder.encode(encryptedData)
            } catch (e: Exception) {
                // Falls back to an empty string.
            }
        }

        return ciphertext
    }
}
