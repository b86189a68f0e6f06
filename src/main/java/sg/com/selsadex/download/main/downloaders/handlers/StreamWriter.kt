/*
 * Copies a download's input stream into a file while reporting progress about once a second. A
 * write coroutine and a progress coroutine run in the caller's scope and share the running byte
 * total and a SupervisorJob, whose completion tells the progress loop to stop. write waits for
 * both coroutines, reports the full file size, flushes, and closes both streams even on failure.
 */
package sg.com.selsadex.download.main.downloaders.handlers

import java.io.FileOutputStream
import java.io.InputStream
import java.util.concurrent.CancellationException
import javax.net.ssl.SSLException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import sg.com.selsadex.download.domains.exceptions.SSLCancelException
import sg.com.selsadex.download.domains.listeners.OnProgressListener
import sg.com.selsadex.download.models.Download

class StreamWriter(private val listener: OnProgressListener) {

    private val progressIntervalMs = 1000L
    private val supervisorJob = SupervisorJob()

    suspend fun write(scope: CoroutineScope, download: Download, inputStream: InputStream, outputStream: FileOutputStream) {
        try {
            var total: Long = 0
            val buffer = ByteArray(4096)
            val jobWrite = scope.launch(supervisorJob) {
                try {
                    while (true) {
                        val count = inputStream.read(buffer)
                        if (count == -1) {
                            // Marking the supervisor job complete at end of stream is what the
                            // progress loop's isCompleted check waits for.
                            supervisorJob.complete()
                            break
                        }
                        outputStream.write(buffer, 0, count)
                        total += count
                    }
                } catch (e: Exception) {
                    supervisorJob.cancel()
                    // A read or write failure cancels the whole caller scope: SSL errors are
                    // carried as SSLCancelException and all others as CancellationException.
                    if (e is SSLException) {
                        scope.cancel(SSLCancelException(e.message))
                    } else {
                        scope.cancel(CancellationException(e.message))
                    }
                }
            }
            // Reports progress periodically until the write job has finished
            val jobListener = scope.launch {
                while (true) {
                    listener.progress(download.id, total, download.fileSize)
                    delay(progressIntervalMs)
                    // Progress is sent before this check, so at least one report goes out, and the
                    // loop can run up to one interval past the end of the copy.
                    if (supervisorJob.isCompleted) return@launch
                }
            }
            jobWrite.join()
            jobListener.join()

            listener.progress(download.id, download.fileSize, download.fileSize)

            outputStream.flush()
        } finally {
            inputStream.close()
            outputStream.close()
        }
    }
}
