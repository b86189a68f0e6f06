/*
 * Adds a Bearer Authorization header from the JWT stored in SharedPreferences under JWT_RESPONSE.
 * When nothing is stored, the request passes through unchanged; this interceptor never refreshes
 * tokens or inspects responses.
 */
package sg.com.selsadex.network.interceptors.jwt

import android.content.SharedPreferences
import com.newrelic.agent.android.instrumentation.Instrumented
import okhttp3.Interceptor
import okhttp3.Interceptor.Chain
import okhttp3.Response

/**
 * This interceptor will inject tokens.
 */
@Instrumented
class JwtInsertInterceptor(private val sharedPreferences: SharedPreferences) : Interceptor{

    companion object {
        const val JWT_RESPONSE = "sg.com.selsadex.loginmodule.JWT_RESPONSE"
    }

    override fun intercept(chain: Chain): Response {
        val request = chain.request()
        // A missing key and a stored null both become an empty string and take the unchanged path.
        val jwt = sharedPreferences.getString(JWT_RESPONSE, "") ?: ""

        return if (jwt.isNotEmpty()) {
            chain.proceed(
                request.newBuilder()
                    .addHeader("Authorization", "Bearer $jwt")
                    .build())
        } else {
            chain.proceed(request)
        }
    }
}
