/*
 * Decrypts Base64 text whose decoded bytes carry a salt at offsets 8 to 15 and ciphertext from
 * offset 16 on. EVPUtil derives the key and IV from the salt and the password with MD5, and
 * AES/CBC/PKCS5Padding decrypts the rest.
 */
package sg.com.selsadex.fileprocessing.main.decrypto

import android.util.Base64

import java.io.InputStream
import java.nio.charset.Charset
import java.security.MessageDigest
import java.util.Arrays

import javax.crypto.Cipher
import javax.crypto.spec.IvParameterSpec
import javax.crypto.spec.SecretKeySpec

import org.apache.commons.io.IOUtils

class DecryptOldPdfStrategy : DecryptStrategy {

    override fun execute(inputStream: InputStream, password: String): ByteArray {
        val cipherText = IOUtils.toString(inputStream, "UTF-8").toString().toByteArray(Charset.forName("UTF-8"))
        val cipherData = Base64.decode(cipherText, Base64.DEFAULT)
        val saltBytes = Arrays.copyOfRange(cipherData, saltOffset, saltOffset + saltLength)
        // Decoded data shorter than 16 bytes makes this copy throw, because its start then passes
        // its end.
        val cipherBytes = Arrays.copyOfRange(cipherData, dataOffset, cipherData.size)
        val cipher = Cipher.getInstance("AES/CBC/PKCS5Padding")
        val md = MessageDigest.getInstance("MD5")
        // Asks for a 32-byte key (256 / 8) and an IV of the cipher's block size, 16 for AES, with
        // iterations set to 1.
        val keyAndIV = EVPUtil.bytesToKey(keySizeBits / java.lang.Byte.SIZE, cipher.blockSize, md,
            saltBytes, password.toByteArray(Charset.forName("UTF-8")), iterations)
        // Index 0 of the derived pair is the key, and ivIndex selects the IV.
        val key = SecretKeySpec(keyAndIV[0], "AES")
        val iv = IvParameterSpec(keyAndIV[ivIndex])
        cipher.init(Cipher.DECRYPT_MODE, key, iv)
        return cipher.doFinal(cipherBytes)
    }

    private companion object {
        private const val ivIndex = 1
        private const val iterations = 1
        private const val saltOffset = 8
        private const val saltLength = 8
        private const val dataOffset = saltOffset + saltLength
        private const val keySizeBits = 256
    }
}
