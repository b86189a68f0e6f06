package unnamed

import sg.com.selsadex.platform.android.epaper.error.ErrorSource
import sg.com.selsadex.platform.android.epaper.error.PaperBoyError

/** The reader library's download error as a PaperBoy error of the issue [issueId]. */
fun DownloadError.toPaperBoyError(issueId: String, message: String? = null) = PaperBoyError(
    errorSource = ErrorSource.CCI,
    issueId = issueId,
    errorCode = httpCode,
    errorDescription = description,
    errorReason = failureReason,
    exceptionMessage = message ?: technicalInfo,
    recoverySuggestion = recoverySuggestion,
)
