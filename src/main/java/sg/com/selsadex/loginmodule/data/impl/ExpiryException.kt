package sg.com.selsadex.loginmodule.data.impl

/**
 * Class that represents throwable exceptions for invalid tokens of different
 * identity providers.
 */
class ExpiryException(message: String = TokenErrors.GENERAL_MESSAGE.value): Throwable(message) {

    /**
     * Evaluates if the message of the exception corresponds to an invalid or expired token.
     */
    fun isTokenExpired(): Boolean = (
            message.equals(TokenErrors.INVALID_TOKEN_MESSAGE.value)
                    || message.equals(TokenErrors.EXPIRED_TOKEN_MESSAGE.value)
                    || message.equals(TokenErrors.FB_EXPIRED_TOKEN_MESSAGE.value))

}
