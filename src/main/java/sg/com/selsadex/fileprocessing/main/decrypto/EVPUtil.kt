package sg.com.selsadex.fileprocessing.main.decrypto

import java.security.MessageDigest

/**
 * OpenSSL's EVP_BytesToKey: derives a key and an IV from a password and salt by repeated
 * digests.
 */
object EVPUtil {
    /**
     * @return the key (keyLength bytes) at index 0 and the IV (ivLength bytes) at index 1.
     */
    fun bytesToKey(
        keyLength: Int,
        ivLength: Int,
        md: MessageDigest,
        salt: ByteArray?,
        data: ByteArray,
        count: Int
    ): Array<ByteArray> {
        val key = ByteArray(keyLength)
        val iv = ByteArray(ivLength)
        var keyIndex = 0
        var ivIndex = 0
        var previous: ByteArray? = null
        while (keyIndex < keyLength || ivIndex < ivLength) {
            md.reset()
            previous?.let { md.update(it) }
            md.update(data)
            salt?.let { md.update(it, 0, 8) }
            var digest = md.digest()
            for (i in 1 until count) {
                md.reset()
                digest = md.digest(digest)
            }
            var i = 0
            while (keyIndex < keyLength && i < digest.size) key[keyIndex++] = digest[i++]
            while (ivIndex < ivLength && i < digest.size) iv[ivIndex++] = digest[i++]
            previous = digest
        }
        return arrayOf(key, iv)
    }
}
