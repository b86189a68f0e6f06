/*
 * Stores error reports in the local database, where the publisher picks them up later, while
 * keeping to a per-time-window quota read from configuration. `report` skips HTTP errors and
 * guards against reentrant calls. It zips the user id, the configuration and a header taken from
 * the script, then counts the recent errors. It inserts a new record only while that count is
 * below the limit and afterwards drops records older than the window. The chain is subscribed and
 * left to run, and any failure goes only to the logger.
 */
package com.welredor.android.errorreporting

import android.annotation.SuppressLint
import arrow.core.getOrElse
import arrow.core.toOption
import com.welredor.android.common.UserAgentProvider
import com.welredor.android.config.ConfigProvider
import com.welredor.android.engine.ScriptProvider
import com.welredor.android.errorreporting.db.ErrorDao
import com.welredor.android.errorreporting.db.model.ErrorEntity
import com.welredor.android.identify.UserIdProvider
import com.welredor.android.logging.Logger
import io.reactivex.rxkotlin.Singles
import io.reactivex.rxkotlin.subscribeBy
import java.io.ByteArrayOutputStream
import java.io.PrintStream
import java.util.Date
import java.util.concurrent.atomic.AtomicBoolean
import kotlin.text.RegexOption
import retrofit2.HttpException

internal class ErrorReporterImpl(
    private val configProvider: ConfigProvider,
    private val scriptProvider: ScriptProvider,
    private val dao: ErrorDao,
    private val userIdProvider: UserIdProvider,
    private val userAgentProvider: UserAgentProvider,
    private val manufacturer: String,
    private val osVersion: String,
    private val appId: String,
    private val appVersion: String,
    private val logger: Logger,
    private val currentTimeFunc: () -> Long
) : ErrorReporter {

    // Set while a report is being built, to detect reporting loops
    private val reportingError = AtomicBoolean()

    @Synchronized
    @SuppressLint("CheckResult")
    override fun report(message: String, throwable: Throwable?) = when (throwable) {
        is HttpException -> Unit // Ignore all HTTP errors
        else -> {
            if (reportingError.get()) {
                logger.e(IllegalStateException("Loop detected")) { "Error reporting loop detected" }
            } else {
                try {
                    reportingError.set(true)

                    // The subscription is not kept, so nothing here cancels it. Only the first
                    // value of each source is used, and a missing script yields an empty header
                    // rather than failing the zip.
                    Singles.zip(
                        userIdProvider.userIdObservable().firstOrError(),
                        configProvider.configuration.firstOrError(),
                        scriptProvider.script.firstOrError().map(::extractScriptHeader)
                            .onErrorReturn(::emptyMessageForThrowable)
                    ).flatMapCompletable { triple ->
                        val (uuid, config, scriptHeader) = triple

                        // This is the start of the quota window. For example, with now = 1,000,000
                        // ms and a 60 s period it is 940,000 ms. Multiplying by `1000L` keeps the
                        // arithmetic in Long.
                        val beforeTime = Date(currentTimeFunc() - (config.errorQuotaPeriodInSeconds * 1000L))

                        // The count for this window is compared with `errorQuotaLimit`; with a
                        // limit of 10 and a count of 10, no record is inserted but the old rows
                        // are still dropped.
                        dao.countErrors(beforeTime).firstOrError()
                            .doOnSuccess { countErrors ->
                                if (countErrors < config.errorQuotaLimit) {
                                    // The message is cut to MAX_SIZE characters (10,240). The
                                    // stack trace is null when no throwable was given.
                                    dao.reportError(
                                        ErrorEntity(
                                            createdAt = Date(currentTimeFunc()),
                                            published = false,
                                            userId = uuid,
                                            errorMessage = message.take(MAX_SIZE), // This could be big
                                            stackTrace = throwable?.let(::stackTraceToString),
                                            userAgent = userAgentProvider.userAgent,
                                            domain = "$appId ($appVersion)",
                                            url = "$manufacturer ($osVersion)",
                                            referrer = scriptHeader,
                                            additionalDetails = "Android SDK v1.6.0 (38)"
                                        )
                                    )
                                }

                                // Drop the errors which are outside of the latest configured time window
                                dao.dropErrors(beforeTime)
                            }
                            .ignoreElement()
                    }.subscribeBy(
                        onError = { error ->
                            logger.e(error) { "Error reporting error" }
                        },
                        onComplete = {}
                    )
                } catch (e: Throwable) {
                    // Catches synchronous failures while building or subscribing the chain;
                    // asynchronous failures go to `onError` above.
                    logger.e(e) { "Error reporting error" }
                } finally {
                    // Cleared on every path, so a failure cannot leave further reports blocked.
                    reportingError.set(false)
                }
                // Gives both branches of the `when` the type Unit.
                Unit
            }
        }
    }

    /**
     * Prints the stack trace into an in-memory buffer and decodes the bytes as UTF-8.
     */
    private fun stackTraceToString(throwable: Throwable) =
        ByteArrayOutputStream()
            .also { throwable.printStackTrace(PrintStream(it)) }
            .toString("UTF-8")

    /**
     * Fallback for a failed script lookup, so the report is still stored, with an empty referrer.
     */
    private fun emptyMessageForThrowable(ignore: Throwable): String {
        return ""
    }

    /**
     * The whole script must match. The last group, the text between the comment markers, is cut to
     * MAX_EXTRACTED_HEADER_SIZE characters; without a match the result is empty.
     */
    private fun extractScriptHeader(script: String): String =
        SCRIPT_HEADER_REGEX.matchEntire(script).toOption()
            .map { it.groupValues.last().take(MAX_EXTRACTED_HEADER_SIZE) }
            .getOrElse { "" }

    companion object {
        private val SCRIPT_HEADER_REGEX =
            Regex("/\\*\\! (.*?) \\*/.*", RegexOption.DOT_MATCHES_ALL)
        private const val MAX_SIZE = 10 * 1024
        const val MAX_EXTRACTED_HEADER_SIZE = 100
    }
}
