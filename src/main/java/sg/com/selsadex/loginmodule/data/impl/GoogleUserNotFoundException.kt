package sg.com.selsadex.loginmodule.data.impl

/**
 * Throwable exception that is triggered when a Google user is not found.
 */
internal class GoogleUserNotFoundException(message: String): Throwable(message)
