package sg.com.selsadex.platform.android.mysph.login.views

/**
 * A closed set of outcomes, so a when over it needs no else branch.
 */
sealed class LoginActivityResponse {

    /**
     * Login was a success
     */
    data object Success : LoginActivityResponse()

    /**
     * Login failed with the provided message
     */
    data class Failure(val message: String) : LoginActivityResponse()

    /**
     * Login was canceled
     */
    data object Canceled : LoginActivityResponse()
}
