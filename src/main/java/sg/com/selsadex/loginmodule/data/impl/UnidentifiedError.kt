/*
 * Declares a message-only error type that extends Throwable directly rather than Exception.
 */
package sg.com.selsadex.loginmodule.data.impl

class UnidentifiedError(message: String) : Throwable(message)
