/*
 * Suspending step that takes an auth-code result and returns a backend login response, or null.
 */
package sg.com.selsadex.loginmodule.usecase.startlogin

import sg.com.selsadex.network.model.login.LoginResponse

internal interface GetJwtFromBackend {
    suspend fun execute(codeResult: GetAuthCode.Result): LoginResponse?

    sealed class Result {
        object Success : Result()
        object Error : Result()
    }
}
