/*
 * Exchanges an auth code for a login response by posting the stored OAuth request with the code
 * filled in. It blocks on the RxJava call inside the IO dispatcher, and returns failures as a
 * response instead of throwing.
 */
package sg.com.selsadex.loginmodule.usecase.startlogin.impl.getjwt

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import sg.com.selsadex.loginmodule.usecase.startlogin.GetAuthCode
import sg.com.selsadex.loginmodule.usecase.startlogin.GetJwtFromBackend
import sg.com.selsadex.network.login.NetworkLoginInterface
import sg.com.selsadex.network.model.login.LoginResponse
import sg.com.selsadex.network.model.login.OAuthLoginRequest

class GetJwtFromBackendImpl(
    private val oAuthLoginRequest: OAuthLoginRequest,
    private val networkLoginInterface: NetworkLoginInterface,
    private val ioDispatcher: CoroutineDispatcher = Dispatchers.IO
) : GetJwtFromBackend {
    override suspend fun execute(codeResult: GetAuthCode.Result): LoginResponse = withContext(ioDispatcher) {
        // Any result other than Success throws ClassCastException here, outside the try.
        val getAuthCode = codeResult as GetAuthCode.Result.Success
        try {
            networkLoginInterface.postOAuthLogin(oAuthLoginRequest.copy(authCode = getAuthCode.code))
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.schedulers.Schedulers.io())
                .blockingGet()
        } catch (e: Exception) {
            // Failures come back with code 0 and the exception message, or "Unknown" when it has
            // none.
            LoginResponse(
                code = 0,
                null,
                message = e.message ?: "Unknown"
            )
        }
    }
}
