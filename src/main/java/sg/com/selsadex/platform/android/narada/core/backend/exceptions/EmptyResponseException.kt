package sg.com.selsadex.platform.android.narada.core.backend.exceptions

/**
 * Exception thrown when the response body is empty.
 *
 * @property message: Detail message
 */
class EmptyResponseException(message: String = "Response body is empty") : Throwable(message)
