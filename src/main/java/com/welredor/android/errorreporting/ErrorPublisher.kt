/*
 * Uploads locally stored, unpublished error records to the server while the device has network
 * connectivity. `publish` watches the connectivity status and, on each change to connected,
 * switches into `doPublishErrors`. That method reads batches of unpublished records from the DAO
 * and sends each one through `publishError`. When the device disconnects, the switch cancels the
 * running upload and waits for the next change. A record is marked reported after a successful
 * send or an HTTP error for which `isClientError` holds; other failures leave it unpublished.
 */
package com.welredor.android.errorreporting

import android.database.sqlite.SQLiteBlobTooBigException
import com.welredor.android.common.isClientError
import com.welredor.android.common.log
import com.welredor.android.errorreporting.api.ErrorApi
import com.welredor.android.errorreporting.api.model.ReportErrorBody
import com.welredor.android.errorreporting.db.ErrorDao
import com.welredor.android.errorreporting.db.model.ErrorEntity
import com.welredor.android.logging.Logger
import com.welredor.android.network.NetworkConnectivityProvider
import com.welredor.android.network.NetworkErrorHandler
import io.reactivex.Completable
import io.reactivex.Flowable
import io.reactivex.Observable
import retrofit2.HttpException

internal class ErrorPublisher(
    private val api: ErrorApi,
    private val dao: ErrorDao,
    private val networkConnectivityProvider: NetworkConnectivityProvider,
    private val networkErrorHandler: NetworkErrorHandler,
    private val logger: Logger
) {

    /**
     * If reading the records throws SQLiteBlobTooBigException, every stored error is deleted and
     * the stream ends empty instead of failing. Any other read error still propagates and
     * terminates `publish`.
     */
    private fun doPublishErrors() =
        dao.unpublishedErrors()
            .doOnError {
                // This runs before `onErrorResumeNext` below, so the table is cleared before the
                // error is swallowed.
                if (it is SQLiteBlobTooBigException) dao.deleteAllErrors()
            }
            .onErrorResumeNext { e -> if (e is SQLiteBlobTooBigException) Flowable.empty() else Flowable.error(e) }
            .filter { it.isNotEmpty() }
            .log(logger, "Attempting to publish errors")
            .flatMapCompletable { Observable.fromIterable(it).flatMapCompletable { error -> publishError(error) } }

    /**
     * Because of `distinctUntilChanged`, two connected statuses in a row keep the first upload
     * running rather than restarting it.
     */
    internal fun publish(): Completable =
        networkConnectivityProvider.observable
            .map { status -> status != NetworkConnectivityProvider.Status.NOT_CONNECTED }
            .distinctUntilChanged()
            .switchMapCompletable { connected ->
                when (connected) {
                    true -> doPublishErrors()
                    // `never` parks the switch without completing, so `publish` stays subscribed
                    // until connectivity returns.
                    false -> Completable.never()
                }
            }

    /**
     * `retryWhenConnected` is applied to a Single, hence the `toSingleDefault` and `ignoreElement`
     * around it. `onErrorComplete` stops one failing record from ending the sibling uploads in
     * `doPublishErrors`.
     */
    private fun publishError(error: ErrorEntity): Completable =
        api.reportError(error.toReportErrorBody())
            .toSingleDefault(true)
            .compose(networkErrorHandler.retryWhenConnected())
            .ignoreElement()
            .doOnError { if (it is HttpException && it.code().isClientError()) dao.setReported(error.id) }
            .doOnComplete { dao.setReported(error.id) }
            .onErrorComplete()

    /**
     * Copies the entity's fields one to one; `id`, `createdAt` and `published` are not sent.
     */
    private fun ErrorEntity.toReportErrorBody() =
        ReportErrorBody(
            userId = userId,
            errorMessage = errorMessage,
            additionalDetails = additionalDetails,
            stackTrace = stackTrace,
            userAgent = userAgent,
            domain = domain,
            url = url,
            referrer = referrer
        )
}
