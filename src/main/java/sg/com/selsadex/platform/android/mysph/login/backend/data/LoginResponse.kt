/*
 * Models a serializable login response and extracts the access and refresh token pair from it,
 * logging the reason whenever no pair can be returned.
 */
package sg.com.selsadex.platform.android.mysph.login.backend.data

import androidx.annotation.Keep
import kotlinx.serialization.Serializable
import sg.com.selsadex.platform.android.mysph.login.backend.api.ResponseStatus
import timber.log.Timber

@Keep
@Serializable
data class LoginResponse(
    val code: Int?,
    val data: LoginData?,
    val message: String?,
    val resultCode: String = "",
    val status: ResponseStatus
) {
    /**
     * Checks in order that code is present, code is 200 and data is present, then requires a
     * non-blank access token; the first failed check is logged and null is returned. For example,
     * code 401 logs the HTTP status.
     */
    fun getTokens(): Pair<String, String>? {
        if (code == null) {
            Timber.e("Response code is null")
        } else if (code != 200) {
            Timber.e("Failed with HTTP status $code: ${this.message}")
        } else if (data == null) {
            Timber.e("Response data is null")
        } else {
            data.run{
                val tokens = token to mySPHRefreshToken
                // Only the access token must be present; the refresh token may be blank
                tokens.takeIf { it.first.isNotBlank() }?.let { return it }
                Timber.e("Token is empty")
            }
        }
        return null
    }

    companion object {
        val default
            get() = LoginResponse(0, null, "", status = ResponseStatus.Ok)
    }
}
