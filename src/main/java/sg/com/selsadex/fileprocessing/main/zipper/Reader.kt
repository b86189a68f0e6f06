package sg.com.selsadex.fileprocessing.main.zipper

import java.io.InputStream
import java.io.OutputStream

/**
 * Copies the current zip entry's bytes to the output.
 */
class Reader {
    fun process(inputStream: InputStream, outputStream: OutputStream) {
        inputStream.copyTo(outputStream)
    }
}
