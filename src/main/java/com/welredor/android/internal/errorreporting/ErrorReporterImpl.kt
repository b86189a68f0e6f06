/*
 * Reports an error by building an error record in the background and passing it to an error
 * recorder, logging the outcome instead of throwing. A report call claims a shared flag, stamps
 * the time and launches a coroutine. The coroutine reads the web SDK version from the script and
 * assembles the record from the injected providers and device strings. It then records the record
 * and releases the flag when it finishes.
 */
package com.welredor.android.internal.errorreporting

import arrow.core.Either
import arrow.core.getOrElse
import arrow.core.toOption
import com.welredor.android.engine.ScriptProvider
import com.welredor.android.identify.UserIdProvider
import com.welredor.android.internal.errorreporting.db.model.HostApp
import com.welredor.android.logging.Logger
import entity.ErrorEntity
import java.util.Date
import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.rx2.awaitFirstOrElse
import kotlinx.coroutines.withTimeout
import platform.PlatformProvider
import reporting.ErrorReporter

internal class ErrorReporterImpl(
    private val errorRecorder: ErrorRecorder,
    private val userIdProvider: UserIdProvider,
    private val scriptProvider: ScriptProvider,
    private val platformProvider: PlatformProvider,
    private val hostAppName: String?,
    private val hostAppVersion: String?,
    private val manufacturer: String?,
    private val osVersion: String?,
    private val logger: Logger,
    private val coroutineScope: CoroutineScope,
    private val dispatcher: CoroutineDispatcher,
    private val currentTimeFunc: () -> Long
) : ErrorReporter {

    /**
     * Set while a report is in flight; any further report, from the same thread or another, is
     * dropped until it is cleared.
     */
    private val reporting = AtomicBoolean(false)

    override fun report(message: String, throwable: Throwable?) {
        // make sure error reporting is not accidentally trying to be reported recursively
        // just drop any issues in that case (instead of potentially recursively storing errors)
        if (!reporting.compareAndSet(false, true)) return

        // The timestamp is taken at call time, not when the coroutine later runs.
        val now = Date(currentTimeFunc().toLong())

        coroutineScope.launch(dispatcher) {
            try {
                // websdk version from the script
                val websdkVersion = try {
                    // A timeout or any other failure here becomes "Error: <class name>", for
                    // example "Error: TimeoutCancellationException" after 5000 ms.
                    withTimeout(timeMillis = 5000) {
                        // If the script stream fails, its error class name is used; if it
                        // completes empty, "Not available" is used.
                        val extractor = scriptProvider.script
                            .onErrorReturn { "Error: ${it::class.simpleName}" }.awaitFirstOrElse { "Not available" }
                        // On a match, the last capture group is kept; otherwise the whole script
                        // text is kept, and either is cut to 100 characters.
                        versionExtractor.find(extractor)
                            .toOption()
                            .map { it.groupValues.last() }
                            .getOrElse { extractor }
                            .take(100)
                    }
                } catch (e: Throwable) {
                    "Error: ${e::class.simpleName}"
                }

                // The message is cut to 10240 characters; the error class and stack trace are null
                // when no throwable is given.
                val errorEntity = ErrorEntity(
                    platform = platformProvider.platform,
                    sdkVersion = "v1.11.2",
                    uaComment = null,
                    websdkVersion = websdkVersion,
                    ts = now,
                    userId = userIdProvider.userId(),
                    message = message.take(10240),
                    errorClass = throwable?.let { it::class.java.name },
                    details = throwable?.stackTraceToString(),
                    hostApp = HostApp(name = hostAppName, version = hostAppVersion),
                    device = "${manufacturer ?: "Manufacturer unavailable"} (${osVersion ?: "OS version unavailable"})"
                )

                // Right means the record was stored; Left carries the reason it was not.
                when (val result = errorRecorder.recordError(errorEntity)) {
                    is Either.Right -> logger.debug { "Error successfully added to database" }
                    is Either.Left -> {
                        when (val error = result.value) {
                            is ErrorRecorder.ErrorRecordResult.Error -> logger.error(throwable) {
                                "Could not add error to table: ${error.throwable}"
                            }
                            ErrorRecorder.ErrorRecordResult.QuotaExceeded -> logger.error(throwable) {
                                "Could not add error, error quota reached"
                            }
                        }
                    }
                }
            } catch (t: Throwable) {
                // Failures while building or recording the entry are logged and not rethrown.
                logger.error(throwable) { "Could not report error due to: $t" }
            } finally {
                // Runs on success and on failure, so the next report is accepted.
                reporting.set(false)
            }
        }
    }
}
