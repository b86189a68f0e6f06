/*
 * Stores an error only while the configured quota allows it. recordError reads the SDK
 * configuration and turns its quota period into a cutoff time before now. It asks the DAO to cull
 * and insert the error using that cutoff and the quota limit. Any thrown exception becomes an
 * Error result, and a null from the DAO becomes QuotaExceeded.
 */
package com.welredor.android.internal.errorreporting

import arrow.core.Either
import arrow.core.flatMap
import arrow.core.left
import arrow.core.right
import com.welredor.android.internal.errorreporting.db.ErrorDao
import com.welredor.android.config.ConfigProvider
import com.welredor.android.internal.errorreporting.db.model.ErrorEntity
import kotlinx.coroutines.rx2.awaitFirstOrElse
import java.util.Date
import java.util.NoSuchElementException
import java.util.concurrent.TimeUnit

internal class ErrorRecorderImpl(
    private val errorDao: ErrorDao,
    private val configProvider: ConfigProvider,
    private val currentTimeFunc: () -> Long,
) : ErrorRecorder {
    override suspend fun recordError(error: ErrorEntity): Either<ErrorRecorder.ErrorRecordResult, Unit> =
        Either
            .catch {
                // An empty configuration stream throws here, and Either.catch turns that into an
                // Error result instead of recording the error.
                val config = configProvider.getConfiguration()
                    .awaitFirstOrElse { throw NoSuchElementException("Missing SDK configuration") }

                // For example, a period of 3600 seconds gives 3,600,000 ms, so the cutoff is one
                // hour before currentTimeFunc().
                val periodMs = TimeUnit.MILLISECONDS.convert(config.errorQuotaPeriodInSeconds, TimeUnit.SECONDS)
                val reportFrom = Date(currentTimeFunc() - periodMs)

                errorDao.cullAndAttemptToReportError(error, reportFrom, config.errorQuotaLimit)
            }
            .mapLeft(ErrorRecorder.ErrorRecordResult::Error)
            .flatMap {
                when (it) {
                    // A null return from the DAO is treated as a full quota, not as a failure.
                    null -> ErrorRecorder.ErrorRecordResult.QuotaExceeded.left()
                    else -> Unit.right()
                }
            }
}
