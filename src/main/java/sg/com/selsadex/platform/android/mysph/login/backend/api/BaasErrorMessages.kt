/*
 * Maps the text of a backend error message to a ResponseStatus. Each entry lists message
 * fragments, some in more than one language, and matches when any fragment appears in the message.
 */
package sg.com.selsadex.platform.android.mysph.login.backend.api

internal enum class BaasErrorMessages(val messages: List<String> = emptyList(), val status: ResponseStatus) {
    QuotaExceeded(
        messages = listOf("exceeded the login quota", "你已在另外的"),
        status = ResponseStatus.ErrQuotaExceeded
    ),
    AuthenticationFailed(
        messages = listOf("Invalid username and/or password", "你输入的用户名或密码有误"),
        status = ResponseStatus.ErrAuthenticationFailed
    ),
    TooManyLoginAttempts(
        messages = listOf("You have exceeded the number of login attempts", "你已经达到登陆失败次数的限制"),
        status = ResponseStatus.ErrTooManyLoginAttempts
    ),
    TokenExpired(
        messages = listOf("token expired"),
        status = ResponseStatus.ErrTokenExpired
    ),
    InvalidSession(
        messages = listOf("invalid session", "session not found", "无匹配的会话"),
        status = ResponseStatus.ErrInvalidSession
    ),
    JwtMismatch(
        messages = listOf("jwt: signature mismatch"),
        status = ResponseStatus.ErrJwtMismatch
    ),
    InvalidAuthCode(
        messages = listOf("auth code is invalid", "验证码无效"),
        status = ResponseStatus.ErrInvalidAuthCode
    ),
    RefreshTokenExpired(
        messages = listOf(
            "refresh token has expired",
            "you have been logged out",
            "您已登出"
        ),
        status = ResponseStatus.ErrRefreshTokenExpired
    );

    /**
     * Case-insensitive substring test that is false for a null message. For example, "Error: Token
     * Expired for user" contains "token expired", so TokenExpired matches. Entries are tested
     * independently, so one message can match more than one entry; which match wins depends on the
     * caller's order.
     */
    fun matches(message: String?): Boolean {
        return messages.any { message?.contains(it, ignoreCase = true) == true }
    }
}
