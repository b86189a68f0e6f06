package sg.com.selsadex.pdfdirector.data.interceptors

import com.newrelic.agent.android.instrumentation.Instrumented
import okhttp3.CacheControl
import okhttp3.Interceptor
import okhttp3.Response
import java.util.concurrent.TimeUnit

@Instrumented
class OnlineInterceptor : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        val response = chain.proceed(chain.request())
        val cacheControl = CacheControl.Builder().maxAge(0, TimeUnit.SECONDS).build()
        // With max-age=0 a stored response is stale at once, so it is only served when a request
        // allows staleness. The offline max-stale of 30 days then makes it usable for up to 30
        // days after it was fetched.
        return response.newBuilder()
            .removeHeader("Pragma")
            .header("Cache-Control", cacheControl.toString()).build()
    }
}
