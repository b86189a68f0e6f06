/*
 * Sealed outcomes of a JWT check, so a when over them must cover all four cases.
 */
package sg.com.selsadex.platform.android.mysph.login.usecases.results

sealed class JwtValidateResult {
    data object ValidToken : JwtValidateResult()

    data class ErrorUnhandled(val code: Int? = null, val message: String = "") : JwtValidateResult()

    /**
     * InvalidToken always carries a code, while ErrorUnhandled may not.
     */
    data class InvalidToken(val code: Int, val message: String = "") : JwtValidateResult()

    data class ValidateNotRequired(val reason: ValidateNotRequiredReasons) : JwtValidateResult()
}
