/*
 * Defines storage operations for error records and a capped insert built from them.
 */
package com.welredor.android.internal.errorreporting.db

import kotlinx.coroutines.flow.Flow
import com.welredor.android.internal.errorreporting.db.model.ErrorEntity
import java.util.Date

internal abstract class ErrorDao {

    abstract fun observeErrors(): Flow<List<ErrorEntity>>

    abstract suspend fun reportError(error: ErrorEntity): Long

    abstract suspend fun deleteErrorsByIds(ids: LongArray)

    abstract suspend fun deleteErrorsBefore(before: Date)

    abstract suspend fun countErrorsSince(since: Date): Int

    open suspend fun cullAndAttemptToReportError(error: ErrorEntity, beforeDate: Date, maxErrors: Int): Long? {
        deleteErrorsBefore(beforeDate)

        // Counts against the same cutoff just culled; with maxErrors 10 and ten remaining rows,
        // nothing is inserted and null is returned instead of a row id.
        return if (countErrorsSince(beforeDate) >= maxErrors) {
            null
        } else {
            reportError(error)
        }
    }
}
