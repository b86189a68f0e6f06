/*
 * Maps an error code string from the IDPF backend to a ResponseStatus. Each entry lists a code
 * with and without the ERR_ prefix, and matching uses a case-insensitive substring test, so a code
 * that embeds either form selects the entry.
 */
package sg.com.selsadex.platform.android.mysph.login.backend.api

internal enum class IdpfErrorStrings(internal val errorStrs: List<String> = emptyList(), val status: ResponseStatus) {
    TokenExpired(
        errorStrs = listOf("ERR_OBSOLETE_TOKEN", "OBSOLETE_TOKEN"),
        status = ResponseStatus.ErrTokenExpired
    ),
    InvalidSession(
        errorStrs = listOf("ERR_EXPIRED_SESSION", "EXPIRED_SESSION"),
        status = ResponseStatus.ErrInvalidSession
    ),
    JwtMismatch(
        errorStrs = listOf("ERR_MISMATCHED_TOKEN", "MISMATCHED_TOKEN"),
        status = ResponseStatus.ErrJwtMismatch
    ),
    InvalidAuthCode(
        errorStrs = listOf("ERR_USER_NOT_ACTIVE", "USER_NOT_ACTIVE"),
        status = ResponseStatus.ErrInvalidAuthCode
    ),
    RefreshTokenExpired(
        errorStrs = listOf("ERR_REFRESH_TOKEN_EXPIRED", "REFRESH_TOKEN_EXPIRED"),
        status = ResponseStatus.ErrRefreshTokenExpired
    );

    /**
     * Returns false for a null code. For example, "err_expired_session" contains "EXPIRED_SESSION"
     * when case is ignored, so InvalidSession matches.
     */
    fun matches(errorCode: String?): Boolean {
        return errorStrs.any { errorCode?.contains(it, ignoreCase = true) == true }
    }
}
