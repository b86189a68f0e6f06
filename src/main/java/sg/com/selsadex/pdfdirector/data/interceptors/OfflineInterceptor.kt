/*
 * Rewrites each request before it goes down the chain so that OkHttp's cache may answer it with a
 * stored response up to 30 days past its expiry, rather than treating that response as unusable.
 */
package sg.com.selsadex.pdfdirector.data.interceptors

import com.newrelic.agent.android.instrumentation.Instrumented
import okhttp3.CacheControl
import okhttp3.Interceptor
import okhttp3.Response
import java.util.concurrent.TimeUnit

@Instrumented
class OfflineInterceptor : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        var request = chain.request()
        val cacheControl =
            CacheControl.Builder().maxStale(30, TimeUnit.DAYS).build()
        // Remove the Pragma header and allow cached responses up to 30 days stale.
        request = request.newBuilder().removeHeader("Pragma")
            .cacheControl(cacheControl).build()
        return chain.proceed(request)
    }
}
