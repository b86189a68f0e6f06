/*
 * Downloads a resource URL into a local file and reports that file's absolute path through an
 * RxJava Single. invoke gets the target location from ArUtils, runs downloadFile synchronously
 * inside Single.create, and sends any exception to onError.
 */
package sg.com.selsadex.istanaar

import io.reactivex.Single
import java.io.DataInputStream
import java.io.DataOutputStream
import java.io.EOFException
import java.io.FileOutputStream
import java.net.HttpURLConnection
import java.net.URL

class ArZipDownloadUseCase {

    operator fun invoke(resourceUrl: String): Single<String> {
        return Single.create { emitter ->
            try {
                val targetPath = ArUtils.getArResourceDirectory(resourceUrl)
                downloadFile(resourceUrl, targetPath.absolutePath)
                emitter.onSuccess(targetPath.absolutePath)
            } catch (e: Exception) {
                emitter.onError(e)
            }
        }
    }

    private fun downloadFile(url: String, filePath: String) {
        val resourceUrl = URL(url)
        val connection = resourceUrl.openConnection() as HttpURLConnection
        connection.connect()
        val fileLength = connection.contentLength

        val copied = DataInputStream(connection.inputStream).use { stream ->
            DataOutputStream(FileOutputStream(filePath)).use { fos ->
                val count = stream.copyTo(fos)
                fos.flush()
                count
            }
        }

        // contentLength is -1 when the server gives no length, so the size check runs only for
        // known lengths; for example, 1000 bytes announced but 800 copied throws EOFException.
        if (fileLength >= 0 && copied < fileLength.toLong()) {
            throw EOFException()
        }
    }
}
