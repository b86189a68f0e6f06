/*
 * Logout outcomes; Error may carry a nullable message and status code.
 */
package sg.com.selsadex.platform.android.mysph.login.usecases.results

sealed class LogoutResult {
    data object Success : LogoutResult()
    data class Error(val message: String? = "", val code: Int? = null) : LogoutResult()
}
