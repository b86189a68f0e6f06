/*
 * Adds an x-api-key header with the configured key to every outgoing request, then passes the
 * rebuilt request down the OkHttp chain; addHeader appends rather than replaces.
 */
package sg.com.selsadex.network.interceptors

import com.newrelic.agent.android.instrumentation.Instrumented
import okhttp3.Interceptor
import okhttp3.Response

@Instrumented
class ApiKeyInterceptor(private val apiKey: String) : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
            .newBuilder()
            .addHeader("x-api-key", apiKey)
            .build()

        return chain.proceed(request)
    }
}
