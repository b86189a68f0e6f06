/*
 * Computes a single jitter end timestamp from the first configuration value and pushes it to an Rx
 * subject.
 */
package com.welredor.android.jitter

import com.welredor.android.JitterDistributor
import com.welredor.android.config.ConfigProvider
import io.reactivex.subjects.Subject
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.timeout
import com.welredor.android.errorreporting.ErrorReporter
import java.util.concurrent.TimeUnit
import kotlin.time.DurationUnit
import kotlin.time.toDuration

@Suppress("MagicNumber")
internal class JitterEndTimeProducer(
    private val subject: Subject<Long>,
    private val configProvider: ConfigProvider,
    private val errorReporter: ErrorReporter,
    private val jitterDistributor: JitterDistributor,
    private val currentTimeFunc: () -> Long,
) {
    suspend fun initialise() {
        // Seconds become milliseconds before the distributor, so 30 becomes 30000; only the first
        // emission is used, so initialise suspends until config arrives or the timeout fires.
        val endTime = configProvider.configurationFlow()
            .map { jitterTime -> TimeUnit.MILLISECONDS.convert(jitterTime.jitterTimeInSeconds, TimeUnit.SECONDS) }
            .map { jitterTime -> jitterDistributor(jitterTime) }
            .timeout(5000L.toDuration(DurationUnit.MILLISECONDS))
            .catch {
                // Timeouts and upstream errors are reported and replaced by 0, so the end time
                // falls back to the current time.
                errorReporter.report("Error getting jitter value", it)
                emit(0L)
            }
            .map { it + currentTimeFunc() }
            .first()

        subject.onNext(endTime)
    }
}
