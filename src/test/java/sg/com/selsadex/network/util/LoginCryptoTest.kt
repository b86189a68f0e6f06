/*
 * Checks that LoginCrypto round-trips a string with one key, and that decrypting with a different
 * key yields an empty string rather than throwing.
 */
package sg.com.selsadex.network.util

import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Test

class LoginCryptoTest {
    @Test
    fun encryptedCredentialDecryptsWithTheSameKey() {
        val crypto = LoginCrypto("0123456789abcdef")

        val encrypted = crypto.encrypt("secret password")

        assertNotEquals("secret password", encrypted)
        assertEquals("secret password", crypto.decrypt(encrypted))
        assertEquals("", LoginCrypto("fedcba9876543210").decrypt(encrypted))
    }
}
