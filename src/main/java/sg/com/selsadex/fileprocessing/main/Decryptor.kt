/*
 * Runs one decryption strategy over one input stream, then returns the plaintext bytes or writes
 * them to a file path.
 */
package sg.com.selsadex.fileprocessing.main

import java.io.BufferedOutputStream
import java.io.File
import java.io.FileOutputStream
import java.io.InputStream

import sg.com.selsadex.fileprocessing.main.decrypto.DecryptStrategy

class Decryptor(private val strategy: DecryptStrategy, private val inputStream: InputStream, private val password: String) {

    /**
     * use closes the stream after execute, even when it throws, so a second run reads a closed
     * stream.
     */
    fun run() = inputStream.use { strategy.execute(it, password) }

    fun run(destination: String) {
        val bytes = run()
        val file = File(destination)
        val outputStream = BufferedOutputStream(FileOutputStream(file))
        outputStream.write(bytes)
        outputStream.flush()
        outputStream.close()
    }

}
