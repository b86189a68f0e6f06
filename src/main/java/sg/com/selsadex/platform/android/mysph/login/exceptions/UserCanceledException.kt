package sg.com.selsadex.platform.android.mysph.login.exceptions

/**
 * An exception thrown when the user cancels the login process.
 */
class UserCanceledException(message: String? = null) : Exception(message)
