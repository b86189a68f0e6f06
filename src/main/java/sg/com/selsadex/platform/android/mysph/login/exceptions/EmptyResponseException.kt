/*
 * Signals a response without a body, with a default message.
 */
package sg.com.selsadex.platform.android.mysph.login.exceptions

class EmptyResponseException(
    message: String = "Response body is empty"
) : Throwable(message)
