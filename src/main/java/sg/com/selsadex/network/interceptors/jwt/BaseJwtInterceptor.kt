/*
 * Attaches the current JWT as a Bearer header to requests sent while a user is logged in, or to
 * URLs containing extendsession, and reacts to 401 responses. An expired token triggers a blocking
 * refresh and then retries the original request once with the new token. For the IAP auth type the
 * refresh re-verifies the purchase; otherwise it uses the subclass's executeRefreshLogin. Other
 * 401 reasons are reported through JwtHelper callbacks. Because intercept is synchronized,
 * concurrent calls through one instance refresh one at a time.
 */
package sg.com.selsadex.network.interceptors.jwt

import com.newrelic.agent.android.instrumentation.Instrumented
import okhttp3.Interceptor
import okhttp3.Interceptor.Chain
import okhttp3.Request
import okhttp3.Response
import sg.com.selsadex.network.model.login.LoginResponse
import sg.com.selsadex.network.util.NetworkUtil
import timber.log.Timber

@Instrumented
abstract class BaseJwtInterceptor(val jwtHelper: JwtHelper) : Interceptor {

    /**
     * You will need to implement because this code will be different between IAP & username/password.
     */
    abstract fun executeRefreshLogin() : LoginResponse

    /**
     * Adds the current JWT to the request and refreshes it when the server reports it as expired.
     */
    @Synchronized
    override fun intercept(chain: Interceptor.Chain): Response {
        var request = chain.request()

        val token = jwtHelper.currentJwt()
        val iapToken = jwtHelper.currentAuthType()

        // The extendsession exception lets the session-extension call itself carry a token when no
        // user is logged in, provided a token is stored.
        val response = if (jwtHelper.isUserLoggedIn() || request.url.toString().contains("extendsession")) {
            if (token.isNotEmpty()) {
                Timber.d("Inserting tokens by $this")
                request = request.newBuilder()
                    .addHeader("Authorization", "Bearer $token")
                    .build()

                var response = chain.proceed(request)

                Timber.d("Handling response $this")
                when {
                    // Unauthorized, find out the reason
                    response.code == 401 -> {
                        when {
                            // These checks run in order and only the first match acts; a 401
                            // matching none of them is returned unchanged.
                            NetworkUtil.isTokenExpired(response) -> {
                                // If it IAP there a different criteria
                                response = if (iapToken == "IAP") {
                                    refreshIapToken(chain, response)
                                } else {
                                    refreshLogin(chain, response)
                                }
                            }
                            NetworkUtil.isUnauthorized(response) -> {
                                jwtHelper.onRefreshNotAuthorized()
                            }
                            NetworkUtil.isQuotaExceeded(response) -> {
                                jwtHelper.onRefreshQuotaExceeded()
                            }
                            NetworkUtil.isInvalidSession(response) -> {
                                jwtHelper.onInvalidSession()
                            }
                        }
                    }
                    else -> {
                        Timber.d("Returning response by $this")
                    }
                }

                response
            } else {
                handleEmptyToken(chain, request)
            }
        } else {
            handleEmptyToken(chain, request)
        }
        return response
    }

    /**
     * Default path for requests sent without a token, which proceeds unchanged; it is open so
     * subclasses can alter it.
     */
    open fun handleEmptyToken(chain: Chain, request: Request): Response {
        return chain.proceed(request)
    }

    fun refreshIapToken(chain: Chain, response: Response): Response {
        val verifyResponse = jwtHelper.networkInterface.postVerifyPurchase(
            jwtHelper.reVerifyPurchaseCredentials()
        )
            .blockingGet()

        val token = verifyResponse.data?.token
        if (token != null && token.isNotEmpty()) {
            jwtHelper.onNewToken(verifyResponse)

            val request = chain.request().newBuilder()
                .header("Authorization", "Bearer $token")
                .build()
            // The stale 401 body is closed before the retry so its connection is released.
            response.body?.close()
            return chain.proceed(request)
        }
        // When verification yields no token, the original 401 is returned and no callback fires.
        return response
    }

    fun refreshLogin(chain: Chain, response: Response): Response {
        Timber.d("Executing refresh login $this")
        val authResponse = executeRefreshLogin()
        val token = authResponse.data?.token

        if (token != null && token.isNotEmpty()) {
            Timber.d("Saving new token $this")
            jwtHelper.onNewToken(authResponse)

            val request = chain.request().newBuilder()
                .header("Authorization", "Bearer $token")
                .build()

            response.body?.close()
            return chain.proceed(request)
        } else if (NetworkUtil.isQuotaExceeded(authResponse)) {
            jwtHelper.onRefreshQuotaExceeded()
        } else if (
            NetworkUtil.refreshTokenHasExpired(authResponse) ||
            NetworkUtil.isUnauthorized(authResponse)
        ) {
            jwtHelper.onRefreshNotAuthorized()
        } else {

            // Checking for an empty refresh token or JWT
            val loginRequest = jwtHelper.extendSessionCredentials()

            if (loginRequest.refreshToken.isEmpty() || jwtHelper.currentJwt().isEmpty()) {
                jwtHelper.onRefreshTokenEmpty()
            }
        }

        // Every failure branch returns the original 401 response with its body still open.
        return response
    }
}
