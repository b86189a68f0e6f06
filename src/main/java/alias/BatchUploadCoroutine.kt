package alias

import kotlinx.coroutines.delay
import unnamed.BatchConfig
import unnamed.FlagRequest

internal class BatchUploadCoroutine(
    private val config: BatchConfig,
    private val uploader: BatchManager,
    private val client: FlagRequest
) {
    suspend fun uploadPeriodically() {
        while (true) {
            // Falls back to three minutes when no positive interval is configured
            val intervalMillis = if (config.interval > 0) config.interval else 180000L
            delay(intervalMillis)
            uploader.start("Online time based batch uploader", client)
        }
    }
}
