// Stand-in for the audience-segmentation SDK's error recorder contract (outside code, not served).
package com.welredor.android.internal.errorreporting

import arrow.core.Either
import com.welredor.android.internal.errorreporting.db.model.ErrorEntity

internal interface ErrorRecorder {
    sealed class ErrorRecordResult {
        data class Error(val throwable: Throwable) : ErrorRecordResult()

        object QuotaExceeded : ErrorRecordResult()
    }

    suspend fun recordError(error: ErrorEntity): Either<ErrorRecordResult, Unit>
}
