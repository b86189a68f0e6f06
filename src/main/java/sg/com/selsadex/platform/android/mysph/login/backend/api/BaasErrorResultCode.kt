/*
 * Maps a backend result code to a ResponseStatus by exact, case-insensitive string equality, so
 * "1003" matches InvalidSession but "01003" matches nothing.
 */
package sg.com.selsadex.platform.android.mysph.login.backend.api

internal enum class BaasErrorResultCode(val code: String, val status: ResponseStatus) {
    TokenExpired("1002", ResponseStatus.ErrTokenExpired),
    InvalidSession("1003", ResponseStatus.ErrInvalidSession),
    JwtMismatch("1004", ResponseStatus.ErrJwtMismatch),
    OldLoginFlow("1005", ResponseStatus.ErrOldLoginFlow),
    InvalidAuthCode("1006", ResponseStatus.ErrInvalidAuthCode),
    RefreshTokenExpired("1007", ResponseStatus.ErrRefreshTokenExpired);

    /**
     * A null resultCode compares unequal to the non-null code, so it returns false.
     */
    fun matches(resultCode: String?): Boolean {
        return resultCode.equals(code, ignoreCase = true)
    }
}
