/*
 * Tests ErrorRecorderImpl's quota of 2 errors per 3600 s period. recordError returns Right(Unit)
 * when it stores an error and Left(QuotaExceeded) when the period already holds the limit. When no
 * configuration arrives, it returns Left(Error) and stores nothing. MemoryErrorDao keeps the
 * errors in a list, and the clock is a lambda that returns now, which the test moves forward.
 */
package com.welredor.android.internal.errorreporting

import arrow.core.left
import arrow.core.right
import com.welredor.android.config.ConfigProvider
import com.welredor.android.config.api.model.SdkConfiguration
import com.welredor.android.context.Platform
import com.welredor.android.internal.errorreporting.db.ErrorDao
import com.welredor.android.internal.errorreporting.db.model.ErrorEntity
import io.reactivex.Observable
import java.util.Date
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.emptyFlow
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test

class ErrorRecorderImplTest {

    private class MemoryErrorDao : ErrorDao() {
        val errors = mutableListOf<ErrorEntity>()
        override fun observeErrors(): Flow<List<ErrorEntity>> = emptyFlow()
        override suspend fun reportError(error: ErrorEntity): Long {
            // Ids follow the list size, so the first error gets 1 and the second gets 2.
            errors.add(error.copy(id = errors.size + 1L))
            return errors.size.toLong()
        }
        override suspend fun deleteErrorsByIds(ids: LongArray) {
            errors.removeAll { it.id in ids }
        }
        override suspend fun deleteErrorsBefore(before: Date) {
            errors.removeAll { it.timeStamp.before(before) }
        }
        /**
         * An error stamped exactly at since is counted, because only errors strictly before it are
         * left out.
         */
        override suspend fun countErrorsSince(since: Date) = errors.count { !it.timeStamp.before(since) }
    }

    private class Config(private val configuration: Observable<SdkConfiguration>) : ConfigProvider {
        override fun getConfiguration() = configuration
        override fun configurationFlow(): Flow<SdkConfiguration> = emptyFlow()
    }

    private val dao = MemoryErrorDao()
    /**
     * The clock is in milliseconds; only the differences between values matter.
     */
    private var now = 10_000_000L
    private val quota = Observable.just(SdkConfiguration(errorQuotaPeriodInSeconds = 3600, errorQuotaLimit = 2))

    private fun error(at: Long) = ErrorEntity(
        platform = Platform.ANDROID, sdkVersion = "1", qlRuntimeVersion = null, welredorJavascriptVersion = null,
        timeStamp = Date(at), userId = null, errorMessage = "boom", stackTrace = null, additionDetails = null,
        hostApp = null, device = null
    )

    @Test
    fun errorsBeyondQuotaInPeriodAreRefusedUntilOldOnesAgeOut() = runBlocking {
        val recorder = ErrorRecorderImpl(dao, Config(quota)) { now }

        assertEquals(Unit.right(), recorder.recordError(error(now)))
        assertEquals(Unit.right(), recorder.recordError(error(now)))
        // The two errors already in this period reach the limit of 2, so the third is refused and
        // not stored.
        assertEquals(ErrorRecorder.ErrorRecordResult.QuotaExceeded.left(), recorder.recordError(error(now)))
        assertEquals(2, dao.errors.size)

        // The clock moves to 13,600,001. The errors at 10,000,000 are now more than 3600 s old,
        // and a size of 1 shows they were deleted before the new error was stored.
        now += 3_600_001L
        assertEquals(Unit.right(), recorder.recordError(error(now)))
        assertEquals(1, dao.errors.size)
    }

    @Test
    fun missingConfigurationIsAnError() = runBlocking {
        // Observable.empty completes without a configuration.
        val result = ErrorRecorderImpl(dao, Config(Observable.empty())) { now }.recordError(error(now))

        assertTrue(result.leftOrNull() is ErrorRecorder.ErrorRecordResult.Error)
        assertEquals(0, dao.errors.size)
    }
}
