package sg.com.selsadex.network.interceptors.jwt

import okhttp3.Interceptor.Chain
import okhttp3.Request
import okhttp3.Response
import sg.com.selsadex.network.interceptors.jwt.exceptions.JwtMissingException

/**
 * OAuth JWT interceptor for calls that cannot go without a token: with no JWT the call fails with
 * JwtMissingException instead of going out unauthenticated.
 */
class RequireJwtInterceptor(jwtHelper: JwtHelper) : OAuthJwtInterceptor(jwtHelper) {
    override fun handleEmptyToken(chain: Chain, request: Request): Response {
        throw JwtMissingException()
    }
}
