/*
 * Decrypts a whole stream with AES/CBC/PKCS5Padding and a fixed 16-byte IV. The password argument
 * is not a passphrase but the key itself, written as a hexadecimal string.
 */
package sg.com.selsadex.fileprocessing.main.decrypto

import java.io.InputStream

import javax.crypto.Cipher
import javax.crypto.spec.IvParameterSpec
import javax.crypto.spec.SecretKeySpec

class DecryptNewPdfStrategy : DecryptStrategy {

    private val iv = byteArrayOf(0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00)

    private companion object {
        private fun hexCharToInt(hexChar: Char): Int {
            val i = Character.digit(hexChar, 16)
            // Character.digit returns -1 for anything outside 0-9, a-f and A-F, so a character
            // such as 'g' throws IllegalArgumentException.
            require(i != -1) { "Invalid Hexadecimal Character: " + hexChar }
            return i
        }
    }

    /**
     * {@inheritDoc}
     */
    override fun execute(inputStream: InputStream, password: String): ByteArray {
        // An odd length cannot split into byte pairs, so it is rejected before any key byte is
        // built.
        require(password.length % 2 != 1) { "Invalid hexadecimal String supplied." }
        val keyInBytes = ByteArray(password.length / 2)
        for (i in 0 until password.length step 2)
            // Each pair of hex digits becomes one byte, high digit shifted left four bits: "1f"
            // gives 1*16+15 = 31. AES accepts only 16, 24 or 32 key bytes, so the password must be
            // 32, 48 or 64 characters.
            keyInBytes[i / 2] = ((hexCharToInt(password.substring(i, i + 2).toCharArray()[0]) shl 4) + hexCharToInt(password.substring(i, i + 2).toCharArray()[1])).toByte()
        val keySpec = SecretKeySpec(keyInBytes, "AES")
        val ivSpec = IvParameterSpec(iv)
        val inputBytes = inputStream.readBytes()
        // Holding the Cipher class lock makes getInstance, init and doFinal run one thread at a
        // time across every call to this method.
        return synchronized(Cipher::class.java) {
            val cipher = Cipher.getInstance("AES/CBC/PKCS5Padding")
            cipher.init(Cipher.DECRYPT_MODE, keySpec, ivSpec)
            cipher.doFinal(inputBytes)
        }
    }

}
