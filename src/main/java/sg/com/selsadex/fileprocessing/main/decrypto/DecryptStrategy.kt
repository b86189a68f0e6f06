package sg.com.selsadex.fileprocessing.main.decrypto

import java.io.InputStream

/**
 * One way of decrypting an e-paper file with the caller's key.
 */
interface DecryptStrategy {
    fun execute(inputStream: InputStream, password: String): ByteArray
}
