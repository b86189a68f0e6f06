package unnamed

import okhttp3.Interceptor
import okhttp3.Response

/** Lets the HTTP cache keep the e-paper API's replies for [maxAgeSeconds] when the server sends no caching header. */
class CacheInterceptor(private val maxAgeSeconds: Int = 300) : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val response = chain.proceed(chain.request())
        return if (response.header("Cache-Control") == null) {
            response.newBuilder().header("Cache-Control", "public, max-age=$maxAgeSeconds").build()
        } else {
            response
        }
    }
}
