/*
 * Uploads stored error records to the server as the table changes. publish collects the DAO's
 * flow, skips empty lists and passes each non-empty list to emitErrors. emitErrors sends the batch
 * through the network error handler and deletes its rows on success. A non-retryable HTTP status
 * also deletes the batch, while any other failure keeps the rows for a later emission.
 */
package com.welredor.android.internal.errorreporting

import com.welredor.android.common.isRetryableCode
import com.welredor.android.common.log
import com.welredor.android.internal.errorreporting.api.ErrorsApi
import com.welredor.android.internal.errorreporting.db.ErrorDao
import com.welredor.android.logging.Logger
import com.welredor.android.network.NetworkErrorHandler
import errors.ErrorEntity
import kotlinx.coroutines.flow.filter
import retrofit2.HttpException
import java.util.concurrent.CancellationException

internal class ErrorPublisher(
    private val dao: ErrorDao,
    private val api: ErrorsApi,
    private val networkErrorHandler: NetworkErrorHandler,
    private val logger: Logger,
) {

    /**
     * Publishes the stored errors whenever the table holds any.
     */
    suspend fun publish() {
        try {
            dao.observeErrors()
                .filter { it.isNotEmpty() }
                .log(logger, "Attempting to publish errors")
                .collect(::emitErrors)
        } catch (e: Exception) {
            // Cancellation ends publishing without a log entry. Any other exception is logged and
            // also stops collection, because the flow is not collected again.
            if ((e is CancellationException).not()) logger.e(e) { "Error publishing errors" }
        }
    }

    private suspend fun emitErrors(errors: List<ErrorEntity>) {
        try {
            val result = networkErrorHandler.handleNetworkErrors {
                api.reportError(errors.map { it.toErrorReportBody() })
            }

            if (result.isSuccessful.not()) {
                // A non-successful response is turned into an HttpException so that the catch
                // below can choose by status code whether to drop the batch.
                throw HttpException(result)
            }

            // Only this batch's ids are deleted, so errors stored after the list was emitted stay
            // in the table.
            dao.deleteErrorsByIds(*errors.map { it.id }.toLongArray())
        } catch (exception: Throwable) {
            if (exception is HttpException && exception.code().isRetryableCode.not()) {
                // Drop the batch for these HTTP status codes
                dao.deleteErrorsByIds(*errors.map { it.id }.toLongArray())
            }
        }
    }
}
