package com.onesignal.logger.internal

import com.onesignal.logger.attributes.LogFieldsTopLevel
import unnamed.EncodableRecord
import unnamed.ExtraFieldsProvider
import unnamed.LogFileStore
import unnamed.LogRecord
import unnamed.LogRecordEncoder
import unnamed.LogTelemetry
import unnamed.SystemUtils

/**
 * Persists crash log records to [LogFileStore] (persistent file storage).
 */
internal class LogTelemetryCrashImpl(
    private val logFileStore: LogFileStore,
    private val topLevelFields: LogFieldsTopLevel,
    private val extraFieldsProvider: ExtraFieldsProvider,
) : LogTelemetry {

    override suspend fun start() {
        // No-op for crash telemetry.
        // Crash persistence happens directly in emit()
        // via logFileStore.save().
    }

    /**
     * Each call persists its own single-record payload immediately rather than batching.
     */
    override suspend fun emit(record: LogRecord) {
        val topLevel = topLevelFields.fields()

        // Merge crash record attributes with extra fields.
        val mergedAttributes = extraFieldsProvider.fields() + record.attributes

        // Encode as a single-entry binary batch and persist.
        // Use the timestamp from the record if available, otherwise fall back to the current time
        val timestampNanos = record.timestampNanos ?: SystemUtils.nowNanos()
        // On a duplicate key, the record's attribute wins over the extra field.
        val encodableRecord = EncodableRecord(
            severity = record.severity,
            body = record.body,
            attributes = mergedAttributes,
            timestampNanos = timestampNanos,
            boolAttributes = record.boolAttributes,
        )
        val payload = LogRecordEncoder.encode(topLevel, listOf(encodableRecord))
        val saved = logFileStore.save(payload)
        // Throws IllegalStateException when the store reports failure, so the caller learns the
        // crash record was not persisted.
        check(saved) { "ILogFileStore.save returned false" }
    }
}
