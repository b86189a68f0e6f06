/*
 * Defines an OkHttp interceptor that makes sure a request's Authorization header value carries the
 * Bearer prefix before the request goes on down the chain.
 */
package sg.com.selsadex.platform.android.narada.core.backend.api.push

import com.newrelic.agent.android.instrumentation.Instrumented
import java.io.IOException
import okhttp3.Interceptor
import okhttp3.Response

/**
 * Interceptor to prefix the Authorization Header with "Bearer "
 */
@Instrumented
internal class AuthorizationHeaderBearerInterceptor :
    Interceptor {

    companion object {
        private const val HEADER_NAME_AUTHORIZATION = "Authorization"
        private const val BEARER = "Bearer "
    }

    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): Response {
        var originalRequest = chain.request()
        val token = originalRequest.header(HEADER_NAME_AUTHORIZATION)
        // An absent or blank header, or a value that already starts with the prefix, passes
        // through unchanged. For example, "abc" becomes "Bearer abc", while "Bearer abc" is not
        // prefixed twice. The match is case-sensitive.
        if (!token.isNullOrBlank() && !token.startsWith(BEARER)) {
            originalRequest =
                originalRequest.newBuilder().header(HEADER_NAME_AUTHORIZATION, BEARER + token)
                    .build()
        }
        return chain.proceed(originalRequest)
    }
}
