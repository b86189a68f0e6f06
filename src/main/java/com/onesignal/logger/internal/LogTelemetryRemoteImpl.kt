/*
 * Sends log telemetry to a remote endpoint, either as already-encoded bytes or as individual
 * records that are batched first. Each record gets the base attribute source merged in and a
 * timestamp if it lacks one, then goes into a LogBatchProcessor. The processor hands batches to
 * exportBatch, which encodes them with resource attributes and posts them over HTTP. Resource
 * attributes are loaded once and shared under a mutex. shutdown must come last: it flushes what is
 * queued, then cancels the scope the processor runs on.
 */
package com.onesignal.logger.internal

import com.onesignal.logger.attributes.LogFieldsTopLevel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withTimeout
import unnamed.Encoder
import unnamed.EncodableRecord
import unnamed.HeaderSource
import unnamed.HttpClient
import unnamed.HttpRequest
import unnamed.LogConfig
import unnamed.LogRecord
import unnamed.LogTelemetry
import unnamed.LogUrlBuilder
import unnamed.SystemUtils

/**
 * Remote [LogTelemetry] implementation that batches records through a
 * [LogBatchProcessor], encodes them as protobuf, and posts them via the
 * injected [HttpClient].
 */
class LogTelemetryRemoteImpl(
    private val config: LogConfig,
    private val httpClient: HttpClient,
    private val logFields: LogFieldsTopLevel,
    /**
     * Per-record attribute source, merged into every record's attributes.
     */
    private val baseHeaders: HeaderSource<Map<String, Any>>,
    private val scope: CoroutineScope = CoroutineScope(SupervisorJob() + Dispatchers.Default),
) : LogTelemetry {
    /** Cached resource attributes, loaded once from [logFields]. */
    private var resourceAttributes: Map<String, Any>? = null

    /**
     * Guards resourceAttributes so concurrent batch exports load it at most once.
     */
    private val mutex = Mutex()

    /**
     * Built on the first post from the config's base URL and path.
     */
    private val endpoint: String by lazy { LogUrlBuilder.buildLogUrl(config.baseUrl, config.path) }
    private val headers: Map<String, String> by lazy {
        // For example, a config with version 5.0.0 and platform android gives
        // onesignal/5.0.0/android.
        mapOf("SDK-Version" to "onesignal/${config.version}/${config.platform}")
    }

    /**
     * Limits are 100 records and 1 s; each batch it produces is passed to exportBatch.
     */
    private val batchProcessor =
        LogBatchProcessor(
            scope = scope,
            maxQueueSize = 100,
            flushBatchSize = 100,
            flushIntervalMillis = 1_000L,
            exporter = ::exportBatch,
        )

    /**
     * Skips the batch queue and returns the HTTP success flag directly.
     */
    override suspend fun export(bytes: ByteArray): Boolean = post(bytes)

    override suspend fun exportRecord(record: LogRecord) {
        // Merge the per-record attribute source entries with the record's
        // own attributes; the record's entries take precedence.
        val enriched = baseHeaders.attributes + record.attributes
        // Records without a timestamp get the current time at enqueue, not at send.
        batchProcessor.enqueue(
            EncodableRecord(
                severity = record.severity,
                body = record.body,
                attributes = enriched,
                timestampNanos = record.timestampNanos ?: SystemUtils.nowNanos(),
                boolAttributes = record.boolAttributes,
            ),
        )
    }

    private suspend fun exportBatch(records: List<EncodableRecord>) {
        // Every batch is sent as one request carrying the same resource attributes.
        val bytes = Encoder.encode(getResourceAttributes(), records)
        post(bytes)
    }

    private suspend fun getResourceAttributes(): Map<String, Any> =
        mutex.withLock {
            // The first caller loads and caches the attributes, and later callers reuse the cached
            // map.
            resourceAttributes ?: logFields.load().also { resourceAttributes = it }
        }

    private suspend fun post(bytes: ByteArray): Boolean {
        val response =
            httpClient.post(
                HttpRequest(
                    url = endpoint,
                    headers = headers,
                    contentType = PROTOBUF_CONTENT_TYPE,
                    body = bytes,
                ),
            )
        return response.success
    }

    override fun shutdown() {
        // Flush pending records with a 5 s timeout, then cancel the scope.
        try {
            // Blocks the calling thread until the flush finishes or 5 s pass.
            runBlocking {
                withTimeout(5_000) { batchProcessor.flush() }
            }
        } catch (e: Exception) {
        }
        // Runs even after a timeout or error, so no batch work outlives shutdown.
        scope.cancel()
    }

    companion object {
        private const val PROTOBUF_CONTENT_TYPE = "application/x-protobuf"
    }
}
